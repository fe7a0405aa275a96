/*
 * Builds File paths under the app's cache directories and its private app directories. It also
 * offers small helpers to hash keys into file names, to read and write whole files as text, and to
 * measure and delete directory trees. Most getters create their directory with mkdirs on first
 * request; getAppCacheSubDir, getNamedFile, getPrivateRootDir, getPrivateSubFile and getKeyedFile
 * only build a path. The lookups getCachedFile and getValidCacheFile refresh modification times on
 * each hit, so the times track last use. Most paths hang off the application context held by the
 * manager singleton, so that context must be available before those methods run.
 */
package com.qq.e.comm.plugin.util;

import android.content.Context;
import android.text.TextUtils;

import com.qq.e.comm.managers.GDTADManager;
import com.qq.e.comm.plugin.encoding.CharsetConstants;
import com.qq.e.comm.util.Md5Util;

import support.text.codec.core.decode.ByteStringDecoder;
import support.text.codec.core.decode.StringDecoder;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

public class CacheFileUtil {
  private static final String TAG;

  static {
    TAG = ByteStringDecoder.decode(new byte[]{}, 155);
  }

  /**
   * Returns a fixed subdirectory of getRootDir, creating it when absent.
   */
  public static File getSdkDir() {
    File file = getRootDir();
    if (file == null) {
      return null;
    }
    file = new File(file, StringDecoder.decode(new byte[]{}, 0));
    if (!file.exists()) {
      file.mkdirs();
    }

    return file;
  }

  public static File getAppCacheDir(Context paramContext) {
    File file = new File(paramContext.getApplicationContext().getCacheDir(),
            StringDecoder.decode(new byte[]{}, 222));
    if (!file.exists()) {
      file.mkdirs();
    }
    return file;
  }

  /**
   * Resolves a name inside getSdkDir. An empty name or a missing SDK directory gives null. A file
   * that does not exist is still returned, so callers must check exists(). Any exception is logged
   * and turned into null.
   */
  public static File getCachedFile(String paramString) {
    File file;
    try {
      file = getSdkDir();
      if (TextUtils.isEmpty(paramString) || file == null || !file.exists()) {
        return null;
      }

      file = new File(file, paramString);
      if (file.exists()) {
        // Setting the time on each hit makes the modification time record the last lookup rather
        // than the last write.
        file.setLastModified(System.currentTimeMillis());
      }
    } catch (Exception ex) {
      LogUtil.error(TAG, StringDecoder.decode(new byte[]{}, 216), ex);
      return null;
    }

    return file;
  }

  /**
   * Deletes children depth-first before the directory itself, because File.delete only removes
   * empty directories. A null argument or a plain file is left untouched.
   */
  public static void deleteRecursive(File paramFile) {
    if (paramFile != null) {
      if (!paramFile.isDirectory()) {
        return;
      }

      File[] arrayOfFile = paramFile.listFiles();
      for (File app : arrayOfFile) {
        if (app.isDirectory()) {
          deleteRecursive(app);
        } else {
          app.delete();
        }
      }
      paramFile.delete();
    }
  }

  /**
   * Writes the whole string with DEFAULT_CHARSET and replaces any existing content. A null file or
   * empty text writes nothing, and IOExceptions are ignored, so callers get no signal of failure.
   */
  public static void writeString(File paramFile, String paramString) {
    if (paramFile != null && !TextUtils.isEmpty(paramString)) {
      try {
        FileOutputStream out = new FileOutputStream(paramFile);
        byte[] bytes = paramString.getBytes(CharsetConstants.DEFAULT_CHARSET);
        out.write(bytes);
        out.flush();
        out.close();
      } catch (IOException ex) {
      }
    }
  }

  /**
   * Sums file lengths recursively, walking only directories, so a plain file passed in counts as
   * 0. For example, a directory with files of 10 and 20 bytes plus a subdirectory holding 5 bytes
   * gives 35.
   */
  public static long getDirSize(File paramFile) {
    if (paramFile == null) {
      return 0L;
    }

    long l2 = 0L;
    if (paramFile.isDirectory()) {
      File[] arrayOfFile = paramFile.listFiles();
      for (File app : arrayOfFile) {
        if (app.isDirectory()) {
          l2 += getDirSize(app);
        } else {
          l2 += app.length();
        }
      }
    }
    return l2;
  }

