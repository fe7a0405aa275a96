/*
 * Subscribes a listener to status broadcasts for a clicked ad through the shared ReceiverManager.
 * Received status codes are reported through AdReporter, with the activity's simple class name as
 * the source.
 */
package com.vivo.mobilead.util.broadcast;

import android.app.Activity;

import com.vivo.ad.model.AdItem;
import com.vivo.mobilead.util.AdReporter;

/**
 * 广告被点击后，接收该广告的状态广播（{@link ReceiverManager}）并上报其状态
 */
public class ClickReporter {

    public static void register(AdItem ad, MessageListener listener) {
        if (ad == null || listener == null) {
            return;
        }
        ReceiverManager manager = ReceiverManager.getInstance();
        // Checked first so that the same listener is not added twice for one ad; listening is
        // started on every call regardless.
        if (!manager.hasListener(ad.getAdId(), listener)) {
            manager.addListener(ad.getAdId(), listener);
        }
        manager.startListening(ad.getAdId());
    }

    public static void handleMessage(BroadcastMessage message, AdItem ad, Activity activity) {
        if (message != null && ad != null) {
            // activity must be non-null whenever message and ad are.
            AdReporter.reportEvent(ad, "state", activity.getClass().getSimpleName(),
                    String.valueOf(message.getCode()));
        }
    }
}
