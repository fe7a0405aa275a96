/*
 * Receives a device identifier once it has been fetched, or the error that stopped it.
 */
package com.vivo.mobilead.deviceid.callback;

/**
 * 设备标识的获取结果
 */
public interface ResultCallback {
    void onSuccess(String id);

    void onFailure(Exception e);
}
