/*
 * Encrypts request parameter values with AES in CBC mode. One process-wide instance lazily creates
 * a random 16-byte key and reuses it. Each encryption draws a fresh random IV, puts it in front of
 * the ciphertext, and encodes the result as URL-safe Base64 without line breaks.
 */
package com.vivo.mobilead.util;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * 请求参数加密：AES/CBC，每条密文前置随机 IV，Base64（URL 安全）输出；密钥在进程内生成一次
 */
public class CryptoHelper {
    private static final CryptoHelper INSTANCE = new CryptoHelper();

    private final SecureRandom random = new SecureRandom();
    private byte[] key;

    public static CryptoHelper getInstance() {
        return INSTANCE;
    }

    /**
     * Synchronized so that concurrent first calls cannot create two different keys; 16 bytes gives
     * AES-128.
     */
    public synchronized byte[] getKey() {
        if (key == null) {
            key = new byte[16];
            random.nextBytes(key);
        }
        return key;
    }

    public String encryptText(String text, byte[] key) throws Exception {
        byte[] iv = new byte[16];
        random.nextBytes(iv);
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"), new IvParameterSpec(iv));
        // PKCS5 padding rounds up to the next 16-byte block, e.g. 5 UTF-8 bytes become 16, so the
        // output holds 16 + 16 = 32 bytes before Base64.
        byte[] encrypted = cipher.doFinal(text.getBytes(StandardCharsets.UTF_8));
        // A receiver splits the first 16 bytes off as the IV to decrypt the rest.
        byte[] out = new byte[iv.length + encrypted.length];
        System.arraycopy(iv, 0, out, 0, iv.length);
        System.arraycopy(encrypted, 0, out, iv.length, encrypted.length);
        return Base64.encodeToString(out, Base64.URL_SAFE | Base64.NO_WRAP);
    }

    /** 逐个加密参数值，键不变 */
    public Map<String, String> encryptParams(Map<String, String> params, byte[] key) throws Exception {
        Map<String, String> result = new HashMap<String, String>();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            // Null values stay null instead of being encrypted, and results go into a new map; one
            // failing value throws out of the whole call.
            result.put(entry.getKey(), entry.getValue() == null ? null : encryptText(entry.getValue(), key));
        }
        return result;
    }
}
