/*
 * Plain holder for a parsed answer, filled through setters. Until set, the code stays 0 and the
 * message and data stay null.
 */
package com.vivo.unionsdk.net;

/** A parsed server answer: its result code, message and data. */
public class ParseResult {
    private int code;
    private String message;
    private Object data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }
}
