/*
 * Holds one ad failure: a numeric code and a message, plus the id of the request and of the
 * material it came from, either of which may be null. All four are fixed at construction.
 */
package com.vivo.ad.model;

/**
 * 广告错误：错误码、错误信息，以及出错请求的 id 和物料 id（可为空）
 */
public class AdError {
    private final int errorCode;
    private final String errorMsg;
    private final String requestId;
    private final String materialId;

    public AdError(int errorCode, String errorMsg, String requestId, String materialId) {
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
        this.requestId = requestId;
        this.materialId = materialId;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    @Override
    public String toString() {
        // Prints all four values in order; a null id is shown as the text null.
        return "AdError{" + errorCode + ", " + errorMsg + ", " + requestId + ", " + materialId + "}";
    }
}
