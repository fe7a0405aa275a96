/*
 * Checks and requests Android permissions for the app's own package. hasAllPermissions builds on
 * hasPermission, which uses ContextCompat.checkSelfPermission from API 23 and
 * PackageManager.checkPermission below it. isDeclared reads the manifest's requested list instead
 * of the grant state.
 */
package app.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

public class Permissions {
   /**
    * This request code is passed with every request, and results come back to the activity's
    * onRequestPermissionsResult under this value.
    */
   private static int REQCODE = 1;

   public static boolean isDeclared(Context context, String permission) {
      try {
         PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_PERMISSIONS);
         String[] array = packageInfo.requestedPermissions;
         for (String p : array) {
            // This is a substring match, so a short name such as CAMERA also matches the full
            // android.permission.CAMERA entry.
            if (p.contains(permission)) {
               return true;
            }
         }
      } catch (PackageManager.NameNotFoundException ignore) {
      }
      return false;
   }

   public static boolean hasPermission(Context context, String permission) {
      if (Build.VERSION.SDK_INT >= 23) {
         return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
      }
      PackageManager packageManager = context.getPackageManager();
      String packageName = context.getPackageName();

      return PackageManager.PERMISSION_GRANTED == packageManager.checkPermission(permission, packageName);
   }

   public static boolean isRuntimePermissionSupported() {
      return Build.VERSION.SDK_INT >= 23;
   }

   /**
    * Stops at the first missing permission; with no arguments it returns true.
    */
   public static boolean hasAllPermissions(Context context, String... permissions) {
      for (String p : permissions) {
         if (!hasPermission(context, p)) {
            return false;
         }
      }
      return true;
   }

   public static void requestPermissions(Activity activity, String... permissions) {
      // Null or empty input sends no request, and any exception from the request is swallowed.
      if (permissions != null && permissions.length > 0) {
         try {
            ActivityCompat.requestPermissions(activity, permissions, REQCODE);
         } catch (Exception ignore) {
         }
      }
   }
}
