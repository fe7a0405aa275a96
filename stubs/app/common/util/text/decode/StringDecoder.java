/*
 * Stand-in for the string obfuscator's runtime decoder (outside code that can't be had).
 * It decodes nothing: every call returns a placeholder made from the key alone.
 */
package app.common.util.text.decode;

public final class StringDecoder {
    public static String decode(byte[] data, int key) {
        return "s" + key;
    }

    public static String decodeString(byte[] data, int key) {
        return "s" + key;
    }
}
