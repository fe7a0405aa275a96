/*
 * close skips null and passes any IOException on; closeQuietly closes each given stream in turn
 * and swallows IOException, so one failure does not stop the rest.
 */
package com.vivo.mobilead.util;

import java.io.Closeable;
import java.io.IOException;

/**
 * 流的关闭
 */
public class IoUtils {

    public static void close(Closeable closeable) throws IOException {
        if (closeable != null) {
            closeable.close();
        }
    }

    public static void closeQuietly(Closeable... closeables) {
        for (Closeable closeable : closeables) {
            try {
                close(closeable);
            } catch (IOException ignored) {
            }
        }
    }
}
