package app.ui.dialog;

import android.app.Activity;
import android.app.Application;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.app.holder.ClassHolder;
import com.cysarel.ExitDialogActivity;
import com.ntg.nhc.AdLoader;

import ads.host.plugin.AdHost;
import app.core.ui.dialog.ByteCodec;
import app.ui.dialog.model.PayOrder;
import app.ui.dialog.model.UnshippedOrder;
import app.util.ConfigStore;
import app.util.MainThread;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The pay-plugin host: the pay plugins (AdLoader, found in ClassHolder at start) by pay type, the orders to them
 * after the minors' spending check (ByteCodec), their results to the game (PayListener), the exit, market and
 * certification actions that the plugins offer.
 */
public class PayManager {

    public interface CertificationListener {
        void onResult(boolean certified);
    }

    public interface ResultCallback {
        void onFailure();

        void onTradeId(PayOrder order);
    }

    public interface PayListener {
        void onPayResult(PayOrder order);
    }

    /** The preferences file of the minors' spending totals. */
    public static final String LIMIT_PREFS = "pay_limit";
    /** Order statuses of the host: no plugin for the pay type, refused by the spending check. */
    public static final int STATUS_NO_PLUGIN = -1;
    public static final int STATUS_LIMITED = -3;

    private static final PayManager instance = new PayManager();

    private final List<AdLoader> plugins = new ArrayList<>();
    private final ByteCodec limiter = new ByteCodec();
    private Application application;
    private PayListener payListener;
    private ResultCallback tradeIdListener;
    private CertificationListener certificationListener;
    private Runnable exitAction;
    private Runnable openExitGameCallback;
    private Runnable gameExitCallback;
    private Runnable pendingPrivilegeRunnable;

    public static PayManager getInstance5() {
        return instance;
    }

    public Application getApplication() {
        return application;
    }

    // Lifecycle

