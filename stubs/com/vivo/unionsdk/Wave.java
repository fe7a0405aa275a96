/*
 * Stand-in for vivo's request-signing routine (Wave), which is not among these files and can't be had: its
 * algorithm is unknown. It signs with a plain SHA-256 hex digest so that the same text always gives the same
 * signature; vivo's servers would not accept these signatures.
 */
package com.vivo.unionsdk;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class Wave {
    private static MessageDigest digest;

    private Wave() {
    }

    public static synchronized void init() {
        if (digest == null) {
            try {
                digest = MessageDigest.getInstance("SHA-256");
            } catch (NoSuchAlgorithmException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    public static synchronized String waveStringNet(String text) {
        init();
        StringBuilder sb = new StringBuilder();
        for (byte b : digest.digest(text.getBytes(StandardCharsets.UTF_8))) {
            sb.append(String.format("%02x", b));
        }
        return sb.toString();
    }
}
