/*
 * Callback that receives each broadcast message about an ad's status.
 */
package com.vivo.mobilead.util.broadcast;

/**
 * 广告状态广播的监听
 */
public interface MessageListener {
    void onMessage(BroadcastMessage message);
}
