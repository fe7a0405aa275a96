package com.renbevik;

import android.text.TextUtils;

import com.tracker.TrackerCore;

import app.shared.text.codec.StringUtils.ByteStringDecoder;
import app.shared.text.codec.StringUtils.StringDecoder;

import ads.host.plugin.AdHost;
import app.util.Logger;

import org.json.JSONException;
import org.json.JSONObject;

public final class ConfigCache {

    private static ConfigCallback callback;

    public interface ConfigCallback {
        void onResult();
    }

    public static native String bVaSSUJOKobQ(String key);

    private ConfigCache() {
    }

    public static void setCallback(ConfigCallback configCallback) {
        callback = configCallback;
    }

    public static String readConfig(String type) {
        String logStr = StringDecoder.decode(new byte[]{}, 15) + type;
        Logger.logDebugAlt(StringDecoder.decode(new byte[]{}, 50), logStr);
        String ret = "";
        if (AdHost.getInstance4().isReady()) {
            String decrypt = bVaSSUJOKobQ(type);
            String logStr2 = ByteStringDecoder.decode(new byte[]{}, 127) + type + ByteStringDecoder.decode(new byte[]{}, 126) + decrypt;
            Logger.logDebugAlt(StringDecoder.decode(new byte[]{}, 198), logStr2);
            if (decrypt != null) {
                ret = decrypt;
            }
        }
        return ret;
    }

    public static String loadDefaults() {
        return readConfig(ByteStringDecoder.decode(new byte[]{}, 72));
    }

    public static String fetchConfig(String key) {
        String readConfig = readConfig(ByteStringDecoder.decode(new byte[]{}, 136));
        String value = "";
        if (!TextUtils.isEmpty(readConfig)) {
            try {
                JSONObject jsonObject = new JSONObject(readConfig);
                if (jsonObject.has(key)) {
                    value = String.valueOf(jsonObject.get(key));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        String logStr = StringDecoder.decode(new byte[]{}, 20) + key + ByteStringDecoder.decode(new byte[]{}, 47) + value;
        Logger.logDebugAlt(StringDecoder.decode(new byte[]{}, 66), logStr);
        return value;
    }

    public static void release() {
        TrackerCore.shutdown();
    }

    public static void invokeCallback() {
        if (callback != null) {
            callback.onResult();
        }
    }
}
