/*
 * Builds a signature string from the values of a parameter map. signParams URL-decodes each value,
 * signSortedList sorts the values, and encodeSignature joins them with a separator. It then strips
 * four-byte sequences, passes the text behind a fixed prefix through Wave.waveStringNet, and
 * URL-encodes the result. Map keys never reach the signing step, so only the values in sorted
 * order affect the output. Null input and exceptions caught inside encodeSignature or
 * removeSupplementaryChars end in an empty string rather than a throw.
 */
package com.vivo.unionsdk.cookie;

import android.content.Context;

import com.vivo.unionsdk.Wave;
import com.vivo.unionsdk.utils.Logger;

import iiiI1III.iIIiIiIi.iIIiIiIi.II11i.II11i.II11i_2;
import iiiI1III.iIIiIiIi.iIIiIiIi.II11i.II11i.iIIiIiIi_2;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class RequestSigner {
    /**
     * A null or empty list returns an empty string without calling encodeSignature. Otherwise the
     * list is sorted in place, which changes the caller's list order, and copied into an array
     * that fills the varargs parameter directly.
     */
    private static String signSortedList(Context context, ArrayList<String> values) {
        String result = "";
        if (values != null) {
            if (values.size() > 0) {
                Collections.sort(values);
                String[] array = new String[values.size()];
                for (int i = 0; i < values.size(); i++) {
                    array[i] = (String)values.get(i);
                }
                result = encodeSignature(context, array);
            }
        }
        return result;
    }

    /**
     * A null map logs an error with a fresh Throwable so the log carries the call stack, then
     * yields an empty string. The keys are discarded and only the decoded values are signed.
     */
    public static String signParams(Context context, HashMap hashMap) {
        if (hashMap == null) {
            Throwable error = new Throwable();
            Logger.error(II11i_2.II11i(new byte[]{}, 191), iIIiIiIi_2.II11i(new byte[]{}, 241), error);
            return "";
        }
        ArrayList<String> values = toDecodedList(hashMap, true);
        return signSortedList(context, values);
    }

    private static String encodeSignature(Context context, Object... values) {
        if (context == null || values == null) {
            Logger.error(iIIiIiIi_2.II11i(new byte[]{}, 155), II11i_2.II11i(new byte[]{}, 120));
            return "";
        }

        try {
            StringBuffer buffer = new StringBuffer();
            if (values != null) {
                int length = values.length;
                for (int i = 0; i < length; i++) {
                    Object value = values[i];
                    // A null entry is signed as an empty string, so it still contributes its
                    // separator to the joined text.
                    if (value == null) {
                        value = "";
                    }
                    buffer.append(iIIiIiIi_2.II11i(new byte[]{}, 16));
                    buffer.append(value.toString());
                }
            }
            // Four-byte sequences are removed before signing. If that step fails it returns an
            // empty text, and only the fixed prefix plus the transformed empty string is signed.
            String filtered = removeSupplementaryChars(buffer.toString());
            StringBuilder sb = new StringBuilder();
            sb.append(II11i_2.II11i(new byte[]{}, 112));
            sb.append( Wave.waveStringNet(filtered));
            return URLEncoder.encode(sb.toString(), II11i_2.II11i(new byte[]{}, 246));
        } catch (Throwable error) {
            error.printStackTrace();
            return "";
        }
    }
    // Drops 4-byte UTF-8 sequences (characters outside the BMP) from the text.
    private static String removeSupplementaryChars(String text) {
        try {

            List byteList = new ArrayList();
            byte[] bytes = text.getBytes(II11i_2.II11i(new byte[]{}, 10));
            int length = bytes.length;
            for (int i = 0; i < length; i++) {
                // A byte matching the bit pattern 11110xxx starts a four-byte sequence. When at
                // least four bytes remain, it and the next three are skipped, via i += 3 plus the
                // loop's own increment. Example: bytes 41 F0 9F 98 80 leave only 41. A lead byte
                // in the last three positions is kept as is.
                if (((bytes[i] & 248) != 240 || length - i < 4) ) {
                    byteList.add(Byte.valueOf(bytes[i]));
                } else {
                    i += 3;
                }
            }
            int size = byteList.size();
            byte[] result = new byte[size];
            for (int i = 0; i < size; i++) {
                result[i] = ((Byte) byteList.get(i));
            }
            return new String(result, iIIiIiIi_2.II11i(new byte[]{}, 185));
        } catch (Exception e) {
            String message = e.getMessage();
            Throwable error = new Throwable();
            Logger.error(iIIiIiIi_2.II11i(new byte[]{}, 67), message, error);
            return "";
        }
    }

    private static ArrayList toDecodedList(HashMap hashMap, boolean decode) {
        ArrayList<String> list = new ArrayList<>();
        if (hashMap != null) {
            if (!hashMap.isEmpty()) {
                for (Map.Entry entry : (Set<Map.Entry>) hashMap.entrySet()) {
                    // Values are cast to String, so a non-String value throws ClassCastException
                    // out of signParams. A null value becomes an empty string.
                    String value = (String) entry.getValue();
                    if (value == null) {
                        value = "";
                    }
                    if (decode) {
                        try {
                            value = URLDecoder.decode(value, II11i_2.II11i(new byte[]{}, 96));
                        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
                            e.printStackTrace();
                        }
                    }
                    list.add(value);
                }
            }
        }
        return list;
    }

}
