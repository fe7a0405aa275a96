package com.ntg.nhc;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import app.ui.dialog.PayManager;
import app.ui.dialog.XmlConfigReader;
import app.ui.dialog.model.PayOrder;

/**
 * A pay plugin. The host (app.ui.dialog.PayManager) finds it at start, hands it the game activity's lifecycle and
 * the orders of its pay type (getPriority), and takes back each order's result (onAdResult).
 */
public abstract class AdLoader {

    /** The products and their prices: the app's files, else its assets (XmlConfigReader). */
    public static final String FEE_CONFIG = "fee.xml";

    /** Whether the plugin has started with the game's activity. */
    public boolean closed;
    public XmlConfigReader productSource = new XmlConfigReader();
    /** The plugin's place in the host's list. */
    public int index = -1;

    public abstract int getVersion();

    public abstract int getPriority();

    public abstract String getType();

    /** Whether the plugin can take orders; with the game's activity it also starts. */
    public abstract boolean isSupported(Context context);

    /** Pays the order; the result comes back through onAdResult. */
    public abstract void load(Activity activity, PayOrder order);

    public abstract void onReport(String guildName, String guildId, int groupId, String groupName,
                                  String serverName, String serverId, int level, int vipLevel, String userId);

    public abstract void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);

    public void onCreate(Activity activity) {
    }

    public void onPause(Activity activity) {
    }

    public void onNewIntent(Intent intent) {
    }

    /** Hands an order's result to the host. */
    public void onAdResult(PayOrder order) {
        order.loadFrom(this);
        PayManager.getInstance5().submitOrder(order);
    }

    public boolean isClosed() {
        return closed;
    }

    /** The check every plugin makes: its products are read (once); true when there is a fee config. */
    public boolean initDefault(Context context) {
        if (productSource.getContent() == null) {
            productSource.parseXml(context, FEE_CONFIG);
        }
        return productSource.getContent() != null;
    }

    /** Called after a passed check; the base holds nothing to let go of. */
    public void destroy() {
    }

    public XmlConfigReader getSdk() {
        return productSource;
    }

    public int getIndex() {
        return index;
    }
}
