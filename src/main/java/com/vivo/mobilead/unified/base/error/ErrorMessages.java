/*
 * Maps integer result codes to message strings kept in one static SparseArray, which is filled the
 * first time a lookup finds it empty. It also offers parse helpers that put a decoded string
 * before a number and read the result back as an int. Both lookup methods share that table; the
 * parse helpers never touch it and return their argument unchanged when parsing fails.
 */
package com.vivo.mobilead.unified.base.error;

import android.text.TextUtils;
import android.util.SparseArray;

import strguard.runtime.core.decode.impl.StringDecoder;
import strguard.runtime.core.decode.impl.ByteStringDecoder;

public class ErrorMessages {
    private static SparseArray<String> messages = new SparseArray<>();

    /**
     * Builds the decoded prefix followed by the level and parses it. If parseInt throws, the
     * assignment is skipped and the original level is returned. The other parse methods follow the
     * same pattern, each with its own prefix.
     */
    public static int parseLevel(int level) {
        try {
            String message = StringDecoder.decode(new byte[]{}, 163) + level;
            level = Integer.parseInt(message);
        } catch (Exception ignored) {

        }
        return level;
    }

    public static int parseType(int type) {
        try {
            String message = StringDecoder.decode(new byte[]{}, 144) + type;
            type = Integer.parseInt(message);
        } catch (Exception ignored) {

        }
        return type;
    }

    public static int parseStatus(int status) {
        try {
            String message = StringDecoder.decode(new byte[]{}, 117) + status;
            status = Integer.parseInt(message);
        } catch (Exception ignored) {

        }
        return status;
    }

    public static int parseSize(int size) {
        try {
            String message = StringDecoder.decode(new byte[]{}, 186) + size;
            size = Integer.parseInt(message);
        } catch (Exception ignored) {

        }
        return size;
    }

    public static String getMessage(int code) {
        if (messages.size() == 0) {
            loadMessages();
        }
        String msg = messages.get(code);
        // A missing code and a code mapped to an empty string are treated alike: both get the
        // decoded fallback text.
        if (TextUtils.isEmpty(msg)) {
            msg = ByteStringDecoder.decode(new byte[]{}, 37);
        }
        return msg;
    }


    public static int parseCount(int count) {
        try {
            String message = ByteStringDecoder.decode(new byte[]{}, 21) + count;
            count = Integer.parseInt(message);
        } catch (Exception ignored) {

        }
        return count;
    }
    /**
     * Same lookup as getMessage, but the caller supplies the fallback. For example, 20004 is never
     * loaded, so getMessageOrDefault(20004, "x") returns "x".
     */
    public static String getMessageOrDefault(int code, String defaultMsg) {
        if (messages.size() == 0) {
            loadMessages();
        }
        String msg = messages.get(code);
        if (TextUtils.isEmpty(msg)) {
            msg = defaultMsg;
        }
        return msg;
    }

    /**
     * Loads nine entries: 2, 4, 5, and 20001 to 20007 except 20004.
     */
    private static void loadMessages() {
        messages.put(2, StringDecoder.decode(new byte[]{}, 43));
        messages.put(4, ByteStringDecoder.decode(new byte[]{}, 56));
        messages.put(5, ByteStringDecoder.decode(new byte[]{}, 71));
        messages.put(20001, ByteStringDecoder.decode(new byte[]{}, 245));
        messages.put(20002, ByteStringDecoder.decode(new byte[]{}, 116));
        messages.put(20003, ByteStringDecoder.decode(new byte[]{}, 32));
        messages.put(20005, ByteStringDecoder.decode(new byte[]{}, 142));
        messages.put(20006, StringDecoder.decode(new byte[]{}, 225));
        messages.put(20007, ByteStringDecoder.decode(new byte[]{}, 96));
    }
}
