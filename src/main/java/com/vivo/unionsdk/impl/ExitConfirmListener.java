/*
 * Handles the positive button of the exit dialog built by ChannelImpl.exit: it closes the dialog,
 * tells the game through onExitConfirm, releases PayManager and sends an end-of-session report.
 * The session length is the current time minus the channel's start time, and the report uses the
 * channel's stored context, so both depend on initSdk having run.
 */
package com.vivo.unionsdk.impl;

import android.content.DialogInterface;

import com.vivo.unionsdk.open.VivoExitCallback;
import com.vivo.unionsdk.pay.PayManager;
import com.vivo.unionsdk.report.ReportHelper;

import stringguard.runtime.codec.core.decoders.ByteStringDecoder;
import stringguard.runtime.codec.core.decoders.StringDecoder;

import java.util.HashMap;

public class ExitConfirmListener implements DialogInterface.OnClickListener {
        public final VivoExitCallback callback;
        public final ChannelImpl channel;

        public ExitConfirmListener(final ChannelImpl channelImpl,
                            final VivoExitCallback exitCallback) {
            this.channel = channelImpl;
            this.callback = exitCallback;
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            dialog.cancel();
            callback.onExitConfirm();
            PayManager.getInstance().release();

            long mEndTime = System.currentTimeMillis();
            // Example: start at 1,000,000 ms and confirm at 1,090,000 ms gives 90,000, sent as the
            // string "90000".
            long durationMillis = mEndTime - ChannelImpl.getStartTime(channel);

            HashMap<String, String> endMap = new HashMap<>();
            // The timestamp is read again here instead of reusing mEndTime, so it can be slightly
            // later than the value used for the duration.
            endMap.put(StringDecoder.decode(new byte[]{}, 252),
                String.valueOf(System.currentTimeMillis()));
            endMap.put(StringDecoder.decode(new byte[]{}, 2),
                    StringDecoder.decode(new byte[]{}, 12));
            endMap.put(ByteStringDecoder.decode(new byte[]{}, 30),
                String.valueOf(durationMillis));
            // Same report type 1 as the start report in initSdk, tagged with the host package
            // name.
            ReportHelper.report(endMap, ChannelImpl.getContext(channel), 1, ChannelImpl.getContext(channel).getPackageName(),
                null);
        }
    }
