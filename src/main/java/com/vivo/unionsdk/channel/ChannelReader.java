/*
 * Reads the app's channel from its own installed APK on a TaskExecutor thread and passes it to a
 * ChannelInfoCallback. If the APK yields no valid channel, or reading throws, the same callback is
 * handed to NetChannelReader instead. When the APK read succeeds, onReadResult runs on the
 * executor's thread rather than the caller's.
 */
package com.vivo.unionsdk.channel;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.vivo.unionsdk.TaskExecutor;
import com.vivo.unionsdk.open.ChannelInfoCallback;
import com.vivo.unionsdk.utils.Logger;
import com.vivounion.ic.channelreader.ChannelReaderUtil;
import com.vivounion.ic.channelreader.NetChannelReader;
import com.vivounion.ic.channelreader.V1ChannelReader;
import com.vivounion.ic.channelreader.V2ChannelReader;
import com.vivounion.ic.channelunit.item.ChannalInfo;

import protect.runtime.strings.decoder.StringUtils.StringDecoder;
import protect.runtime.strings.decoder.StringUtils.ByteStringDecoder;

import java.io.File;

public class ChannelReader {
    public static void readChannelInfo(Context context, ChannelInfoCallback callback) {
        TaskExecutor.execute(new ReaderTask(context, context.getPackageName(), callback));
    }

    public static class ReaderTask implements Runnable {
        private final Context context;
        private final String packageName;
        private final ChannelInfoCallback callback;

        public ReaderTask(Context context, String packageName, ChannelInfoCallback callback) {
            this.context = context;
            this.packageName = packageName;
            this.callback = callback;
        }

        @Override
        public void run() {
            // With a null callback the task does nothing, since nothing could receive the result.
            if (this.callback != null) {
                try {
                    PackageManager packageManager = this.context.getPackageManager();
                    ApplicationInfo applicationInfo = packageManager.getApplicationInfo(this.packageName, 0);
                    File sourceApk = new File(applicationInfo.sourceDir);
                    // The mode picks the reader: modes 1 and 2 replace the general result with the
                    // V1 or V2 reader's result, and any other mode keeps the general one.
                    int mode = ChannelReaderUtil.getMode(sourceApk, this.packageName);
                    ChannalInfo channelInfo = ChannelReaderUtil.readChannel(sourceApk, this.packageName);
                    if (mode == 1) {
                        channelInfo = V1ChannelReader.readChannel(sourceApk, this.packageName);
                    } else if (mode == 2) {
                        channelInfo = V2ChannelReader.readChannl(sourceApk, this.packageName);
                    }

                    // Only a result that passes isRight is delivered. Otherwise the stored
                    // exception, if there is one, is logged before falling back to
                    // NetChannelReader.
                    if (channelInfo.isRight()) {
                        String channel = channelInfo.getChannel();
                        Logger.error(ByteStringDecoder.decode(new byte[] {}, 86), ByteStringDecoder.decode(new byte[] {}, 23) + channel);
                        this.callback.onReadResult(channel);
                    } else {
                        if (channelInfo.mException != null) {
                            Logger.error(ByteStringDecoder.decode(new byte[] {}, 141), StringDecoder.decode(new byte[] {}, 161), channelInfo.mException);
                        } else {
                            Logger.error(StringDecoder.decode(new byte[] {}, 118), StringDecoder.decode(new byte[] {}, 8));
                        }

                        NetChannelReader.getChannelInfo(this.context, this.packageName, this.callback);
                    }

                } catch (Exception ex) {
                    // Any exception, such as PackageManager not finding the package, also falls
                    // back to NetChannelReader with the same callback.
                    Logger.errorWithCause(ByteStringDecoder.decode(new byte[] {}, 242), StringDecoder.decode(new byte[] {}, 252), ex);
                    NetChannelReader.getChannelInfo(this.context, this.packageName, this.callback);
                }
            }
        }
    }
}
