/*
 * Unpacks a zip stream into a directory and deletes directories recursively, either directly or on
 * a background pool. unzip writes each entry under the target directory and returns whether at
 * least one file was written. When nothing was written, or an I/O error occurs, it removes the
 * whole target directory.
 */
package com.vivo.mobilead.cache2;

import com.vivo.mobilead.util.IoUtils;
import com.vivo.mobilead.util.thread.ThreadUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * 素材压缩包的解压与目录删除
 */
public class ZipUtils {

    /** 把 zip 流解压到目录中；失败时删除已解出的内容 */
    public static boolean unzip(String dirPath, InputStream inputStream) {
        File dir = new File(dirPath);
        ZipInputStream zip = new ZipInputStream(inputStream);
        // This becomes true only after a file entry has been fully written, so an archive with
        // nothing but directories, or an empty archive, counts as failure.
        boolean any = false;
        try {
            ZipEntry entry;
            byte[] buffer = new byte[8 * 1024];
            // Paths are compared in canonical form, so ".." segments and symbolic links are
            // resolved before the check.
            String dirCanonical = dir.getCanonicalPath();
            while ((entry = zip.getNextEntry()) != null) {
                File target = new File(dir, entry.getName());
                String targetCanonical = target.getCanonicalPath();
                // An entry must resolve to the directory itself or to something beneath it. A name
                // like "../x" resolves outside the directory and aborts the whole unzip.
                if (!targetCanonical.equals(dirCanonical)
                        && !targetCanonical.startsWith(dirCanonical + File.separator)) {
                    throw new IOException("Zip entry outside target directory: " + entry.getName());
                }
                if (entry.isDirectory()) {
                    target.mkdirs();
                    continue;
                }
                // Entries can arrive without their parent directory entries, so the parents are
                // created first.
                target.getParentFile().mkdirs();
                OutputStream out = new FileOutputStream(target);
                try {
                    int read;
                    while ((read = zip.read(buffer)) != -1) {
                        out.write(buffer, 0, read);
                    }
                } finally {
                    // The file is closed even when a write fails, and the exception still reaches
                    // the outer catch.
                    IoUtils.closeQuietly(out);
                }
                any = true;
            }
        } catch (IOException e) {
            // A partial extraction is discarded, so the target directory is deleted below even if
            // some files were written.
            any = false;
        }
        if (!any) {
            // Deletes the target directory as a whole, including anything it held before this
            // call.
            deleteDir(dir);
        }
        return any;
    }

    public static void deleteDirAsync(final String dirPath) {
        ThreadUtils.executeOnPool(new Runnable() {
            @Override
            public void run() {
                deleteDir(new File(dirPath));
            }
        });
    }

    private static void deleteDir(File file) {
        // listFiles gives null for a plain file or a directory that cannot be read, so recursion
        // stops there.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteDir(child);
            }
        }
        // Children go first because File.delete removes a directory only when it is empty.
        file.delete();
    }
}