  /**
   * Only builds the path; unlike getAppCacheDir, it does not create the directory.
   */
  public static File getAppCacheSubDir() {
    return new File(GDTADManager.getInstance().getAppContext().getCacheDir(),
            StringDecoder.decode(new byte[]{}, 238));
  }

  public static File getContextCacheDir(Context context) {
    File localFile = new File(context.getApplicationContext().getCacheDir(),
            ByteStringDecoder.decode(new byte[]{}, 40));
    if (!localFile.exists()) {
      localFile.mkdirs();
    }
    return localFile;
  }

  /**
   * Looks up the entry stored under hashKey(key) in getDataCacheDir. A hit needs both the data
   * file and its companion marker, which has the same name plus a fixed suffix. A marker found
   * without its data file is deleted and the lookup misses. Errors are logged and give null.
   */
  public static File getValidCacheFile(String key) {
    try {
      File localFile = getDataCacheDir();
      if (localFile != null) {
        String str = hashKey(key);
        if (!TextUtils.isEmpty(str)) {
          // the entry is only returned when both the companion file and the data file exist
          File file2 = new File(localFile, str +
                  ByteStringDecoder.decode(new byte[]{}, 113));
          File file = new File(localFile, str);
          if (file2.exists()) {
            if (file.exists()) {
              // Both files get a fresh time so they age together.
              file.setLastModified(System.currentTimeMillis());
              file2.setLastModified(System.currentTimeMillis());
              LogUtil.debug(TAG, StringDecoder.decode(new byte[]{}, 172), new Object[]{file.getName()});
              return file;
            } else {
              file2.delete();
            }
          }
        }
      }
    } catch (Exception localException) {
      LogUtil.error(TAG, StringDecoder.decode(new byte[]{}, 105), localException);
      return null;
    }
    return null;
  }

  /**
   * Prefers external cache storage. getExternalCacheDir returns null when that storage is
   * unavailable, and the internal cache directory is used instead.
   */
  public static File getExternalOrInternalCacheDir() {

    File externalCacheDir = GDTADManager.getInstance().getAppContext().getApplicationContext().getExternalCacheDir();
    File cacheDir = GDTADManager.getInstance().getAppContext().getApplicationContext().getCacheDir();
    return externalCacheDir == null ? cacheDir : externalCacheDir;
  }

  /**
   * Reads the file in one read sized by available() and decodes it with DEFAULT_CHARSET. A null or
   * missing file, or an IOException, yields null.
   */
  public static String readString(File paramFile) {
    String returnStr = null;
    if (paramFile != null && paramFile.exists()) {
      FileInputStream localFileInputStream = null;
      try {
        localFileInputStream = new FileInputStream(paramFile);
        byte[] arrayOfByte = new byte[localFileInputStream.available()];
        localFileInputStream.read(arrayOfByte);
        returnStr = new String(arrayOfByte, CharsetConstants.DEFAULT_CHARSET);
      } catch (IOException localException) {
      } finally {
        if (localFileInputStream != null) {
          try {
            localFileInputStream.close();
          } catch (IOException localIOException1) {
          }
        }
      }
    }

    return returnStr;
  }

  /**
   * Shared by getValidCacheFile and getHashedFile, so both resolve the same key to the same file
   * name.
   */
  public static String hashKey(String str) {
    return Md5Util.encode(str);
  }

  /**
   * Base for getSdkDir, getTempDir, getDataCacheDir and getResourceDir. It is a fixed subdirectory
   * of getExternalOrInternalCacheDir, created on demand.
   */
  public static File getRootDir() {
    File file = new File(getExternalOrInternalCacheDir(), StringDecoder.decode(new byte[]{}, 133));
    if (!file.exists()) {
      file.mkdirs();
    }

    return file;
  }

  /**
   * Places the hashed name under getPluginDataDir in private app storage rather than in the cache.
   * Unlike getValidCacheFile, it does not check that the file exists. An empty hash gives null.
   */
  public static File getHashedFile(String paramString) {
    File file1 = getPluginDataDir();
    if (file1 != null) {
      paramString = hashKey(paramString);
      if (!TextUtils.isEmpty(paramString)) {
        return new File(file1, paramString);
      }
    }

    return null;
  }

