/*
 * Stand-in for the vivo channel-reader library (outside code that can't be had). The library's own channel
 * formats are unknown; this stand-in reads the channel that a packaging tool writes into the APK's ZIP comment,
 * and reports no scheme-specific mode (0), so the callers use readChannel's result.
 */
package com.vivounion.ic.channelreader;

import com.vivounion.ic.channelunit.item.ChannalInfo;

import java.io.File;
import java.io.IOException;
import java.util.zip.ZipFile;

public final class ChannelReaderUtil {
    private ChannelReaderUtil() {
    }

    /** Which signing scheme's reader to use: 1 (v1) or 2 (v2); this stand-in has none of them. */
    public static int getMode(File apk, String packageName) {
        return 0;
    }

    public static ChannalInfo readChannel(File apk, String packageName) {
        try (ZipFile zip = new ZipFile(apk)) {
            String comment = zip.getComment();
            return new ChannalInfo(comment == null ? null : comment.trim(), null);
        } catch (IOException e) {
            return new ChannalInfo(null, e);
        }
    }
}
