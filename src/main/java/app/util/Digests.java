/*
 * Turns strings into message digests written as hex text. digestHex hashes the input and maps
 * every byte to two entries of the hexDigits table through bytesToHex and byteToHex. shortDigest
 * does the same job on its own, formatting each byte with Integer.toHexString. Both read the input
 * with the platform default charset, and the algorithm names come from the string decoders.
 */
package app.util;

import java.security.MessageDigest;

import app.strings.ByteStringDecoder;
import app.strings.StringDecoder;

public final class Digests {
   /**
    * Sixteen entries indexed by a nibble value 0..15; byteToHex picks two of them per byte, so the
    * array order decides the output.
    */
   public final static String[] hexDigits = new String[]{
           StringDecoder.decode(new byte[]{}, 197),
           StringDecoder.decode(new byte[]{}, 73),
           StringDecoder.decode(new byte[]{}, 249),
           StringDecoder.decode(new byte[]{}, 43),
           ByteStringDecoder.decode(new byte[]{}, 250),
           ByteStringDecoder.decode(new byte[]{}, 62),
           ByteStringDecoder.decode(new byte[]{}, 87),
           ByteStringDecoder.decode(new byte[]{}, 20),
           StringDecoder.decode(new byte[]{}, 210),
           StringDecoder.decode(new byte[]{}, 29),
           ByteStringDecoder.decode(new byte[]{}, 141),
           StringDecoder.decode(new byte[]{}, 40),
           ByteStringDecoder.decode(new byte[]{}, 134),
           ByteStringDecoder.decode(new byte[]{}, 56),
           ByteStringDecoder.decode(new byte[]{}, 159),
           StringDecoder.decode(new byte[]{}, 82)
   };

   public static String digestHex(String instr){
      String s = null;
      try {
         s = new String(instr);
         // If getInstance throws, s still holds the copy of instr, and that text is returned; a
         // null instr throws one line earlier, so the result is null.
         MessageDigest md = MessageDigest.getInstance(ByteStringDecoder.decode(new byte[]{}, 101));
         byte[] bb = md.digest(s.getBytes());
         s = bytesToHex(bb);
      } catch (Exception e) {}

      return s;
   }

   public static String byteToHex(byte b) {
      // Java bytes are signed, so adding 256 maps -128..-1 to 128..255. For example, -1 becomes
      // 255, which gives d1 = 15 and d2 = 15, both pointing to the last table entry.
      int n = b;
      if (n < 0) {
         n += 256;
      }
      int d1 = n / 16;
      int d2 = n % 16;
      return hexDigits[d1] + hexDigits[d2];
   }

   /**
    * Digests the input and returns it as lowercase two-digit hex per byte; empty on failure.
    */
   public static String shortDigest(String input) {
      try {
         MessageDigest messageDigest;
         messageDigest = MessageDigest.getInstance(ByteStringDecoder.decode(new byte[]{88, 28, 41}, 21));
         messageDigest.update(input.getBytes());
         byte messageDigestByte[] = messageDigest.digest();
         StringBuilder builder = new StringBuilder();
         for (byte anMessageDigestByte : messageDigestByte) {
            // The mask keeps the byte as 0..255 and the OR fills the upper bits, so toHexString
            // always yields eight digits and substring(6) keeps the last two; byte 5 becomes
            // ffffff05, then 05.
            builder.append(Integer.toHexString((0x000000FF & anMessageDigestByte) | 0xFFFFFF00).substring(6));
         }
         return builder.toString();
      } catch (Exception e) {
         e.printStackTrace();
      }
      return "";
   }

   public static String bytesToHex(byte[] b) {
      StringBuffer sb = new StringBuffer();
      // An empty array gives "", while a null array throws, as nothing here catches it.
      for ( int i=0; i <b.length; i++) {
         sb.append(byteToHex(b[i]));
      }
      return sb.toString();
   }

}
