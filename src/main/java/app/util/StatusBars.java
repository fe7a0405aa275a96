/*
 * Reads a dimension in pixels from a resource looked up by name, type and package.
 */
package app.util;

import android.content.Context;

import app.strings.ByteStringDecoder;
import app.strings.StringDecoder;

public class StatusBars {
   public static int getStatusBarHeight(Context context) {
      int result = 0;

      int resourceId = context.getResources().getIdentifier(ByteStringDecoder.decode(new byte[]{}, 83),
              ByteStringDecoder.decode(new byte[]{}, 177), StringDecoder.decode(new byte[]{}, 162));
      // getIdentifier returns 0 when nothing matches, so the result stays 0 instead of failing.
      if (resourceId > 0) {
         result = context.getResources().getDimensionPixelSize(resourceId);
      }
      return result;
   }

}
