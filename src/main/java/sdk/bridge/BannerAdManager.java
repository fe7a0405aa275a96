/*
 * Serves the game's calls to Android through one shared instance: device and app info, settings
 * values, toasts, vibration and notifications, permissions, ads, payment, social login, web pages
 * and many posts to the game server. It keeps the activity from initContext and drops it when that
 * same activity reports ON_DESTROY. Calls that only need some context then fall back to the host's
 * context. Answers that come later reach the game as TaggedArgs events on the default EventBus,
 * each tagged with a numeric code. initContext should come first, because it also wires the pay
 * manager's result, unshipped-order and exit callbacks.
 */
package sdk.bridge;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.provider.Settings;
import android.widget.Toast;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.bridge.ConfigBridge;
import com.cyraren.AnalyticsUtils;
import com.daltelix.RealNameRegisterActivity;
import com.device.DeviceInfo;
import com.h.analytics.AnalyticsManager;
import com.ixsavia.NoticeActivity;
import com.ntg.nhc.AdLoader;
import com.paysdk.PayBridge;
import com.qq.e.comm.plugin.util.WifiUtil;
import com.renbevik.ConfigCache;
import com.t.social.AgentManager;
import com.talletra.sdk.PlatformCallback;
import com.vivo.mobilead.deviceid.DeviceIdManager;
import com.zalvavan.AgreementDialogActivity;

import ad.adapter.AdParam;
import ad.nativead.ui.NativeAdManager;
import ad.view.model.AdMaterial;
import adsdk.core.ad.manager.AdManager;
import app.config.loader.ConfigManager;
import app.config.loader.ViewWidthTracker;
import app.config.remote.RemoteConfig2;
import ads.host.plugin.AdHost;
import app.analytics.AnalyticsBase;
import ads.host.plugin.Reporter;
import app.analytics.upload.RemoteConfigLoader;
import app.tracking.sdk.common.TrackingPrefs;
import app.config.ServerSetting;
import app.download.worker.DownloadManager2;
import app.net.request.ApiClient;
import app.net.request.IdCardValidator;
import app.net.request.MessageActivity;
import app.stats.DataReadyListener;
import app.ui.data.Navigator;
import app.ui.dialog.OrderPayManager;
import app.ui.dialog.PayManager;
import app.ui.dialog.ServiceManager;
import app.ui.dialog.XmlConfigReader;
import app.ui.dialog.model.PayOrder;
import game.core.base.control.GameControl;
import app.util.Logger;
import app.settings.SettingsFacade;
import app.util.AssetPackLoader;
import app.util.MainThread;
import app.util.MmkvStore;
import app.util.Permissions;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * What the game (Unity, through UnityGameActivity) asks of the Android side. It follows the game activity's
 * lifecycle.
 */
public class BannerAdManager implements LifecycleEventObserver {

    /**
     * result is whether the social agent answered. code is the answer's params as JSON text, or ""
     * when there was no answer (see answer).
     */
    public interface LoginCallback {
        void onResult(boolean result, String code);
    }

    /**
     * Run when the pay manager reports the end of the game (joinPayment). Only one is held at a
     * time, set by setExitCallBack.
     */
    public interface ExitCallback {
        void onExit();
    }

    /** Settings keys (ConfigStore) of the app's own values. */
    public static final String KEY_ENABLE_KEY = "key_enable";
    public static final String CHANNEL_KEY = "channel";
    public static final String APP_ID_KEY = "appid";
    public static final String APP_KEY_KEY = "appkey";
    public static final String AUDIT_SWITCH_KEY = "audit_switch";
    public static final String RED_PACKET_SWITCH_KEY = "red_packet_switch";
    /**
     * Channel id that notifyNotification creates before each notify. Creating an existing id again
     * only refreshes the channel's name.
     */
    public static final String NOTIFICATION_CHANNEL = "game";
    /**
     * Vibration length in milliseconds used by shockPhone.
     */
    public static final long SHOCK_MILLIS = 100L;
    /** Where the game's last reported user data is kept (MMKV). */
    public static final String USER_DATA_KEY = "report_user_data";
    /** The social agent of WeChat (AgentManager asks agent 1 for WeChat's customer service too). */
    public static final int WECHAT_AGENT = 1;

    /** Settings key prefix of the gift control flag by type. */
    public static final String GIFT_CTRL_FLAG_KEY = "gift_ctrl_flag_";

    /**
     * Created when the class loads, so getInstance never returns null and every caller shares the
     * same fields.
     */
    private static final BannerAdManager instance = new BannerAdManager();

    /**
     * The game activity. It is null before initContext and after that activity's ON_DESTROY, and
     * methods that use it directly need it set.
     */
    private Activity activity;
    private boolean keyEnable = true;
    /**
     * The delayed runnable of setKeyEnable that has not run yet, kept so a newer call can cancel
     * it.
     */
    private Runnable pendingKeyEnable;
    private ExitCallback exitCallback;
    /**
     * Stored and returned for the game through setHideAdFlag and getHideAdFlag. It is 0 until set.
     */
    private int hideAdFlag;
    /**
     * Launch parameters from setDeeplinkParams, turned into JSON by getLaunchOption. null means
     * none were given.
     */
    private HashMap<String, String> deeplinkParams;
    /**
     * The last order that the pay result callback reported, kept for showPayFailDialog. It is null
     * until the first result.
     */
    private PayOrder lastPayOrder;
    /**
     * Holds the value given to setDomainType and is returned by getChargeStatus. It is 0 until
     * set.
     */
    private int chargeStatus;

    public static BannerAdManager getInstance() {
        return instance;
    }

    /**
     * Prefers the activity so UI calls get an activity context. Without one it falls back to
     * AdHost's context, for example after the activity was destroyed.
     */
    private Context context() {
        return activity != null ? activity : AdHost.getInstance().getContext();
    }

    // Context and lifecycle

    public void initContext(Activity activity) {
        this.activity = activity;
        // Wires the pay callbacks each time an activity is set. Their lambdas read this object's
        // fields, not the activity passed here.
        joinPayment();
    }

