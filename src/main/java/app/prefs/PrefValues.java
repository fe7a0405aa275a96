/*
 * Maps small integer slot numbers to store keys, each produced by StringDecoder or
 * ByteStringDecoder, and reads or writes values under those keys in MmkvStore. Byte arrays travel
 * as text through DeviceInfo.bytesToHex and hexToBytes, while ints are stored directly. Byte slots
 * are 19 to 22, 24 and 25; int slots are 12 and 23. Any other slot reads back as an empty array or
 * 0, and writes to it are dropped.
 */
package app.prefs;

import android.content.Context;

import com.device.DeviceInfo;

import StringUtils.ByteStringDecoder;
import StringUtils.StringDecoder;
import app.util.MmkvStore;

/**
 * Every member is static, so callers use the class without creating an instance.
 */
public final class PrefValues {

    // Reads a hex-encoded byte array stored under the key for the given slot.
    public static byte[] loadBytes(int key) {
        String mainKey;

        // Each listed slot only chooses a key; an unlisted slot returns before the store is
        // touched.
        switch (key) {
            case 24:
                mainKey = StringDecoder.decode(new byte[]{}, 232);
                break;
            case 25:
                mainKey = ByteStringDecoder.decode(new byte[]{}, 171);
                break;
            case 19:
                mainKey = StringDecoder.decode(new byte[]{}, 196);
                break;
            case 20:
                mainKey = ByteStringDecoder.decode(new byte[]{}, 49);
                break;
            case 21:
                mainKey = StringDecoder.decode(new byte[]{}, 11);
                break;
            case 22:
                mainKey = StringDecoder.decode(new byte[]{}, 206);
                break;
            default:
                // Unknown slots give callers a zero-length array rather than null.
                return "".getBytes();
        }

        // If nothing was saved under the key, the store's default "" is what reaches hexToBytes.
        return DeviceInfo.hexToBytes(MmkvStore.getString(mainKey, ""));
    }

    // Returns 0 for unknown slots or when the lookup fails.
    public static int loadInt(int key) {
        // result is never changed, so it is the 0 returned on every fallback path.
        int result = 0;
        String currentKey;
        switch (key) {
            case 23:
                // A failure while decoding the key is printed and turned into a return of 0.
                try {
                    currentKey = ByteStringDecoder.decode(new byte[]{}, 34);
                } catch (Exception e) {
                    e.printStackTrace();
                    return result;
                }
                break;
            case 12:
                try {
                    currentKey = StringDecoder.decode(new byte[]{}, 66);
                } catch (Exception e) {
                    e.printStackTrace();
                    return result;
                }
                break;
            default:
                return result;
        }
        // A missing entry reads as the default 0, and a thrown exception is printed and falls
        // through to return 0.
        try {
            return MmkvStore.getInt(currentKey, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    // Stores the byte array hex-encoded under the key for the given slot.
    public static void saveBytes(int key, byte[] data) {
        String mainKey;
        // An unlisted slot makes the call a no-op, so nothing is written.
        switch (key) {
            case 24:
                mainKey = StringDecoder.decode(new byte[]{}, 113);
                break;
            case 25:
                mainKey = StringDecoder.decode(new byte[]{}, 135);
                break;
            case 19:
                mainKey = StringDecoder.decode(new byte[]{}, 57);
                break;
            case 20:
                mainKey = ByteStringDecoder.decode(new byte[]{}, 216);
                break;
            case 21:
                mainKey = ByteStringDecoder.decode(new byte[]{}, 89);
                break;
            case 22:
                mainKey = ByteStringDecoder.decode(new byte[]{}, 82);
                break;
            default:
                return;
        }

        MmkvStore.putString(mainKey, DeviceInfo.bytesToHex(data));
    }

    public static void init(Context context) {
    }

    /**
     * Unlike loadInt, nothing here catches exceptions, so a failure in decoding or in putInt
     * reaches the caller.
     */
    public static void saveInt(int key, int value) {
        String mainKey;

        switch (key) {
            case 23:
                mainKey = ByteStringDecoder.decode(new byte[]{}, 68);
                break;
            case 12:
                mainKey = StringDecoder.decode(new byte[]{}, 173);
                break;
            default:
                return;
        }

        MmkvStore.putInt(mainKey, value);
    }
}
