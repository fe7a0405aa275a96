/*
 * Converts strings to and from Base64 with the default charset. A null decode result gives an
 * empty string.
 */
package app.util;

public final class StringCodec {

    public static String encode(String byteString) {
        return Base64Codec.encode(byteString.getBytes());
    }

    public static String decode(String byteString) {
        byte[] decodedBytes = Base64Codec.decode(byteString);
        return decodedBytes != null ? new String(decodedBytes) : "";
    }
}
