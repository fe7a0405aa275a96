/*
 * Registers a result callback with the MSA SDK's identifier listener and reports the OAID once.
 * The SDK can answer through its listener or through the code returned by InitSdk, and a shared
 * flag makes sure whichever comes first is the only one reported.
 */
package com.vivo.mobilead.deviceid.callback;

import android.content.Context;
import android.text.TextUtils;

import com.bun.miitmdid.core.ErrorCode;
import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.interfaces.IdSupplier;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 把结果回调登记到移动安全联盟（MSA）SDK 的标识监听上：拿到 OAID 时 onSuccess，不支持或没有时 onFailure
 */
public class CallbackRegistry {

    /**
     * A null callback returns at once, so the SDK is never initialised for nothing.
     */
    public static void register(Context context, final ResultCallback callback) {
        if (callback == null) {
            return;
        }
        try {
            final AtomicBoolean done = new AtomicBoolean(false);
            int code = MdidSdkHelper.InitSdk(context, false, new IIdentifierListener() {
                @Override
                public void OnSupport(boolean isSupport, IdSupplier supplier) {
                    // The compare-and-set lets only one of the two paths, the listener or the init
                    // code check, deliver a result.
                    if (!done.compareAndSet(false, true)) {
                        return;
                    }
                    // A missing or empty OAID counts as failure, even when the SDK reports that it
                    // is supported.
                    String oaid = isSupport && supplier != null ? supplier.getOAID() : null;
                    if (TextUtils.isEmpty(oaid)) {
                        callback.onFailure(new IllegalStateException("oaid not supported"));
                    } else {
                        callback.onSuccess(oaid);
                    }
                }
            });
            // Only these four codes end in failure here. With any other code, the result is left
            // to the listener.
            if ((code == ErrorCode.INIT_ERROR_MANUFACTURER_NOSUPPORT
                    || code == ErrorCode.INIT_ERROR_DEVICE_NOSUPPORT
                    || code == ErrorCode.INIT_ERROR_LOAD_CONFIGFILE
                    || code == ErrorCode.INIT_HELPER_CALL_ERROR)
                    && done.compareAndSet(false, true)) {
                callback.onFailure(new IllegalStateException("init sdk failed: " + code));
            }
        } catch (Throwable t) {
            // Any throwable from the SDK, including a missing class, is turned into a failure
            // instead of being thrown to the caller.
            callback.onFailure(new IllegalStateException(t));
        }
    }
}
