package com.velvofen;

import android.util.Log;

import app.shared.text.codec.StringUtils.ByteStringDecoder;
import app.shared.text.codec.StringUtils.StringDecoder;

public class NativeLogBridge {

    public static final int LEVEL_DEBUG = 4;
    public static final int LEVEL_ERROR = 1;
    public static final int LEVEL_INFO = 3;

    public static final int LEVEL_NONE = 0;
    public static final int LEVEL_WARN = 2;
    private static LogCallback logCallback = null;

    public interface LogCallback {
        void onLog(String message, int code, int extra);
    }

    public static native void hfEiaQJNriuvKLb();

    public static native void eLRWxDtLIvvubBKqg(int first, int second);

    public static native void qrjPxUiBLCaJOPPibuu(int level);

    public static native void vCpGQN(String first, String second);

    public static native void IbuGfOxnnpOY(int level, String first, String second, float amount, int extra);

    public static void dispatchLog(String message, int code, int extra) {
        LogCallback currentCallback = logCallback;
        if (currentCallback != null) {
            currentCallback.onLog(message, code, extra);
        } else {
            Log.e(ByteStringDecoder.decode(new byte[]{}, 134), StringDecoder.decode(new byte[]{}, 147));
        }
    }

    public static void setLogCallback(LogCallback callback) {
        logCallback = callback;
    }
}