  /**
   * Mode 0 is Context.MODE_PRIVATE, and getDir creates the directory. Copying it through its
   * absolute path gives a new File for the same location.
   */
  public static File getSdkPrivateDir() {
    File file = GDTADManager.getInstance().getAppContext().getDir(StringDecoder.decode
            (new byte[]{}, 196), 0);
    File destFile = new File(file.getAbsolutePath());
    destFile.mkdirs();
    return destFile;
  }

  /**
   * The path is getPrivateSubFile(key) followed by a fixed file name, so each key gets its own
   * subdirectory. Nothing is created on disk.
   */
  public static File getKeyedFile(String key) {
    String pathStr = getPrivateSubFile(key).getAbsolutePath() + File.separator +
            StringDecoder.decode(new byte[]{}, 154);
    return new File(pathStr);
  }

  public static File getPluginDataDir() {
    File file = new File(getAppPrivateDir(), StringDecoder.decode(new byte[]{}, 148));
    if (!file.exists()) {
      file.mkdirs();
    }

    return file;
  }

  /**
   * Joins str onto getPrivateRootDir by string concatenation, so str may carry further path
   * segments.
   */
  public static File getNamedFile(java.lang.String str) {
    return new File(getPrivateRootDir() + File.separator + str);
  }

  public static File getTempDir() {
    File file = getRootDir();
    if (file == null) {
      return null;
    }

    File file1 = new File(file, ByteStringDecoder.decode(new byte[]{}, 22));
    if (!file1.exists()) {
      file1.mkdirs();
    }

    return file1;
  }

  /**
   * Joins paramStr onto getAppPrivateDir by string concatenation, without creating anything.
   */
  public static File getPrivateSubFile(String paramStr) {
    File localFile = getAppPrivateDir();
    localFile = new File(localFile.getAbsolutePath() + File.separator + paramStr);
    return localFile;
  }

  public static File getDownloadDir() {
    File file = new File(GDTADManager.getInstance().getAppContext().getCacheDir(),
            StringDecoder.decode(new byte[]{}, 166));
    if (!file.exists()) {
      file.mkdirs();
    }

    return file;
  }

  /**
   * Only builds the path; the fixed subdirectory is not created here.
   */
  public static File getPrivateRootDir() {
    return new File(getAppPrivateDir().getAbsolutePath() + File.separator +
            ByteStringDecoder.decode(new byte[]{}, 223));
  }

  /**
   * Shared parent for getPluginDataDir, getPrivateSubFile and getPrivateRootDir. getDir creates it
   * when absent.
   */
  public static File getAppPrivateDir() {
    return GDTADManager.getInstance().getAppContext().getDir(StringDecoder.decode(new byte[]{}, 95), 0);
  }

  public static File getLogDir() {
    File localFile = new File(GDTADManager.getInstance().getAppContext().getCacheDir(),
            ByteStringDecoder.decode(new byte[]{}, 79));
    if (!localFile.exists()) {
      localFile.mkdirs();
    }
    return localFile;
  }

  public static File getCrashDir() {
    File file = new File(GDTADManager.getInstance().getAppContext().getCacheDir(),
            StringDecoder.decode(new byte[]{}, 159));
    if (!file.exists()) {
      file.mkdirs();
    }

    return file;
  }

  /**
   * Holds the hashed entries and companion markers that getValidCacheFile reads.
   */
  public static File getDataCacheDir() {
    File localFile = getRootDir();
    if (localFile == null) {
      return null;
    }

    localFile = new File(localFile, ByteStringDecoder.decode(new byte[]{}, 13));
    if (!localFile.exists()) {
      localFile.mkdirs();
    }

    return localFile;
  }

  public static File getResourceDir() {
    File localFile = getRootDir();
    if (localFile == null) {
      return null;
    }

    localFile = new File(localFile, ByteStringDecoder.decode(new byte[]{}, 133));
    if (!localFile.exists()) {
      localFile.mkdirs();
    }

    return localFile;
  }
}
