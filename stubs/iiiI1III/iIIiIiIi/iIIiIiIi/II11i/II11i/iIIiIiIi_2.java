/*
 * Stand-in for the string obfuscator's runtime decoder (outside code that can't be had).
 * It decodes nothing: every call returns a placeholder made from the key alone.
 */
package iiiI1III.iIIiIiIi.iIIiIiIi.II11i.II11i;

public final class iIIiIiIi_2 {
    public static String II11i(byte[] data, int key) {
        return "s" + key;
    }
}
