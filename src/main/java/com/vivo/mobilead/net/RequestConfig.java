/*
 * Receives a finished request's result as a plain Object, which the receiver casts to the type it
 * expects.
 */
package com.vivo.mobilead.net;

/**
 * 请求结果的接收方
 */
public interface RequestConfig {
    void onResult(Object result);
}
