/*
 * Stand-in for the string obfuscator's runtime decoder (outside code that can't be had).
 * It decodes nothing: every call returns a placeholder made from the key alone.
 */
package stringprotect.runtime.core.codec.text;

public final class StringDecoder {
    public static String decode(byte[] data, int key) {
        return "s" + key;
    }
}
