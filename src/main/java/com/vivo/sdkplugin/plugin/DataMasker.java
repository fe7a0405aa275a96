/*
 * Produces a display-safe copy of a string by keeping a few leading characters and the last
 * character and inserting fixed mask text between them. StringValidator chooses one of three
 * layouts: split at a separator, a well-formed fixed layout, or a length-based default. Null or
 * empty input yields "", and a single character comes back unchanged.
 */
package com.vivo.sdkplugin.plugin;

import android.text.TextUtils;

import com.vivo.sdkplugin.format.StringValidator;

import obfuscation.support.strings.codec.StringUtils.StringDecoder;
import obfuscation.support.strings.codec.StringUtils.ByteStringDecoder;

public class DataMasker {

    public static String mask(String text) {
        String maskedText = "";
        if (!TextUtils.isEmpty(text)) {
            maskedText = text;
            // Only the part before the separator is shortened. The second part is appended
            // unchanged after the separator. A first part of 3 characters or fewer leaves the
            // whole text as it was.
            if (StringValidator.isValidCode(text)) {
                String[] parts = text.split(StringDecoder.decode(new byte[]{}, 54));
                int len = parts[0].length();
                if (len > 3) {
                    // Keeps min(len - 3, 4) leading characters. Example: a first part of 10
                    // characters keeps 4 plus its last one, and a first part of 5 keeps 2 plus its
                    // last one.
                    len = Math.min(len - 3, 4);
                    String s = parts[0].substring(0, len) + ByteStringDecoder.decode(new byte[]{}, 251) + parts[0].substring(parts[0].length() - 1);
                    maskedText = s + StringDecoder.decode(new byte[]{}, 56) + parts[1];
                }
            } else {
                if (StringValidator.isWellFormed(text)) {
                    // Keeps the first 3 characters and everything from index 7 on, so the
                    // characters at indices 3 to 6 are replaced. This relies on well-formed text
                    // having at least 7 characters.
                    maskedText = text.substring(0, 3) + ByteStringDecoder.decode(new byte[]{}, 142) + text.substring(7);
                } else {
                    int len = text.length();
                    if (len > 3) {
                        len = Math.min(len - 3, 4);
                        // Same rule as the separator branch. Example: a 6-character text keeps
                        // min(3, 4) = 3 leading characters, then the mask text, then its last
                        // character.
                        maskedText = text.substring(0, len) + ByteStringDecoder.decode(new byte[]{}, 131) + text.substring(text.length() - 1);
                    } else if (len == 3) {
                        maskedText = text.substring(0, 1) + ByteStringDecoder.decode(new byte[]{}, 94) + text.substring(text.length() - 1);
                    } else if (len == 2) {
                        // A 2-character text keeps only its first character, and a 1-character
                        // text falls through unchanged.
                        maskedText = text.substring(0, 1) + ByteStringDecoder.decode(new byte[]{}, 80);
                    }
                }
            }
        }
        return maskedText;
    }
}
