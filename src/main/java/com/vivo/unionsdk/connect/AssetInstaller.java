/*
 * Copies bundled assets into app storage. copyAsset deletes the target's parent folder with
 * deleteRecursively, recreates it and creates an empty target file, then streams the asset into
 * that file. An instance holds the application context, a main-looper Handler, a listener and an
 * install path under the app's files directory, all set once in the constructor.
 */
package com.vivo.unionsdk.connect;

import android.content.Context;
import android.os.Handler;

import com.vivo.unionsdk.utils.Logger;

import guard.text.runtime.codec.impl.ByteStringDecoder;
import guard.text.runtime.codec.impl.StringDecoder;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public final class AssetInstaller {

    private Listener listener;
    private Context appContext = null;
    private String installPath;
    private Handler handler = null;

    public AssetInstaller(Context context, Listener listener) {
        // Stores the application-wide context taken from the caller's context, not the passed
        // context itself.
        appContext = context.getApplicationContext();
        this.listener = listener;
        // Bound to the main looper, so anything posted through this handler runs on the UI thread.
        handler = new Handler(appContext.getMainLooper());
        // The install path is the absolute files directory, the platform separator and a fixed
        // subfolder name.
        installPath = appContext.getFilesDir().getAbsolutePath() + File.separator
                + StringDecoder.decode(new byte[]{}, 41);
    }

    public String getInstallPath() {
        return null;
    }

    public interface Listener {
    }

    /**
     * 递归删除文件夹
     *
     * @param file 文件对象
     */
    public static void deleteRecursively(File file) {
        // Null is a no-op. A path that does not exist is neither file nor directory, so it is
        // skipped silently too.
        if (file == null) {
            return;
        }

        if (file.isFile()) {
            file.delete();
        } else if (file.isDirectory()) {
            File[] files=null;
            // listFiles returns null on an I/O error. Either that or an empty listing lets the
            // folder be deleted directly.
            if ((files = file.listFiles()) == null || files.length == 0) {
                file.delete();
            } else {
                // Children are removed first because File.delete fails on a non-empty directory.
                // Delete results are ignored, so one failure leaves the rest of that branch in
                // place.
                for (int i = 0; i < files.length; i++) {
                    deleteRecursively(files[i]);
                }
                file.delete();
            }
        }
    }

    /**
     * Returns true only when the whole asset was written, and false if the target could not be
     * created or any exception occurred while opening, reading or writing. It is destructive: the
     * entire parent folder of target, including any sibling files, is deleted first.
     */
    public static boolean copyAsset(Context context, String assetPath, File target) {
        // 准备文件夹
        File parentFolder = target.getParentFile();
        // A target with no parent, such as a bare relative name, skips the cleanup and mkdirs
        // steps.
        if (parentFolder != null) {
            // 删除旧文件
            deleteRecursively(parentFolder);

            // 重建文件夹
            if (!parentFolder.exists()) {
                parentFolder.mkdirs();
            }
        }

        // 准备目标文件
        if (!target.exists()) {
            try {
                // A creation failure is only logged here; the existence check below turns it into
                // a false result.
                target.createNewFile();
            } catch (IOException ex) {
                Logger.e(ByteStringDecoder.decode(new byte[]{}, 21), ByteStringDecoder.decode(new byte[]{}, 61), ex);
            }
        }

        if (!target.exists()) {
            String tag = ByteStringDecoder.decode(new byte[]{}, 118) + target.getAbsolutePath();
            Logger.e(ByteStringDecoder.decode(new byte[]{}, 181), tag);
            return false;
        }

        // 复制assets中的文件到目标文件
        InputStream is = null;
        BufferedInputStream bis = null;
        BufferedOutputStream bos = null;

        boolean ret = false;
        try {
            is = context.getAssets().open(ByteStringDecoder.decode(new byte[]{}, 118) + File.separator + assetPath);
            bis = new BufferedInputStream(is);
            bos = new BufferedOutputStream(new FileOutputStream(target));

            final int bufSize = 8192;
            byte[] buf = new byte[bufSize];
            int read;
            // Reads up to 8192 bytes per pass until read returns -1 at end of stream. For example,
            // a 20000-byte asset is copied as 8192, 8192 and 3616 bytes.
            while ((read = bis.read(buf, 0, bufSize)) > 0) {
                bos.write(buf, 0, read);
            }

            bos.flush();
            bos.close();
            bis.close();

            // Set only after flush and close succeed, so a partial copy returns false while the
            // partly written target stays on disk.
            ret = true;
        } catch (Exception ex) {
            Logger.w(ByteStringDecoder.decode(new byte[]{}, 135), StringDecoder.decode(new byte[]{}, 115), ex);
        } finally {
            // Closing again here releases the streams on the exception path as well; errors from
            // close are swallowed.
            if (bos != null) {
                try {
                    bos.close();
                } catch (IOException ex) {
                }
            }
            if (bis != null) {
                try {
                    bis.close();
                } catch (IOException ex) {
                }
            }
            if (is != null) {
                try {
                    is.close();
                } catch (IOException ex) {
                }
            }
        }
        return ret;
    }

}
