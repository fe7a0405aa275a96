/*
 * Computes a file's digest and returns it as an upper-case hex string, with two helpers beside it:
 * splitting the class loader's text form into class path entries, and a null-or-empty check for
 * byte arrays. fileDigest streams the file through MessageDigest in chunks, then passes the raw
 * digest to bytesToHex. Failures are logged through LogUtil and reported as an empty string.
 */
package com.vivo.secboxsdk.util;

import protect.runtime.strings.decoder.StringUtils.StringDecoder;
import protect.runtime.strings.decoder.StringUtils.ByteStringDecoder;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.security.MessageDigest;

/**
 * 文件摘要算法实现。
 *
 *
 */

public class FileDigest {
    // 从类加载器的描述中提取类路径列表
    public static String[] classPathEntries() {
        ClassLoader loader = FileDigest.class.getClassLoader();
        if (loader == null) {
            return null;
        }
        // A null loader, or text without the decoded marker, gives null. Otherwise the text from
        // the marker on has two decoded patterns removed and is split on a third; replaceAll and
        // split treat their arguments as regular expressions.
        String classPathString = loader.toString();
        int pathStartAt = classPathString.indexOf(ByteStringDecoder.decode(new byte[] {}, 205));
        if (pathStartAt != -1) {
            String fullPathString = classPathString.substring(pathStartAt);
            String clearPathString = fullPathString.replace(StringDecoder.decode(new byte[] {}, 56), "");
            clearPathString = clearPathString.replaceAll(StringDecoder.decode(new byte[] {}, 89), "");
            String[] paths = clearPathString.split(ByteStringDecoder.decode(new byte[] {}, 180));
            return paths;
        }
        return null;
    }

    // 换算为HEX字符串
    private static String bytesToHex(byte[] buf) {
        StringBuffer strbuf = new StringBuffer();
        for (int i = 0; i < buf.length; ++i) {
            // Masking with 0xFF maps a negative byte into 0..255, so -1 becomes 255, printed as ff
            // and later FF. A byte of 10 prints as the single digit a, so a decoded prefix is
            // added first to keep a fixed width per byte.
            String hex = Integer.toHexString(buf[i] & 0xFF);
            if (hex.length() == 1) {
                strbuf.append(StringDecoder.decode(new byte[] {}, 98));
            }
            strbuf.append(hex);
        }
        return strbuf.toString().toUpperCase();
    }
    

    // 计算文件摘要
    public static String fileDigest(File file) {
        // 非文件不处理。
        if (!file.isFile()) {
            return "";
        }
        int len = 0;
        // Only the first len bytes of each 20480-byte read are digested, so a short final read
        // adds no stale data.
        byte[] buf = new byte[20480];
        MessageDigest mdigest = null;
        FileInputStream fs = null;
        try {
            // 得到摘要实例
            mdigest = MessageDigest.getInstance(ByteStringDecoder.decode(new byte[] {}, 104));
            fs = new FileInputStream(file);
            while ((len = fs.read(buf)) != -1) {
                mdigest.update(buf, 0, len);
            }
        } catch (Exception e) {
            // Any Exception, including an unknown algorithm or an unreadable file, is logged, the
            // stream is closed if it was opened, and the empty string is returned, the same value
            // a non-file gets.
            LogUtil.logErrorWithCause(StringDecoder.decode(new byte[] {}, 76), StringDecoder.decode(new byte[] {}, 196) + e.getMessage(), e);
            if (fs != null) {
                try {
                    fs.close();
                } catch (IOException closeError) {
                    LogUtil.logErrorWithCause(StringDecoder.decode(new byte[] {}, 252), ByteStringDecoder.decode(new byte[] {}, 81) + closeError.getMessage(), closeError);
                }
            }
            return "";
        } catch (Throwable t) {
            // Throwables that are not Exceptions still close the stream, but they are rethrown.
            if (fs != null) {
                try {
                    fs.close();
                } catch (IOException closeError) {
                    LogUtil.logErrorWithCause(ByteStringDecoder.decode(new byte[] {}, 244), StringDecoder.decode(new byte[] {}, 228) + closeError.getMessage(), closeError);
                }
            }
            throw t;
        }
        try {
            fs.close();
        } catch (IOException e) {
            LogUtil.logErrorWithCause(StringDecoder.decode(new byte[] {}, 226), ByteStringDecoder.decode(new byte[] {}, 190) + e.getMessage(), e);
        }
        
        return bytesToHex(mdigest.digest());
    }

    // 是否为空
    public static boolean isNullOrEmpty(byte[] buf) {
        return buf == null || buf.length == 0;
    }
}