    @Override
    public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
        // Only the held activity is dropped. If initContext has already set a newer activity, the
        // old one's destroy has source != activity and leaves the new one in place.
        if (event == Lifecycle.Event.ON_DESTROY && source == activity) {
            activity = null;
        }
    }

    // Key enable

    /** Sets whether the game takes key events, now or after the delay (a later call replaces a waiting one). */
    public void setKeyEnable(final boolean enable, long delayMillis) {
        // Cancels a waiting change first, so an older delayed value can't overwrite this newer
        // one.
        if (pendingKeyEnable != null) {
            MainThread.getHandler().removeCallbacks(pendingKeyEnable);
            pendingKeyEnable = null;
        }
        // A delay of zero or less applies the value at once.
        if (delayMillis <= 0) {
            keyEnable = enable;
            return;
        }
        pendingKeyEnable = new Runnable() {
            @Override
            public void run() {
                // Clears the reference when it runs, so pendingKeyEnable only ever points at a
                // runnable that is still waiting.
                pendingKeyEnable = null;
                keyEnable = enable;
            }
        };
        // For example, setKeyEnable(false, 500) leaves keyEnable as it is for 500 ms and then sets
        // it to false, unless another call comes first.
        MainThread.postDelayed3(pendingKeyEnable, delayMillis);
    }

    /**
     * Reflects setKeyEnable only, not the settings value that isKey reads.
     */
    public boolean getKeyEnable() {
        return keyEnable;
    }

    /** Whether the game takes key events while in front (settings key "key_enable", default true). */
    public boolean isKey() {
        // Boolean.parseBoolean treats any stored text other than "true" (in any case) as false.
        return Boolean.parseBoolean(SettingsFacade.shared().getStringWithDefault(KEY_ENABLE_KEY, "true"));
    }

    // Exit callback

    public void setExitCallBack(ExitCallback callback) {
        // Replaces any earlier callback. null leaves the exit report without a listener.
        exitCallback = callback;
    }

    // Permissions

    public boolean grantedPermission(String permission) {
        return Permissions.hasPermission(context(), permission);
    }

    /** Asks for the comma-separated permissions; the answer reaches the activity's onRequestPermissionsResult. */
    public void requestPermissions(String permissions) {
        // Splits on commas, trims each name and drops blanks. "android.permission.CAMERA,
        // ,android.permission.RECORD_AUDIO" gives two names.
        List<String> names = new ArrayList<>();
        for (String name : permissions.split(",")) {
            if (!name.trim().isEmpty()) {
                names.add(name.trim());
            }
        }
        // Passes the activity itself rather than context(), since the answer goes back to an
        // activity.
        Permissions.requestPermissions(activity, names.toArray(new String[0]));
    }

    // Device and app info

    public String getAndroidId() {
        return DeviceInfo.getAndroidId();
    }

    public String getImei() {
        return DeviceInfo.getImei();
    }

    public String getImsi() {
        return DeviceInfo.getImsi();
    }

    public String getUuid() {
        return DeviceInfo.getOrCreateUuid();
    }

    public String getPkgName() {
        return DeviceInfo.getPackageName();
    }

    public String getAppName() {
        Context context = context();
        // loadLabel gives the app's label, or its package name when it has none.
        return context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
    }

    public String getVerName() {
        return DeviceInfo.getVersionName();
    }

    public String getSignature() {
        return DeviceInfo.getPackageSignature();
    }

    public String getChannel() {
        // A missing settings key gives "" rather than null, here and in getAppid and getAppKey.
        return SettingsFacade.shared().getStringWithDefault(CHANNEL_KEY, "");
    }

    public String getAppid() {
        return SettingsFacade.shared().getStringWithDefault(APP_ID_KEY, "");
    }

    public String getAppKey() {
        return SettingsFacade.shared().getStringWithDefault(APP_KEY_KEY, "");
    }

    public String getPrjid() {
        return app.util.AppHolder.getSeed(context());
    }

    /** 0: no network, 1: mobile, 2: Wi-Fi. */
    public int getNetState() {
        return DeviceInfo.getNetworkType();
    }

    public int getCurBatteryLev() {
        return DeviceInfo.getBatteryLevel();
    }

    public int getMusicVolume() {
        return DeviceInfo.getMediaVolume();
    }

    /** The Wi-Fi network's name (WifiUtil), or "" when there is none. */
    public String getWifiSSID() {
        // WifiUtil can return null, for example without Wi-Fi. Callers always get a non-null
        // string.
        String ssid = WifiUtil.getWifiSsid(context());
        return ssid == null ? "" : ssid;
    }

    public String getOpenGLVersion() {
        ActivityManager am = (ActivityManager) context().getSystemService(Context.ACTIVITY_SERVICE);
        // getGlEsVersion gives text such as "3.2". The result is "" when no ActivityManager is
        // available.
        return am == null ? "" : am.getDeviceConfigurationInfo().getGlEsVersion();
    }

    public long getElapsedRealtime() {
        return DeviceInfo.getElapsedRealtime();
    }

    /** 1 on HarmonyOS, else 0. */
    public int getIsHarmonyOs() {
        try {
            // Looked up by reflection so the code runs on devices without this class. Any failure
            // there, such as a missing class or method or a throwing call, counts as not
            // HarmonyOS.
            Class<?> buildEx = Class.forName("com.huawei.system.BuildEx");
            Object brand = buildEx.getMethod("getOsBrand").invoke(null);
            // String.valueOf turns a null brand into "null", which doesn't match and gives 0.
            // "Harmony" in any case gives 1.
            return "harmony".equalsIgnoreCase(String.valueOf(brand)) ? 1 : 0;
        } catch (Throwable e) {
            return 0;
        }
    }

    // Config and switches

    public String getConfigValue(String type) {
        // Any settings key can be read here. A missing key gives "".
        return SettingsFacade.shared().getStringWithDefault(type, "");
    }

    public String getCustomSwitch(String id) {
        return SettingsFacade.shared().getStringFlag(id, false);
    }

    public String getConfigVigameValue(String type) {
        return ConfigCache.fetchConfig(type);
    }

    public String nativeGetConfigString() {
        return ConfigCache.loadDefaults();
    }

    public String getAssetsFileData(String fileName) {
        return AssetPackLoader.readAssetText(context(), fileName);
    }

    public void setLogFlag(boolean value) {
        AdHost.getInstance().setLoggingEnabled(value);
    }

    public int getHideAdFlag() {
        return hideAdFlag;
    }

    public void setHideAdFlag(int value) {
        hideAdFlag = value;
    }

    public void setDeeplinkParams(HashMap<String, String> params) {
        // Keeps the caller's map itself, so later changes to it show up in getLaunchOption.
        deeplinkParams = params;
    }

    // Toast, vibration, notifications

    public void showToast(String text) {
        // Toast needs a thread with a Looper. Using context() keeps this working after the
        // activity is gone.
        Toast.makeText(context(), text, Toast.LENGTH_SHORT).show();
    }

    public void shockPhone() {
        shockPhoneTime(SHOCK_MILLIS);
    }

    public void shockPhoneTime(long millis) {
        Vibrator vibrator = (Vibrator) context().getSystemService(Context.VIBRATOR_SERVICE);
        // Skipped when the device has no vibrator. createOneShot needs millis above 0 and throws
        // otherwise.
        if (vibrator != null && vibrator.hasVibrator()) {
            vibrator.vibrate(VibrationEffect.createOneShot(millis, VibrationEffect.DEFAULT_AMPLITUDE));
        }
    }

    /** Shows notification id with the title, stamped with the given time. */
    public void notifyNotification(int id, String title, long timeLong, int days, HashMap<String, String> map) {
        Context context = context();
        // The channel is created before every notify, because Android needs a channel for each
        // notification from API 26 on.
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        manager.createNotificationChannel(new NotificationChannel(NOTIFICATION_CHANNEL, getAppName(),
                NotificationManager.IMPORTANCE_DEFAULT));
        // setWhen only changes the time the notification shows. notify posts it at once, so
        // timeLong does not schedule anything.
        Notification notification = new Notification.Builder(context, NOTIFICATION_CHANNEL)
                .setSmallIcon(android.R.drawable.ic_dialog_info)
                .setContentTitle(title)
                .setWhen(timeLong)
                .setShowWhen(true)
                .build();
        // A second call with the same id replaces the earlier notification.
        manager.notify(id, notification);
    }

    /** Opens the system's notification settings of the app; false when there is no such screen. */
    public boolean openNotificationSettings() {
        Intent intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                .putExtra(Settings.EXTRA_APP_PACKAGE, context().getPackageName());
        // Starting from a non-activity context needs FLAG_ACTIVITY_NEW_TASK. It is left off when
        // the activity is there, even though context() is then the activity.
        if (activity == null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context().startActivity(intent);
            return true;
        } catch (ActivityNotFoundException e) {
            return false;
        }
    }

    // Payment and exit: OrderPayManager and the pay-plugin host (app.ui.dialog.PayManager). Pay results reach Unity
    // as code 11 (result, product id, the game's data, trade id), the unshipped orders as code 26 (status, JSON).

    /** Hands the pay results, the unshipped orders and the end of the game to Unity. */
    private void joinPayment() {
        OrderPayManager pay = OrderPayManager.getInstance();
        // Keeps the order before posting, so showPayFailDialog can find it even if the game reacts
        // at once. The status is passed through payResult.
        pay.setPayResultCallback(order -> {
            lastPayOrder = order;
            EventBus.getDefault().post(new TaggedArgs(11, payResult(order.getStatus()), order.getLimit(),
                    order.getNote(), order.getTitle()));
        });
        // The status goes as text beside the order list's JSON.
        pay.setUnshippedCallback((status, json) -> EventBus.getDefault().post(new TaggedArgs(26,
                String.valueOf(status), json)));
        pay.setGameExitCallback(() -> {
            // Nothing happens when the game has not set an exit callback.
            if (exitCallback != null) {
                exitCallback.onExit();
            }
        });
    }

    /** The result of an order's status: paid (0), cancelled (2), else failed. */
    public static String payResult(int status) {
        // Any other status, such as 1 or -1, gives "fail".
        return status == 0 ? "success" : status == 2 ? "cancel" : "fail";
    }

    private static String feeText(XmlConfigReader fee) {
        // A null fee info and null content both give "".
        return fee == null || fee.getContent() == null ? "" : fee.getContent();
    }

    private static String itemText(XmlConfigReader fee, int id) {
        // A missing fee info or an unknown id gives "". Otherwise the result is the item's display
        // text.
        XmlConfigReader.ConfigItem item = fee == null ? null : fee.findItemById(id);
        return item == null ? "" : item.toDisplayString();
    }

    // Other groups, in alphabetical order

    public boolean CDKeyIsSupport() {
        // CD keys are redeemed at the game server
        return !app.config.ServerSetting.baseUrl().isEmpty();
    }

    public void OpenWebGLGame(String a0) {
        // Opens a0 as given in a web page on the activity. Unlike openPage, it does not add the
        // server's address.
        Navigator.shared().launchWebPage(activity, a0, null, null);
    }

    public void TJChargeResult(String a0) {
        AnalyticsUtils.logEventWithParams("TJChargeResult", AnalyticsBase.params("type", a0));
    }

    public void TJCustomEvent(String a0) {
        AnalyticsUtils.logEventName(a0);
    }

    public void TJCustomEvent(String a0, HashMap<String, String> a1) {
        AnalyticsUtils.logEventWithParams(a0, a1);
    }

    public void TJCustomEvent(String a0, String a1) {
        AnalyticsUtils.logEventWithLabel(a0, a1);
    }

    public void TJEventValue(String a0, HashMap<String, String> a1, int a2) {
        AnalyticsUtils.logEventValue(a0, a1, a2);
    }

    public void TJPay(double a0, double a1, int a2) {
        AnalyticsUtils.logPay(a0, a1, a2);
    }

    public void TJPayAndBuy(double a0, String a1, int a2, double a3, int a4) {
        AnalyticsUtils.logPayWithItem(a0, a1, a2, a3, a4);
    }

    public void applicationExit() {
        PayManager.getInstance5().runAfterInit();
        GameControl.exitGame(activity);
    }

    public int authState() {
        return ApiClient.getInstance().authState;
    }

    public void bonus(String a0, int a1, double a2, int a3) {
        AnalyticsUtils.logBonusItem(a0, a1, a2, a3);
    }

    public void bonus(double a0, int a1) {
        AnalyticsUtils.logBonus(a0, a1);
    }

    public void buy(String a0, int a1, double a2) {
        AnalyticsUtils.logBuy(a0, a1, a2);
    }

    public void cashMoney(int a0, String a1, String a2, float a3, int a4) {
        // Posts under group 5 with the type as id, then passes each field name followed by its
        // value.
        GameServer.post(5, a0, "cashMoney", "type", a0, "typeName", a1, "extra", a2, "originMoney", a3, "ratio", a4);
    }

    public void certification(String a0, String a1) {
        // The card number is checked on the device first. Any result other than VALID goes back as
        // code 24 without a server call.
        String check = IdCardValidator.checkIdCard(a1);
        if (!IdCardValidator.VALID.equals(check)) {
            EventBus.getDefault().post(new TaggedArgs(24, check));
            return;
        }
        // Only the server's message reaches the game, also as code 24. The game tells local and
        // server answers apart by their text alone.
        ApiClient.getInstance().postAuthenticated(a0, "", a1,
                (code, message, cardType) -> EventBus.getDefault().post(new TaggedArgs(24, message)));
    }

    public void checkOrderId(String a0) {
        OrderPayManager.getInstance().checkOrderId(a0);
    }

    public void closeAccount() {
        // Logs out only when a default agent exists, using that agent's channel id.
        PlatformCallback agent = AgentManager.getInstance().getDefaultAgent();
        if (agent != null) {
            AgentManager.getInstance().logout(agent.getChannelId());
        }
    }

    // Ads: the game opens ad positions by name (app.config.loader.ConfigManager); the ad manager (adsdk AdManager)
    // loads and opens their ads through its plugins. Results reach the game as EntryInfo (ad.adapter.AdParam),
    // whether an open was handed to a plugin as code 20 (21 for message ads).

    /** Settings keys of the ad group. */
    public static final String VIDEO_LIMIT_KEY = "video_limit_open_num";
    /**
     * Read by isAdBeOpenInLevel from each position's config.
     */
    public static final String LEVEL_KEY = "level";

    /**
     * Set by setNodeInfo and returned by getAutoNodeInfo. It is "" until set.
     */
    private String nodeInfo = "";

    /** The ad registered for the position, or null. */
    private AdParam registeredAd(String key) {
        // Takes two lookups: the position's config gives the ad id, and the ad manager maps that
        // id to its registered ad. A miss at either step gives null.
        HashMap<String, String> values = ConfigManager.getPosition(key);
        return values == null ? null : AdManager.sharedInstance().getAdById(new AdParam(values).getAdId());
    }

    /**
     * Opens the position's ad, loading one first when it has none or its last is over; false when the ad manager
     * can't hand the open to a plugin (no such position, no plugin).
     */
    private boolean openPosition(String key, int x, int y, int width, int height, int style, String arg) {
        // The config is rebuilt from the key and the given geometry, so each open carries its own
        // size and style.
        String config = ConfigBridge.buildConfig(key, x, y, width, height, style);
        AdParam param = new AdParam(ConfigManager.parseJsonToMap(config));
        if (arg != null) {
            // Extra data for the plugin. Only showMsgAD passes one.
            param.putParam("arg", arg);
        }
        AdManager manager = AdManager.sharedInstance();
        AdParam registered = manager.getAdById(param.getAdId());
        // A new load is registered only when there is no ad or the last one is in STATE_FAILED or
        // STATE_DONE. An ad that is loading or loaded is reused, so repeated opens don't start
        // extra loads.
        if (registered == null || registered.getState() == AdParam.STATE_FAILED
                || registered.getState() == AdParam.STATE_DONE) {
            manager.registerAd(config);
        }
        // showAd gets the param built here, not the registered one, with a listener made for it.
        // Its boolean is what openAd and showMsgAD report.
        return manager.showAd(param, manager.createAdListener(param));
    }

    public void closeAd(String key) {
        AdParam param = registeredAd(key);
        if (param != null) {
            // Positions that are unknown or were never registered are ignored.
            AdManager.sharedInstance().closeAd(param);
        }
    }

    public void closeAutoPos(String key) {
        closeAd(key);
    }

    public void closeMSGAD(String key) {
        closeAd(key);
    }

    public String consumePayOrder(String a0) {
        return OrderPayManager.getInstance().consumeOrderLocked(a0);
    }

    public void downloadApp(String a0) {
        // Queues a download described by the app's name. The update window's OK button uses this
        // path.
        DownloadManager2.getInstance(context()).enqueue(new DownloadManager2.DownloadTask(a0).setDescription(getAppName()));
    }

    // Web pages (the plain ones: addresses on the server of the app's settings) and the update window

    public static final String ACTIVITY_NOTICE_KEY = "activity_notice";
    public static final String UPDATE_VERSION = "version";
    public static final String UPDATE_URL = "url";

    /**
     * The last raw answer of the version request, returned by getUpdateInfo. It is "" before any
     * answer.
     */
    private String updateInfo = "";
    /**
     * Set to true only by hideUpdateWin and never reset.
     */
    private boolean updateWinHidden;
    /**
     * Set by setForceUpdate and read when the update window is built.
     */
    private boolean forceUpdate;

    private void openPage(String path) {
        // ServerSetting.url adds the server address to the path. Callers pass paths such as
        // "/web/rank" and encode query values themselves, as openQuestionH5 does.
        Navigator.shared().launchWebPage(activity, ServerSetting.url(path), null, null);
    }

    /** Offers the update that the version answer names unless it is this version or the window is hidden. */
    private void showUpdateWin(String answer) {
        try {
            // The answer must be a JSON object with "url" and "version". Anything else is logged
            // and ignored.
            JSONObject json = new JSONObject(answer);
            final String url = json.optString(UPDATE_URL);
            // Skipped after hideUpdateWin, without an activity, or without a url. It is also
            // skipped when the version text equals this app's version name exactly, so "1.2"
            // against "1.2.0" still shows the window.
            if (updateWinHidden || activity == null || url.isEmpty()
                    || json.optString(UPDATE_VERSION).equals(DeviceInfo.getVersionName())) {
                return;
            }
            // The message is just the version text.
            AlertDialog.Builder builder = new AlertDialog.Builder(activity).setMessage(json.optString(UPDATE_VERSION))
                    .setCancelable(!forceUpdate)
                    .setPositiveButton(android.R.string.ok, (dialog, which) -> downloadApp(url));
            // A forced update gets no cancel button and can't be dismissed by back or an outside
            // touch. OK starts the download, and like any AlertDialog button it closes the dialog.
            if (!forceUpdate) {
                builder.setNegativeButton(android.R.string.cancel, null);
            }
            // Needs the main thread. getVerForNet reaches this through MainThread.post3.
            builder.show();
        } catch (JSONException e) {
            Logger.logDebugThrowable("update", answer, e);
        }
    }

    public void exposure(String a0, String a1) {
        AnalyticsUtils.logEventWithParams("exposure", AnalyticsBase.params("appKey", a0, "exParams", a1));
    }

    public void failLevel(String a0, String a1) {
        AnalyticsUtils.logFailLevel(a0, a1);
    }

    public void finishLevel(String a0, String a1) {
        AnalyticsUtils.logFinishLevel(a0, a1);
    }

    public void gameHolidays() {
        GameServer.post(23, null, "gameHolidays");
    }

    public void gameSystemBind(String a0, String a1, String a2, String a3, String a4, int a5) {
        // The gameSystem calls send the url set by setGameSystemUrl, read when the call is made.
        GameServer.post(23, null, "gameSystemBind", "account", a0, "pwd", a1, "app_version", a2,
                "os_version", a3, "phoneModel", a4, "gold", a5, "url", GameServer.gameSystemUrl);
    }

    public void gameSystemLogin(int a0, String a1, String a2, String a3, String a4, int a5, int a6, int a7, int a8, HashMap<String, String> a9, String a10, String a11, String a12) {
        // The two gameSystemLogin overloads differ only in the type of a9 and the fields sent.
        // Both post group 23 with the type as id.
        GameServer.post(23, a0, "gameSystemLogin", "type", a0, "phoneInfo", a1, "app_version", a2, "os_version", a3,
                "phoneModel", a4, "screenHeight", a5, "screenWidth", a6, "total_gold", a7, "once_gold", a8, "map", a9,
                "channel", a10, "from", a11, "action", a12, "url", GameServer.gameSystemUrl);
    }

    public void gameSystemLogin(int a0, String a1, String a2, String a3, String a4, int a5, int a6, int a7, int a8, String a9, String a10, String a11, String a12) {
        GameServer.post(23, a0, "gameSystemLogin", "type", a0, "account", a1, "token", a2, "zone_id", a3, "role_id", a4,
                "role_level", a5, "role_vip_level", a6, "zhanli", a7, "bag_get", a8, "nick_name", a9, "channel", a10,
                "from", a11, "param", a12, "url", GameServer.gameSystemUrl);
    }

    public void gameSystemReport(int a0, String a1, int a2, int a3, int a4, HashMap<String, String> a5, String a6, String a7) {
        GameServer.post(23, a0, "gameSystemReport", "type", a0, "account", a1, "stageID", a2, "score", a3, "special", a4,
                "map", a5, "channel", a6, "from", a7, "url", GameServer.gameSystemUrl);
    }

    public void gameSystemReport(int a0, String a1, int a2, int a3, int a4, String a5, String a6, String a7) {
        GameServer.post(23, a0, "gameSystemReport", "type", a0, "account", a1, "stageID", a2, "score", a3, "special", a4,
                "channel", a5, "from", a6, "param", a7, "url", GameServer.gameSystemUrl);
    }

    /** The config of the ad position (JSON), or the default when there is no such position. */
    public String getAdPositionParam(String key, String defaultValue) {
        // A position's values become a flat JSON object, so a map {type=x} gives {"type":"x"}. The
        // default is returned only when the key is unknown.
        HashMap<String, String> values = ConfigManager.getPosition(key);
        return values == null ? defaultValue : new JSONObject(values).toString();
    }

    public boolean getAuditSwitch() {
        // A missing key reads "false", and any text other than "true" is false.
        return Boolean.parseBoolean(SettingsFacade.shared().getStringWithDefault(AUDIT_SWITCH_KEY, "false"));
    }

    public String getAutoNodeInfo() {
        return nodeInfo;
    }

    /** The height (px) of the banner view last laid out, 0 before. */
    public int getBannerHeight(String key) {
        return ViewWidthTracker.getHeight();
    }

    public void getBlackConfig(String a0) {
        GameServer.post(23, null, "getBlackConfig", "url", a0);
    }

    /** How the ads show their close button (RemoteConfig2's close button mode). */
    public int getButtonType(int bootType) {
        return RemoteConfig2.getInstance().getCloseButtonMode();
    }

    /** The data the attribution SDK answered at its start, "" before an answer. */
    public String getBuyChannel() {
        return TrackingPrefs.getData();
    }

    /** The id the attribution SDK answered at its start, "" before an answer. */
    public String getBuyUserId() {
        return TrackingPrefs.getId();
    }

    public void getCashConfig() {
        GameServer.post(7, 20, "getCashConfig");
    }

    public int getChargeStatus() {
        return chargeStatus;
    }

    public void getChatList() {
        GameServer.post(12, null, "getChatList");
    }

    public String getCity() {
        return GameServer.value("getCity");
    }

    public boolean getConsumeOrderSwitch() {
        // A shared flag on ServiceManager that setConsumeOrderSwitch writes.
        return ServiceManager.getInstance().consumeSwitch;
    }

    public String getDefaultFeeInfo() {
        // The default fee info's text, or "" when there is none. getFeeInfoByType does the same
        // for a given type.
        return feeText(OrderPayManager.getInstance().getDefaultFeeInfo());
    }

    public String getDefaultFeeItem(int a0) {
        return itemText(OrderPayManager.getInstance().getDefaultFeeInfo(), a0);
    }

    public int getDefaultPayType() {
        return OrderPayManager.getInstance().getDefaultPayType();
    }

    public void getDhmInfo(String a0) {
        GameServer.post(14, a0, "getDhmInfo", "type", a0);
    }

    public String getDnid() {
        return GameServer.value("getDnid");
    }

    public String getFeeInfoByType(int a0) {
        return feeText(OrderPayManager.getInstance().getFeeInfo(a0));
    }

    public String getFeeItemByTypeAndId(int a0, int a1) {
        return itemText(OrderPayManager.getInstance().getFeeInfo(a0), a1);
    }

    public int getGiftCtrlFlagUse(int a0) {
        // The key is the prefix plus the type, so type 3 reads "gift_ctrl_flag_3". A missing key
        // gives 0, and text that isn't a number throws NumberFormatException.
        return Integer.parseInt(SettingsFacade.shared().getStringWithDefault(GIFT_CTRL_FLAG_KEY + a0, "0"));
    }

    public void getHbGroupMsg(int a0, String a1) {
        GameServer.post(12, null, "getHbGroupMsg", "forceCheck", a0, "unionId", a1);
    }

    public void getIntegralData() {
        GameServer.post(6, null, "getIntegralData");
    }

    public void getInviteDevoteList(int a0, int a1) {
        GameServer.post(8, 1, "getInviteDevoteList", "type", a0, "fanFlag", a1);
    }

    public void getInviteDrawList(int a0, int a1) {
        GameServer.post(8, 2, "getInviteDrawList", "type", a0, "fanFlag", a1);
    }

    public void getInviteInfo() {
        GameServer.post(8, 3, "getInviteInfo");
    }

    public String getIp() {
        return GameServer.value("getIp");
    }

    public String getLaunchOption() {
        // the deep-link parameters the game was launched with
        return deeplinkParams == null ? "" : new org.json.JSONObject(deeplinkParams).toString();
    }

    public void getLostOrderData() {
        OrderPayManager.getInstance().getUnshippedOrderListInThread();
    }

    public void getLostOrderDataV3() {
        getLostOrderData();
    }

    public String getLsn() {
        return GameServer.value("getLsn");
    }

    public void getMailConfig(String a0) {
        GameServer.post(23, null, "getMailConfig", "type", a0);
    }

    public int getMarketType() {
        return OrderPayManager.getInstance().getMarketType();
    }

    /** The loaded material of the position's native ad as JSON (title, desc, button, icon, images), "" when none. */
    public String getNativeData(String key) {
        AdParam param = registeredAd(key);
        Object material = param == null ? null : NativeAdManager.getInstance().getNativeDataById(param.getAdId());
        // instanceof is false for null as well, so a missing ad, missing material or another
        // material type all give "".
        if (!(material instanceof AdMaterial)) {
            return "";
        }
        AdMaterial data = (AdMaterial) material;
        HashMap<String, Object> values = new HashMap<>();
        values.put("title", data.getTitle());
        values.put("desc", data.getDescription());
        values.put("button", data.getButtonText());
        values.put("icon", data.getSourceUrl());
        // A null image list becomes [], so "images" is always an array.
        values.put("images", new JSONArray(data.getImageUrls() == null ? new ArrayList<String>() : data.getImageUrls()));
        // A HashMap gives no fixed key order in the JSON text.
        return new JSONObject(values).toString();
    }

    public String getOaid() {
        return DeviceIdManager.getInstance().getOaid();
    }

    public void getOrderData(String a0) {
        OrderPayManager.getInstance().checkOrderId(a0);
    }

    public void getOrderDataV3(String a0) {
        getOrderData(a0);
    }

    public void getProdouctData() {
        GameServer.post(23, null, "getProdouctData");
    }

    public void getProdouctDataV3() {
        GameServer.post(23, null, "getProdouctDataV3");
    }

    public int getQuestionResState() {
        return GameServer.questionState;
    }

    public void getQuestionWinConfig() {
        GameServer.post(13, null, "getQuestionWinConfig");
    }

    public String getRedPacketSwitch() {
        return SettingsFacade.shared().getStringWithDefault(RED_PACKET_SWITCH_KEY, "0");
    }

    public void getReportUserData() {
        // Empty stored data posts status 1, otherwise 0 with the data. reportUserData fills this
        // key.
        String data = MmkvStore.getString(USER_DATA_KEY, "");
        EventBus.getDefault().post(new TaggedArgs(23, "getReportUserData", data.isEmpty() ? 1 : 0, data));
    }

    public int getSurveyResState() {
        return GameServer.surveyState;
    }

    public void getSurveyVerForNet() {
        GameServer.post(16, null, "getSurveyVerForNet");
    }

    public void getSurveyWinConfig() {
        GameServer.post(16, null, "getSurveyWinConfig");
    }

    public String getTasksActvitys() {
        return GameServer.value("getTasksActvitys");
    }

    public String getUnshippedOrderList() {
        return OrderPayManager.getInstance().getUnshippedOrderList();
    }

    public void getUnshippedOrderListInThread() {
        OrderPayManager.getInstance().getUnshippedOrderListInThread();
    }

    public String getUpdateInfo() {
        return updateInfo;
    }

    public void getUserInfo(int a0, LoginCallback a1) {
        AgentManager.getInstance().updateUserInfo(a0, answer(a1));
    }

    public void getUserSysInfo(String a0) {
        GameServer.post(23, null, "getUserSysInfo", "key", a0);
    }

    public void getVerForNet() {
        // The answer is handed to MainThread.post3. There it is stored for getUpdateInfo, posted
        // to the game as code 17 and then offered in the update window, in that order.
        Reporter.fetch(ServerSetting.url("/update/version"), result -> MainThread.post3(() -> {
            updateInfo = result;
            EventBus.getDefault().post(new TaggedArgs(17, result));
            showUpdateWin(result);
        }));
    }

    /** How many reward videos the game may open (settings key "video_limit_open_num"), -1 for no limit. */
    public int getVideoLimitOpenNum() {
        // Text that isn't a number throws NumberFormatException.
        return Integer.parseInt(SettingsFacade.shared().getStringWithDefault(VIDEO_LIMIT_KEY, "-1"));
    }

    public void getWeChatInfo(int a0) {
        HashMap<String, String> info = AgentManager.getInstance().getUserInfo(a0);
        // Code 1 carries whether the agent had info, then that info as JSON or "".
        EventBus.getDefault().post(new TaggedArgs(1, info != null, info == null ? "" : new JSONObject(info).toString()));
    }

    public String getXyxConfigString() {
        // Filled by requestXyxConfig on an OK answer. It keeps its old value otherwise.
        return GameServer.xyxConfig;
    }

    public void hideUpdateWin() {
        // Only stops later update windows. No call here shows them again.
        updateWinHidden = true;
    }

    public boolean identityCardVerification(String a0) {
        return IdCardValidator.VALID.equals(IdCardValidator.checkIdCard(a0));
    }

    public void initGameConfig(int a0) {
        // navigation mode 0 shows the navigation bar, any other hides it until the user swipes
        final Activity host = activity;
        // host is captured at call time, so the post acts on that activity even if the field
        // changes later. Sticky immersive mode hides the bar again after the user's swipe.
        MainThread.post3(() -> host.getWindow().getDecorView().setSystemUiVisibility(a0 == 0 ? 0
                : android.view.View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | android.view.View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY));
    }

    public void inviteADReport(int a0) {
        GameServer.post(8, 4, "inviteADReport", "id", a0);
    }

    public void inviteBindWX(String a0, String a1, String a2, String a3) {
        GameServer.post(8, 5, "inviteBindWX", "active_id", a0, "method_id", a1, "openid", a2, "union_id", a3);
    }

    public void inviteGetRankInfo() {
        GameServer.post(8, 6, "inviteGetRankInfo");
    }

    public void inviteLogin() {
        GameServer.post(8, 7, "inviteLogin");
    }

    public void invitePassReport(int a0) {
        GameServer.post(8, 8, "invitePassReport", "id", a0);
    }

    public void inviteShare() {
        GameServer.post(8, 9, "inviteShare");
    }

    public void inviteVisit() {
        GameServer.post(8, 10, "inviteVisit");
    }

    public void inviteWithDraw(int a0, float a1) {
        GameServer.post(8, 11, "inviteWithDraw", "drawID", a0, "drawNum", a1);
    }

    /** Whether a position of the type opens at this game level (from its "level" on, 0 when not set). */
    public boolean isAdBeOpenInLevel(String type, int level) {
        // Any one matching position is enough. For a type with positions at levels 5 and 10, level
        // 7 gives true and level 3 gives false.
        for (HashMap<String, String> values : ConfigManager.getPositions()) {
            if (type.equals(values.get(AdParam.TYPE)) && level >= new AdParam(values).getIntConfigValue(LEVEL_KEY)) {
                return true;
            }
        }
        return false;
    }

    public boolean isAdReady(String key) {
        AdParam param = registeredAd(key);
        // Only a loaded ad counts. Ads that are loading, failed or done are not ready.
        return param != null && param.getState() == AdParam.STATE_LOADED;
    }

    public boolean isAdTypeExist(String type) {
        for (HashMap<String, String> values : ConfigManager.getPositions()) {
            if (type.equals(values.get(AdParam.TYPE))) {
                return true;
            }
        }
        return false;
    }

    public boolean isBillingPointExist(String a0) {
        XmlConfigReader fee = OrderPayManager.getInstance().getDefaultFeeInfo();
        if (fee != null) {
            for (XmlConfigReader.ConfigItem item : fee.getItems()) {
                // Item ids are compared as decimal text, so "07" does not match item 7.
                if (String.valueOf(item.getId()).equals(a0)) {
                    return true;
                }
            }
        }
        return false;
    }

    public boolean isExistModule(String a0) {
        // whether the app is installed
        try {
            // Flag 0 asks for no extra details. A NameNotFoundException, whether the package is
            // absent or not visible to this app, gives false.
            context().getPackageManager().getPackageInfo(a0, 0);
            return true;
        } catch (android.content.pm.PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public boolean isMoreGameBtn() {
        return OrderPayManager.getInstance().isMoreGame();
    }

    public boolean isPayReady() {
        // Looks up the plugin of the default pay type. When there is no such plugin, the result is
        // false.
        AdLoader plugin = PayManager.getInstance5().findPlugin(getDefaultPayType());
        return plugin != null && plugin.isClosed();
    }

    public boolean isSupportExit() {
        return OrderPayManager.getInstance().isExitGame();
    }

    public boolean isSupportSocialAgent(int a0) {
        return AgentManager.getInstance().isSupportSocialAgent(a0);
    }

    public void kafkaReport(int a0, String a1) {
        AnalyticsManager.getInstance().limitedEvent(context(), "kafkaReport", AnalyticsBase.params("level", a0, "params", a1));
    }

    /** The social agent's answer for the game's callback: whether it answered, and what, as JSON. */
    private static DataReadyListener answer(final LoginCallback callback) {
        // A null holder means no answer and gives (false, ""). Otherwise the callback gets true
        // and the holder's params as JSON text.
        return holder -> callback.onResult(holder != null,
                holder == null ? "" : new JSONObject(holder.getParams()).toString());
    }

    public void login(int a0, LoginCallback a1) {
        AgentManager.getInstance().login(a0, answer(a1));
    }

    public void loginAndGetUserInfo(int a0, LoginCallback a1) {
        // Chains two agent calls. A failed login answers false at once. Otherwise the game's
        // callback gets only the user-info answer, not the login's.
        AgentManager.getInstance().login(a0, holder -> {
            if (holder == null) {
                a1.onResult(false, "");
            } else {
                AgentManager.getInstance().updateUserInfo(a0, answer(a1));
            }
        });
    }

    public void netCashAwardCoins(int a0) {
        // The netCash calls post group 7, each action under its own id. Both
        // netCashGetRequireWithDraw overloads share id 11.
        GameServer.post(7, 1, "netCashAwardCoins", "isVideo", a0);
    }

    public void netCashBindAL(String a0) {
        GameServer.post(7, 2, "netCashBindAL", "orderInfo", a0);
    }

    public void netCashBindWX(String a0, String a1, String a2, String a3) {
        GameServer.post(7, 3, "netCashBindWX", "appId", a0, "secret", a1, "code", a2, "grant_type", a3);
    }

    public void netCashCustomWithDraw(String a0, float a1) {
        GameServer.post(7, 4, "netCashCustomWithDraw", "id", a0, "money", a1);
    }

    public void netCashEnterWallet() {
        GameServer.post(7, 5, "netCashEnterWallet");
    }

    public void netCashGetCoins() {
        GameServer.post(7, 6, "netCashGetCoins");
    }

    public void netCashGetNewWithDraw(String a0, String a1, float a2) {
        GameServer.post(7, 7, "netCashGetNewWithDraw", "appId", a0, "id", a1, "money", a2);
    }

    public void netCashGetPiggly() {
        GameServer.post(7, 8, "netCashGetPiggly");
    }

    public void netCashGetPigglyInfo() {
        GameServer.post(7, 9, "netCashGetPigglyInfo");
    }

    public void netCashGetRecordRequire(String a0) {
        GameServer.post(7, 10, "netCashGetRecordRequire", "appId", a0);
    }

    public void netCashGetRequireWithDraw(String a0, String a1, float a2) {
        GameServer.post(7, 11, "netCashGetRequireWithDraw", "appId", a0, "id", a1, "money", a2);
    }

    public void netCashGetRequireWithDraw(String a0, String a1, int a2) {
        // Same id and fields as the float overload; only the type of money differs.
        GameServer.post(7, 11, "netCashGetRequireWithDraw", "appId", a0, "id", a1, "money", a2);
    }

    public void netCashGetUserInfo(String a0, String a1) {
        GameServer.post(7, 12, "netCashGetUserInfo", "appId", a0, "id", a1);
    }

    public void netCashGetWithDrawConfig() {
        GameServer.post(7, 13, "netCashGetWithDrawConfig");
    }

    public void netCashLimitWithdraw(String a0, int a1, float a2) {
        GameServer.post(7, 14, "netCashLimitWithdraw", "id", a0, "videoTimes", a1, "money", a2);
    }

    public void netCashLogin() {
        GameServer.post(7, 15, "netCashLogin");
    }

    public void netCashQuickAward(int a0, String a1, int a2) {
        GameServer.post(7, 16, "netCashQuickAward", "rewardType", a0, "taskId", a1, "videoTimes", a2);
    }

    public void netCashWXLogin(String a0, String a1, String a2, String a3) {
        GameServer.post(7, 17, "netCashWXLogin", "appId", a0, "secret", a1, "code", a2, "grant_type", a3);
    }

    public void netCashWithDrawCoins(String a0, int a1, float a2) {
        GameServer.post(7, 18, "netCashWithDrawCoins", "appId", a0, "dayVideoTimes", a1, "money", a2);
    }

    public void netCashWithdraw(String a0, int a1, float a2) {
        GameServer.post(7, 19, "netCashWithdraw", "id", a0, "videoTimes", a1, "money", a2);
    }

    public void onPageEnd(String a0) {
        AnalyticsUtils.onPageEnd2(a0);
    }

    public void onPageStart(String a0) {
        AnalyticsUtils.onPageStart2(a0);
    }

    public void openActivityNotice() {
        Intent intent = new Intent(activity, NoticeActivity.class);
        // The notice text comes from the "activity_notice" setting, or "" when it is unset. The
        // start needs the activity from initContext.
        intent.putExtra(NoticeActivity.EXTRA_TEXT, SettingsFacade.shared().getStringWithDefault(ACTIVITY_NOTICE_KEY, ""));
        activity.startActivity(intent);
    }

    public void openActivityPage() {
        openPage("/web/activity");
    }

    public void openActivityWeb(String a0, String a1) {
        Navigator.shared().launchWebPage(activity, a0, a1, null);
    }

    public void openAd(String key) {
        // Posts code 20 with openPosition's boolean and the key, using zero position and size,
        // style 0 and no arg.
        EventBus.getDefault().post(new TaggedArgs(20, openPosition(key, 0, 0, 0, 0, 0, null), key));
    }

    public void openAd(String key, int x, int y, int width, int height) {
        EventBus.getDefault().post(new TaggedArgs(20, openPosition(key, x, y, width, height, 0, null), key));
    }

    public void openAppraise() {
        OrderPayManager.getInstance().openAppraise();
    }

    public void openAuth() {
        // The listener is static on MessageActivity and set before the start, so the page's answer
        // reaches the game as code 24. A later openAuth replaces it.
        MessageActivity.listener = name -> EventBus.getDefault().post(new TaggedArgs(24, name));
        activity.startActivity(new Intent(activity, RealNameRegisterActivity.class));
    }

    /** Asks the game for the node of the auto position (code 18), then opens its ad. */
    public void openAutoPos(String key) {
        // Posted before the open, which then posts its own code 20.
        EventBus.getDefault().post(new TaggedArgs(18));
        openAd(key);
    }

    public void openClientCenter(String a0, String a1, boolean a2) {
        GameServer.post(23, a1, "openClientCenter", "postId", a0, "callKey", a1, "force", a2);
    }

    public void openDB() {
        openPage("/web/db");
    }

    public int openDeepLink(String a0) {
        // resolveActivity checks whether any app handles the link: 0 when none does, 1 once it is
        // started. NEW_TASK lets context() be a non-activity context.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(a0)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (intent.resolveActivity(context().getPackageManager()) == null) {
            return 0;
        }
        context().startActivity(intent);
        return 1;
    }

    public void openDialogWeb(String a0, String a1) {
        Navigator.shared().launchDetail(context(), a0, a1);
    }

    public void openExitGame() {
        OrderPayManager.getInstance().openExitGame();
    }

    public void openFeedback() {
        openPage("/web/feedback");
    }

    public void openFeedback(String a0) {
        // a0 is a settings key whose value is the page address. A missing key falls back to the
        // server's "/web/feedback".
        Navigator.shared().launchWebPage(activity, SettingsFacade.shared().getStringWithDefault(a0, ServerSetting.url("/web/feedback")), null, null);
    }

    public void openInnerUrl(String a0) {
        Navigator.shared().launch(context(), a0);
    }

    public void openIntegralActivity() {
        openPage("/web/integral");
    }

    public void openMarket(String a0) {
        OrderPayManager.getInstance().openMarket(a0);
    }

    public void openMarketPlus(String a0, String a1) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(a0)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // An empty package lets any app take the link, while a package limits it to that app. a1
        // must not be null.
        if (!a1.isEmpty()) {
            intent.setPackage(a1);
        }
        try {
            context().startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // no such store on the device
        }
    }

    public void openMiniProgram(String a0, String a1) {
        // Always goes through the WeChat agent.
        AgentManager.getInstance().launchMiniProgram(WECHAT_AGENT, a0, a1);
    }

    public void openMoreGame() {
        OrderPayManager.getInstance().openMoreGame();
    }

    public void openNewIntegralActivity(String a0) {
        // Uri.encode escapes the extra so it can't break the query: "a b&c" becomes "a%20b%26c".
        openPage("/web/integral?extra=" + Uri.encode(a0));
    }

    public void openNewIntegralActivityV3(String a0) {
        openPage("/web/integral/v3?extra=" + Uri.encode(a0));
    }

    public void openPrivacyPolicy() {
        RemoteConfigLoader.shared().showRewardVideo(activity, 0);
    }

    public void openQuestionH5(String a0) {
        openPage("/web/question?id=" + Uri.encode(a0));
    }

    /** The questionnaire's page (com.web.WebViewActivity), whose answer reaches the game as code 27. */
    public void openQuestionnaire(String a0) {
        // The listener is set before the page starts, so the page's answer has somewhere to go.
        ToggleManager.getInstance().setListener(v -> EventBus.getDefault().post(new TaggedArgs(27, v)));
        activity.startActivity(new Intent(activity, com.web.WebViewActivity.class).putExtra(
                com.web.WebViewActivity.EXTRA_URL, ServerSetting.url("/web/questionnaire?extra=" + Uri.encode(a0))));
    }

    public void openRank() {
        openPage("/web/rank");
    }

    public void openSurveyH5(String a0) {
        openPage("/web/survey?extra=" + Uri.encode(a0));
    }

    public void openUrl(String a0) {
        // There is no handler check here, so an address that no app opens throws
        // ActivityNotFoundException, unlike in openDeepLink.
        context().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(a0)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    public void openUserAgreement() {
        activity.startActivity(new Intent(activity, AgreementDialogActivity.class));
    }

    public void openUserAgreementByWeb() {
        RemoteConfigLoader.shared().showInterstitial(activity, 0);
    }

    public void openUserAgreementNoCompany() {
        openUserAgreement();
    }

    public void openWxCustomer(String a0, String a1, LoginCallback a2) {
        AgentManager.getInstance().openWxCustomer(a0, a1, answer(a2));
    }

    public void openYsAd(String key, int x, int y, int width, int height) {
        openAd(key, x, y, width, height);
    }

    public void openYsAdLimitSize(String key, int x, int y, int width, int height, int style) {
        // Works like openAd with a size, but also passes style into the position's config.
        EventBus.getDefault().post(new TaggedArgs(20, openPosition(key, x, y, width, height, style, null), key));
    }

    public void orderPay(HashMap<String, String> a0) {
        // Copies the values into a new map of Object values, the type that OrderPayManager takes.
        OrderPayManager.getInstance().orderPay(new HashMap<String, Object>(a0));
    }

    public void orderPay(String a0) {
        PayBridge.orderPayJson(a0);
    }

    public void orderPay(int a0) {
        OrderPayManager.getInstance().orderPay(a0);
    }

    public void orderPay(int a0, HashMap<String, String> a1) {
        OrderPayManager.getInstance().orderPay(a0, a1);
    }

    public void orderPay(int a0, String a1) {
        OrderPayManager.getInstance().orderPay(a0, a1);
    }

    public void orderPay(int a0, int a1) {
        OrderPayManager.getInstance().orderPay(a0, a1);
    }

    public void orderPay(int a0, int a1, String a2) {
        OrderPayManager.getInstance().orderPay(a0, a1, a2);
    }

    public void orderPay(int a0, int a1, String a2, String a3, int a4, String a5, String a6, String a7) {
        // OrderPayManager's full order without the VIP level and the order serial id
        OrderPayManager.getInstance().orderPay(a0, a1, 0, a2, a3, a4, a5, a6, a7, "");
    }

    public void orderPay(int a0, int a1, String a2, String a3, int a4, String a5, String a6, String a7, String a8) {
        // Same as the eight-argument form but with the serial id a8. The VIP level stays 0.
        OrderPayManager.getInstance().orderPay(a0, a1, 0, a2, a3, a4, a5, a6, a7, a8);
    }

    public void orderPay(int a0, int a1, int a2, String a3) {
        OrderPayManager.getInstance().orderPay(a0, a1, a2, a3);
    }

    public void orderPayWithType(int a0, int a1, int a2, String a3) {
        OrderPayManager.getInstance().orderPay(a0, a1, a2, a3);
    }

    public void profileSignIn(String a0, String a1) {
        // AnalyticsUtils receives a1 first and a0 second.
        AnalyticsUtils.logProfileSignInWithParam(a1, a0);
    }

    public void profileSignOff() {
        AnalyticsUtils.profileSignOff2();
    }

    public void pullLaunchAppList(String a0) {
        GameServer.post(23, null, "pullLaunchAppList", "sceneList", a0);
    }

    public void pvpAdReport(int a0) {
        // The pvp calls post group 15 with no id.
        GameServer.post(15, null, "pvpAdReport", "type", a0);
    }

    public void pvpBindWX(String a0, String a1, String a2) {
        GameServer.post(15, null, "pvpBindWX", "app_Id", a0, "unionid", a1, "avatar", a2);
    }

    public void pvpGameStart(String a0) {
        GameServer.post(15, null, "pvpGameStart", "jKey", a0);
    }

    public void pvpLogin(String a0, String a1, String a2) {
        GameServer.post(15, null, "pvpLogin", "app_id", a0, "nickname", a1, "avatar", a2);
    }

    public void pvpReceiveAward(String a0) {
        GameServer.post(15, null, "pvpReceiveAward", "jKey", a0);
    }

    public void pvpTicketReport(int a0, int a1) {
        GameServer.post(15, null, "pvpTicketReport", "type", a0, "num", a1);
    }

    public void pvpWithDraw(String a0) {
        GameServer.post(15, null, "pvpWithDraw", "openid", a0);
    }

    public void pvpWithDrawList(int a0, int a1) {
        GameServer.post(15, null, "pvpWithDrawList", "type", a0, "num", a1);
    }

    public boolean redeemEnable() {
        return CDKeyIsSupport();
    }

    public void replenishmentPayOrder() {
        PayManager.getInstance5().handlePayAction();
    }

    public void reportAbTestAction(String a0) {
        AnalyticsUtils.logEventWithParams("reportAbTestAction", AnalyticsBase.params("action", a0));
    }

    public void reportBalance(int a0, int a1) {
        AnalyticsUtils.logEventWithParams("reportBalance", AnalyticsBase.params("virtualCurrency", a0, "paymentType", a1));
    }

    public void reportIntegral(String a0) {
        GameServer.post(6, null, "reportIntegral", "params", a0);
    }

    public void reportPayResult(String a0, int a1, int a2, int a3) {
        AnalyticsUtils.logEventWithParams("reportPayResult",
                AnalyticsBase.params("orderId", a0, "payType", a1, "coinAmount", a2, "type", a3));
    }

    public void reportUserData(String a0) {
        // Stored first so getReportUserData can return it later. It is then logged and echoed to
        // the game as code 23 with status 0.
        MmkvStore.putString(USER_DATA_KEY, a0);
        AnalyticsUtils.logEventWithParams("reportUserData", AnalyticsBase.params("param", a0));
        EventBus.getDefault().post(new TaggedArgs(23, "reportUserData", 0, a0));
    }

    public void reportUserGameInfo(String a0, String a1, int a2, String a3, String a4, String a5, int a6, int a7, String a8) {
        AnalyticsUtils.logEventWithParams("reportUserGameInfo", AnalyticsBase.params("key", a0, "value", a1, "pack", a2,
                "role", a3, "server", a4, "login_ts", a5, "gender", a6, "level", a7, "meta", a8));
    }

    public void requestXyxConfig(String a0) {
        // Only an OK state replaces the cached config, which getXyxConfigString returns. Other
        // states keep the old one.
        GameServer.request("requestXyxConfig", (state, body) -> {
            if (state == GameServer.OK) {
                GameServer.xyxConfig = body;
            }
        }, "url", a0);
    }

    public void setAccountId(String a0) {
        // Kept in MMKV under DeviceInfo's key and also handed to analytics.
        MmkvStore.putString(DeviceInfo.ACCOUNT_ID_KEY, a0);
        AnalyticsManager.getInstance().setAccountId(a0);
    }

    public void setAuthForceClose(boolean a0) {
        GameServer.post(23, null, "setAuthForceClose", "flag", a0);
    }

    public void setConsumeOrderSwitch(boolean a0) {
        ServiceManager.getInstance().consumeSwitch = a0;
    }

    public void setDomainType(int a0) {
        chargeStatus = a0;
    }

    public void setForceUpdate(boolean a0) {
        // Read when the update window is built, so it must be set before getVerForNet's answer
        // arrives to take effect.
        forceUpdate = a0;
    }

    public void setGameName(String a0) {
        GameServer.gameName = a0;
    }

    public void setGameSystemUrl(String a0) {
        GameServer.gameSystemUrl = a0;
    }

    public void setNodeInfo(String info) {
        nodeInfo = info;
    }

    public void setPayWxFirst() {
        // vivo's cashier page lets the player choose the way of paying: nothing to set
    }

    public void setPayZfbFirst() {
        // as setPayWxFirst
    }

    public void setSceneName(String a0) {
        GameServer.sceneName = a0;
    }

    public void setTjParameter(String a0) {
        AnalyticsManager.getInstance().trackCustomParameter(a0);
    }

    public void setTrackArtifact(String a0) {
        try {
            // Top-level values go in as parsed: nested objects stay JSONObject and a JSON null
            // stays JSONObject.NULL. Bad JSON only prints a stack trace.
            JSONObject artifact = new JSONObject(a0);
            HashMap<String, Object> params = new HashMap<>();
            for (Iterator<String> keys = artifact.keys(); keys.hasNext(); ) {
                String key = keys.next();
                params.put(key, artifact.get(key));
            }
            AnalyticsManager.getInstance().trackCommonParameter(params);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void share(HashMap<String, String> a0) {
        AgentManager.getInstance().share(a0);
    }

    /** Opens the message (native) ad of the position; the game hears whether it was handed to a plugin (code 21). */
    public void showMsgAD(String key, String arg) {
        // Code 21 carries the result as text, "true" or "false", without the key, unlike openAd's
        // code 20.
        EventBus.getDefault().post(new TaggedArgs(21, String.valueOf(openPosition(key, 0, 0, 0, 0, 0, arg))));
    }

    public void showPayFailDialog() {
        // Does nothing until some pay result has arrived.
        if (lastPayOrder != null) {
            OrderPayManager.getInstance().showPayFailDialog(context(), lastPayOrder);
        }
    }

    public void startLevel(String a0) {
        AnalyticsUtils.logStartLevel(a0);
    }

    public void sumbitRankData(String a0, int a1, int a2, int a3, int a4) {
        GameServer.post(23, null, "sumbitRankData", "rankType", a0, "type", a1, "currentNumber", a2, "needNumber", a3, "target", a4);
    }

    /** Reads the ad positions again and loads an ad for each. */
    public void updateADCfg() {
        // Positions are read again before registering, so registerAd sees the new config. Every
        // position is registered, even one that already has a loaded ad.
        ConfigManager.initialize();
        for (HashMap<String, String> values : ConfigManager.getPositions()) {
            AdManager.sharedInstance().registerAd(new JSONObject(values).toString());
        }
    }

    public void updateOrderState(String a0) {
        // the order's state is the billing server's answer
        OrderPayManager.getInstance().checkOrderId(a0);
    }

    public void updateOrderStateV3(String a0) {
        updateOrderState(a0);
    }

    public void use(String a0, int a1, double a2) {
        AnalyticsUtils.logItemUse(a0, a1, a2);
    }

    public void useCDKey(String a0) {
        final Activity host = activity;
        // host is captured at call time, and the dialog is built inside the post, since views need
        // the main thread.
        MainThread.post3(() -> {
            final InputDialog dialog = new InputDialog(host, android.R.style.Theme_Material_Light_Dialog_NoActionBar);
            // The dialog closes first. The entered code then goes to the server under group 14,
            // with the code as id.
            dialog.setListener(code -> {
                dialog.dismiss();
                GameServer.post(14, code, "useCDKey", "type", a0, "code", code);
            });
            dialog.show();
        });
    }

    public String wordFilter(String a0) {
        return GameServer.filter(a0);
    }

    public void wordFilterUpdate() {
        GameServer.updateWords();
    }

    public void xyxAdClickExposure(boolean a0, String a1) {
        AnalyticsUtils.logEventWithParams("xyxAdClickExposure", AnalyticsBase.params("click", a0, "posId", a1));
    }
}
