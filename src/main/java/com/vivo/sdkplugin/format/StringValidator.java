package com.vivo.sdkplugin.format;

import android.text.TextUtils;

import textguard.runtime.internal.strings.decode.StringDecoder;

import java.util.regex.Pattern;

public class StringValidator {
    /**
     * Returns true if the string is non-empty, contains the required marker
     * and fully matches the expected pattern.
     */
    public static boolean isValidCode(String str) {
        if (TextUtils.isEmpty(str) || !str.contains(StringDecoder.decode(new byte[0], 5))) {
            return false;
        }
        return Pattern.compile(StringDecoder.decode(new byte[0], 97)).matcher(str).matches();
    }

    public static boolean isWellFormed(String str) {
        return Pattern.compile(StringDecoder.decode(new byte[0], 4)).matcher(str).matches();
    }
}
