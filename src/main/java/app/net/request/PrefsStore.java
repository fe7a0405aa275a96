/*
 * Singleton that saves string values in MmkvStore under decoded keys. Every setter appends an
 * empty string, so the value is stored as text. The getters pass an empty string as the default
 * value.
 */
package app.net.request;

import android.content.Context;

import app.common.text.util.decoder.ByteStringDecoder;
import app.common.text.util.decoder.StringDecoder;
import app.util.MmkvStore;

public class PrefsStore {
    public static PrefsStore instance;

    /**
     * The context is not used; the first call creates the instance and every later call returns
     * that same one.
     */
    public static PrefsStore getInstance(Context context) {
        if (instance == null) {
            instance = new PrefsStore();
        }
        return instance;
    }

    public void setFirstValue(String value) {
        // Because of value + "", a null value is saved as the text "null", not as null.
        MmkvStore.putString(ByteStringDecoder.decode(new byte[]{}, 170), value + "");
    }

    public String getFirstValue() {
        return MmkvStore.getString(StringDecoder.decode(new byte[]{}, 86), "");
    }

    public void setSecondValue(String value) {
        MmkvStore.putString(ByteStringDecoder.decode(new byte[]{}, 109), value + "");
    }

    public String getSecondValue() {
        return MmkvStore.getString(ByteStringDecoder.decode(new byte[]{}, 218), "");
    }

    /**
     * The int is stored as its decimal text; for example, 42 is saved as "42".
     */
    public void setIntValue(int value) {
        MmkvStore.putString(ByteStringDecoder.decode(new byte[]{}, 59), value + "");
    }
}
