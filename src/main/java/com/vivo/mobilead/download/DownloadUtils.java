/*
 * Decides where an ad's APK is saved and checks or deletes it. The file name comes from the
 * download URL's hash, under the ad_apk folder in the app's files directory. Paths come from the
 * AdContextHolder context, or from a context the caller passes.
 */
package com.vivo.mobilead.download;

import android.content.Context;
import android.content.pm.PackageInfo;

import com.vivo.ic.dm.DownloadManager;
import com.vivo.mobilead.manager.AdContextHolder;

import java.io.File;

/**
 * 广告应用下载的文件：保存在应用私有目录 ad_apk 下（与 res/xml/ad_file_paths 一致），按下载地址命名
 */
public class DownloadUtils {
    private static final String DIR = "ad_apk";

    /** 建好保存目录 */
    public static void init() {
        Context context = AdContextHolder.getInstance().getContext();
        if (context != null) {
            // mkdirs does nothing when the folder already exists, so init can be called
            // repeatedly.
            new File(context.getFilesDir(), DIR).mkdirs();
        }
    }

    /** 该地址已有的下载 id，没有时为 -1 */
    public static long queryDownloadId(String packageName, String url) {
        // Looks the download up by URL alone through DownloadManager. A null URL gives -1 without
        // asking it.
        return url == null ? -1 : DownloadManager.getInstance().queryId(url);
    }

    public static String getSavePath(String url) {
        return getApkPath(AdContextHolder.getInstance().getContext(), url);
    }

    public static String getApkPath(Context context, String url) {
        // The hash is masked to an unsigned 32-bit value before the hex conversion, so a hash of
        // -1 gives "ffffffff.apk". String.valueOf turns a null URL into "null", so it still gets a
        // name.
        String name = Long.toHexString(String.valueOf(url).hashCode() & 0xffffffffL) + ".apk";
        return new File(new File(context.getFilesDir(), DIR), name).getAbsolutePath();
    }

    /** 下载的文件是否是该版本的安装包 */
    public static boolean checkApk(Context context, String url, long versionCode) {
        PackageInfo info = context.getPackageManager().getPackageArchiveInfo(getApkPath(context, url), 0);
        // Parsing the archive fails, and gives false, for a missing or broken file. A versionCode
        // of 0 or less accepts any APK that parses.
        return info != null && (versionCode <= 0 || info.versionCode == versionCode);
    }

    public static void deleteApk(String url) {
        new File(getSavePath(url)).delete();
    }
}