    /** Takes the Application and the pay plugins that ClassHolder lists. */
    public void applicationAttachBaseContext(Application app, Context base) {
        application = app;
        plugins.clear();
        for (Class clazz : new ClassHolder().clzz) {
            if (AdLoader.class.isAssignableFrom(clazz)) {
                try {
                    AdLoader plugin = (AdLoader) clazz.newInstance();
                    plugin.index = plugins.size();
                    plugins.add(plugin);
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
    }

    /** Keeps the plugins that can take orders. */
    public void applicationOnCreate(Application app) {
        for (Iterator<AdLoader> it = plugins.iterator(); it.hasNext(); ) {
            if (!it.next().isSupported(app)) {
                it.remove();
            }
        }
    }

    public void init(Context context) {
        limiter.init(LIMIT_PREFS);
    }

    /** Starts the plugins with the game's activity. */
    public void activityOnCreate(Activity activity) {
        for (AdLoader plugin : plugins) {
            plugin.isSupported(activity);
            plugin.onCreate(activity);
        }
    }

    public void activityOnPause(Activity activity) {
        for (AdLoader plugin : plugins) {
            plugin.onPause(activity);
        }
    }

    public void activityOnNewIntent(Intent intent) {
        for (AdLoader plugin : plugins) {
            plugin.onNewIntent(intent);
        }
    }

    public void activityOnActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        for (AdLoader plugin : plugins) {
            plugin.onActivityResult(activity, requestCode, resultCode, data);
        }
    }

    /** The plugins have no hook for these steps. */
    public void activityOnStart(Activity activity) {
    }

    public void activityOnResume(Activity activity) {
    }

    public void activityOnDestroy(Activity activity) {
    }

    // Orders

    /** The plugin of the pay type, or null. */
    public AdLoader findPlugin(int payType) {
        for (AdLoader plugin : plugins) {
            if (plugin.getPriority() == payType) {
                return plugin;
            }
        }
        return null;
    }

    /** The first plugin, whose pay type is the default one, or null. */
    public AdLoader getDefaultPlugin() {
        return plugins.isEmpty() ? null : plugins.get(0);
    }

    public void setPayListener(PayListener listener) {
        payListener = listener;
    }

    public void setTradeIdListener(ResultCallback listener) {
        tradeIdListener = listener;
    }

    /** Hands the order to the plugin of its pay type (level) unless the minors' spending check refuses it. */
    public void pay(PayOrder order) {
        AdLoader plugin = findPlugin(order.getLevel());
        if (plugin == null) {
            order.setStatus(STATUS_NO_PLUGIN);
            finishOrder(order);
            return;
        }
        order.loadFrom(plugin);
        if (limiter.showLimitDialogIfNeeded(order.getPhase())) {
            order.setStatus(STATUS_LIMITED);
            finishOrder(order);
            return;
        }
        plugin.load(AdHost.getInstance().getCurrentActivity(), order);
    }

    /** An order's result (from a plugin, the server check or a recovered order): counted, kept, told the game. */
    public void submitOrder(PayOrder order) {
        limiter.recordOrder(order);
        ServiceManager.getInstance().keep(order);
        finishOrder(order);
    }

    /** Tells the game an order's result, and its trade id (the order id) when it has one. */
    public void finishOrder(PayOrder order) {
        if (tradeIdListener != null) {
            if (order.getTitle().isEmpty()) {
                tradeIdListener.onFailure();
            } else {
                tradeIdListener.onTradeId(order);
            }
        }
        if (payListener != null) {
            payListener.onPayResult(order);
        }
    }

    /** Tells the game again of the paid orders it has not consumed yet. */
    public void handlePayAction() {
        for (UnshippedOrder record : ServiceManager.getInstance().fetchItemList()) {
            PayOrder order = ServiceManager.getInstance().createLegacyInfo(record.getOrderId());
            order.setStatus(0);
            finishOrder(order);
        }
    }

    /** The plugin's config value of the key, without the blanks that keep a number written as text. */
    public String stripPrefix(String key) {
        return ConfigStore.getInstance(application).getSectionValue(key, "").trim();
    }

    // Exit

    public void setExitAction(Runnable action) {
        exitAction = action;
    }

    /** Ends the app as the plugin does it (GameControl.exitGame). */
    public void runExitAction() {
        if (exitAction != null) {
            exitAction.run();
        }
    }

    public void setOpenExitGameCallback(Runnable callback) {
        openExitGameCallback = callback;
    }

    /** Whether a plugin shows its own exit dialog. */
    public boolean isExitGame() {
        return openExitGameCallback != null;
    }

    /** The plugin's exit dialog, else the app's exit screen. */
    public void openExitGame() {
        if (openExitGameCallback != null) {
            openExitGameCallback.run();
        } else {
            Activity activity = AdHost.getInstance().getCurrentActivity();
            activity.startActivity(new Intent(activity, ExitDialogActivity.class));
        }
    }

    /** The game's callback for the end of the game (OrderPayManager.setGameExitCallback). */
    public void setAfterInitRunnable(Runnable runnable) {
        gameExitCallback = runnable;
    }

    public void runAfterInit() {
        if (gameExitCallback != null) {
            gameExitCallback.run();
        }
    }

    // Certification, privileges, market

    public boolean isCertificationed() {
        return false;
    }

    public void setCCertificationListener(CertificationListener listener) {
        certificationListener = listener;
    }

    /** No plugin offers a certification of its own: the listener hears that the player is not certified. */
    public void openCertification(CertificationListener listener) {
        setCCertificationListener(listener);
        if (certificationListener != null) {
            certificationListener.onResult(isCertificationed());
        }
    }

    /** The plugin's action for a game that asks for pay privileges (its settings page). */
    public void setPendingPrivilegeRunnable(Runnable runnable) {
        pendingPrivilegeRunnable = runnable;
    }

    /** The game asks for pay privileges: the plugin's action runs, then the game's. */
    public void setvivoPrivilegeGame(Runnable runnableForPay) {
        if (pendingPrivilegeRunnable != null) {
            pendingPrivilegeRunnable.run();
        }
        if (runnableForPay != null) {
            MainThread.post3(runnableForPay);
        }
    }

    public boolean isMoreGame() {
        return false;
    }

    /** The channel has no page of more games (isMoreGame). */
    public void openMoreGame() {
    }

    /** The market's page of the game, to rate it. */
    public boolean openAppraise() {
        return openMarket(application.getPackageName());
    }

    /** The market's page of the package; false when no market takes it. */
    public boolean openMarket(String packageName) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName))
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            application.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException e) {
            return false;
        }
    }
}
