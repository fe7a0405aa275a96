/*
 * Mutable result of one ad load: success flag, error code and message, and ad source. Setters
 * return this for chaining, e.g. new ResultInfo().setSuccess(false).setErrorCode(code).
 */
package com.vivo.mobilead.util;

/**
 * 一次广告加载的结果：成败、错误码与说明、广告来源
 */
public class ResultInfo {
    private boolean success;
    private int errorCode;
    private String errorMsg;
    /**
     * Boxed so it can stay null when no source is set; no getter reads it here.
     */
    private Integer source;

    public boolean isSuccess() {
        return success;
    }

    public ResultInfo setSuccess(boolean success) {
        this.success = success;
        return this;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public ResultInfo setErrorCode(int errorCode) {
        this.errorCode = errorCode;
        return this;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public ResultInfo setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
        return this;
    }

    public ResultInfo setSource(Integer source) {
        this.source = source;
        return this;
    }
}
