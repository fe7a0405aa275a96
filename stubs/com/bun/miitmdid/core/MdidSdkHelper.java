/*
 * Stand-in for the MSA OAID SDK (com.bun.miitmdid), which can't be had. Where the real SDK asks the phone's id
 * service, this one keeps the device's ids in a SharedPreferences file: the OAID is made once per device, the VAID
 * once per app (both random), and handed to the listener as the SDK does.
 */
package com.bun.miitmdid.core;

import android.content.Context;
import android.content.SharedPreferences;

import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.interfaces.IdSupplier;

import java.util.UUID;

public class MdidSdkHelper {

    /** Hands the ids to the listener; returns 0 (success), or ErrorCode.INIT_HELPER_CALL_ERROR without a context. */
    public static int InitSdk(Context context, boolean logEnabled, IIdentifierListener listener) {
        if (context == null) {
            return ErrorCode.INIT_HELPER_CALL_ERROR;
        }
        final SharedPreferences prefs = context.getSharedPreferences("msa_standin_ids", Context.MODE_PRIVATE);
        final String oaid = id(prefs, "oaid");
        final String vaid = id(prefs, "vaid." + context.getPackageName());
        if (listener != null) {
            listener.OnSupport(true, new IdSupplier() {
                @Override
                public String getOAID() {
                    return oaid;
                }

                @Override
                public String getVAID() {
                    return vaid;
                }
            });
        }
        return 0;
    }

    private static synchronized String id(SharedPreferences prefs, String name) {
        String id = prefs.getString(name, null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            prefs.edit().putString(name, id).apply();
        }
        return id;
    }
}
