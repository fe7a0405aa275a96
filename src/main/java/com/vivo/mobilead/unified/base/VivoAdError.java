/*
 * Immutable error passed to ad listeners: an int code, such as NO_AD, and a message, which may be
 * empty.
 */
package com.vivo.mobilead.unified.base;

/**
 * 广告错误：错误码与说明
 */
public class VivoAdError {
    private final int code;
    private final String msg;

    public VivoAdError(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
