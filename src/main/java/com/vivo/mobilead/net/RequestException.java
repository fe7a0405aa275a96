/*
 * Carries a request failure's error code and message, and also joins the two into the exception
 * message.
 */
package com.vivo.mobilead.net;

/**
 * 请求失败：错误码和错误信息
 */
public class RequestException extends Exception {
    private final int errorCode;
    private final String errorMsg;

    public RequestException(int errorCode, String errorMsg) {
        // The message joins code and text, so 404 with "not found" gives "404: not found".
        super(errorCode + ": " + errorMsg);
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }
}
