/*
 * Encrypts and decrypts with javax.crypto using a 16-byte key built from a password by padKey, and
 * the same bytes also serve as the IV. encryptString turns text into cipher bytes through
 * encryptBytes and then into unwrapped Base64. decryptString reverses that: it Base64-decodes the
 * text and passes the bytes to decrypt. The algorithm and transformation names come from the
 * string decoders on each call. Failures never throw: the byte methods print the stack trace and
 * return null, and the string methods turn that null into an empty string.
 */
package app.util;

import android.text.TextUtils;
import android.util.Base64;

import java.nio.charset.Charset;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import app.strings.ByteStringDecoder;
import app.strings.StringDecoder;

public class AesCipher {
    public static Charset charset = Charset.forName(StringDecoder.decode(new byte[]{}, 197));
    static {
        StringDecoder.decode(new byte[]{}, 154);
        StringDecoder.decode(new byte[]{}, 205);
    }

    /**
     * Returns null rather than throwing on any failure, such as a null password or a bad key, so
     * callers must check the result.
     */
    public static byte[] decrypt(byte[]dat, String password) {
        try {
            byte[] key = padKey(password);
            SecretKey secKey = new SecretKeySpec(key, StringDecoder.decode(new byte[]{}, 82));
            Cipher cipher = Cipher.getInstance(ByteStringDecoder.decode(new byte[]{}, 152));
            cipher.init(Cipher.DECRYPT_MODE, secKey, new IvParameterSpec(key));
            return cipher.doFinal(dat);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Null and empty input both give "", and so does any decode or decrypt failure, so an empty
     * result cannot tell empty plaintext from an error.
     */
    public static String decryptString(String raw, String password) {
        if (TextUtils.isEmpty(raw))
            return "";
        String ret = "";
        try {
            byte[] gk = Base64.decode(raw.getBytes(), Base64.NO_WRAP);
            if(null != gk){
                byte[] sk = decrypt(gk,password);
                if(null !=  sk){
                    ret = new String(sk);
                }
            }
        } catch (Exception e) {}
        return ret;
    }

    public static String encryptString(String raw, String password) {
        byte[] gk = encryptBytes(raw, password);
        if(null != gk){
            return new String(Base64.encode(gk, Base64.NO_WRAP));
        }
        return "";
    }

    public static byte[] encryptBytes(String raw, String password) {
        try {
            byte[] key = padKey(password);
            SecretKey secKey = new SecretKeySpec(key, ByteStringDecoder.decode(new byte[]{}, 212)
            );
            Cipher cipher = Cipher.getInstance(StringDecoder.decode(new byte[]{}, 14));
            cipher.init(Cipher.ENCRYPT_MODE,secKey,new IvParameterSpec(key));
            // raw is encoded with the shared charset before encryption; a null raw or password
            // ends in the catch and returns null.
            byte[] dat = raw.getBytes(charset);
            return cipher.doFinal(dat);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return null;
    }

    // The key (also used as IV) is the password's bytes, cut or padded with '0' to 16 bytes.
    public static byte[] padKey(String password) {
        byte[] ret = new byte[16];
        // Lengths count bytes in charset, not characters. For example, "abc" gives its three bytes
        // then thirteen padding bytes, and a 20-byte password keeps only its first 16.
        byte[] tkmp = password.getBytes(charset);
        for (int i = 0; i < ret.length; i++) {
            ret[i] = tkmp.length > i ? tkmp[i] : 48;
        }
        return ret;
    }
}
