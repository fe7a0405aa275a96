/*
 * Stand-in for the MSA OAID SDK (com.bun.miitmdid): the failure codes that MdidSdkHelper.InitSdk returns when it
 * will not call its listener. This stand-in gives only INIT_HELPER_CALL_ERROR, when it has no context.
 */
package com.bun.miitmdid.core;

public final class ErrorCode {
    public static final int INIT_HELPER_CALL_ERROR = 1;
    public static final int INIT_ERROR_MANUFACTURER_NOSUPPORT = 2;
    public static final int INIT_ERROR_DEVICE_NOSUPPORT = 3;
    public static final int INIT_ERROR_LOAD_CONFIGFILE = 4;
}
