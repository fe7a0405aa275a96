/*
 * Checks with PackageManager that the app declares a given activity and requests each permission
 * in ManifestPermissions. A missing activity or an unrequested permission throws
 * IllegalStateException. On API 23 and above, a permission that is requested but not granted is
 * only logged.
 */
package com.vivo.mobilead.util.manifest;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Build;
import android.util.Log;

import com.vivo.mobilead.util.LogUtil;

import strings.decode.runtime.codec.core.StringDecoder;
import strings.decode.runtime.codec.core.ByteStringDecoder;

public class ManifestUtils {
    private static String TAG = "CheckManifestUtils";

    public static boolean checkActivityDeclared(Context context, String className) {
        Intent intent = new Intent();
        PackageManager pm = context.getPackageManager();
        intent.setClassName(context.getPackageName(), className);
        // Resolving an explicit intent for this package and class with flags 0 returns null when
        // no such activity is declared.
        ResolveInfo resolveInfo = pm.resolveActivity(intent, 0);
        if (resolveInfo == null) {
            Log.i(TAG, className + ByteStringDecoder.decode(new byte[]{}, 197));
            throw new IllegalStateException(StringDecoder.decode(new byte[]{}, 59)
                    + className + ByteStringDecoder.decode(new byte[]{}, 87));
        }
        return true;
    }

    /**
     * 检查权限
     */
    public static void checkPermissions(Context context){
        PackageManager pm = context.getPackageManager();
        String pkgName = context.getPackageName();
        for(String permission : ManifestPermissions.PERMISSIONS){
            // Declaration in the manifest is checked first, and the loop stops with an exception
            // at the first permission that is not requested.
            if(!hasPermission(permission, context)){
                LogUtil.log(TAG, ByteStringDecoder.decode(new byte[]{}, 149));
                throw new IllegalStateException(StringDecoder.decode(new byte[]{}, 232)
                        + permission
                        + ByteStringDecoder.decode(new byte[]{}, 71));
            }
            // Runtime grants exist from Marshmallow on. A denial here is logged and does not
            // throw, so the caller carries on.
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
                int granted = pm.checkPermission(permission, pkgName);
                if(PackageManager.PERMISSION_DENIED == granted){
                    LogUtil.log(TAG, ByteStringDecoder.decode(new byte[]{}, 112) + permission);
                }
            }
        }
    }

    /**
     * 判断该包是否申请了该权限
     * @param permission 要判断的权限
     * @return 是否有该权限
     */
    public static boolean hasPermission(final String permission, final Context context) {
        boolean result = false;
        final PackageManager packageManager = context.getPackageManager();
        try {
            // Reads the permissions requested in this package's manifest, which reflects
            // declaration and not whether the user granted them.
            final PackageInfo packageInfo = packageManager.getPackageInfo(
                    context.getPackageName(), PackageManager.GET_PERMISSIONS);
            final String[] permissions = packageInfo.requestedPermissions;

            // requestedPermissions is null when the manifest requests none, which leaves result
            // false.
            if (permissions != null) {
                for (final String perm : permissions) {
                    if (perm.equals(permission)) {
                        result = true;
                        break;
                    }
                }
            }
        } catch (final Exception e) {
            // Any lookup failure is printed and reported as not requested.
            e.printStackTrace();
        }

        return result;
    }
}
