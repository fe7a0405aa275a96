/*
 * Hashes a string with a MessageDigest whose algorithm name is decoded at runtime, then returns
 * the digest as lowercase hexadecimal with two characters per digest byte.
 */
package com.vivo.mobilead.net;

import protect.strings.cipher.runtime.core.StringDecoder;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class HexDigest {

    /**
     * Returns the lowercase hex form of the digest of the given string.
     *
     * @param rawData String
     * @return String
     * @throws NoSuchAlgorithmException
     */
    public static final String hexDigest(String rawData) throws NoSuchAlgorithmException {
        final char[] hexes =
            new char[] {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E',
            'F'};
        try {
            // getBytes uses the platform default charset, so the hash of non-ASCII input depends
            // on that charset.
            final byte[] bytes = rawData.getBytes();
            MessageDigest digest =
                MessageDigest.getInstance(StringDecoder.decode(new byte[] {114, 101, 110, 99, 10},
                    224));
            digest.update(bytes);
            byte[] digestBytes = digest.digest();
            char[] chars = new char[digestBytes.length * 2];
            int indx = 0;
            for (byte b : digestBytes) {
                // The byte is sign-extended when promoted to int, so the mask keeps only the high
                // nibble; for b = -1, (b >>> 4) & 0x0F is 15, giving 'F', later lowercased to 'f'.
                chars[indx++] = hexes[(b >>> 4) & 0x0F];
                chars[indx++] = hexes[b & 0x0F];
            }
            return new String(chars).toLowerCase();
        } catch (Exception e) {
            throw e;
        }

    }
}
