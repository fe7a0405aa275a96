/*
 * Opens a client URL through AccountManager for the activity held by the handler's starter, then
 * reports an event for that same activity. Both calls reach the activity through host.starter, so
 * the handler must carry a starter whose activity is set.
 */
package com.vivo.unionsdk.impl;

import com.vivo.unionsdk.channel2.AccountManager;
import com.vivo.unionsdk.report.ReportHelper;

import stringguard.runtime.codec.core.decoders.ByteStringDecoder;
import stringguard.runtime.codec.core.decoders.StringDecoder;

public class OpenClientUrlTask implements Runnable {

        public final OpenClientHandler host;

        public OpenClientUrlTask(final OpenClientHandler Host) {
            this.host = Host;
        }

        @Override
        public void run() {
            AccountManager.getInstance().openClientUrl(host.starter.activity,
                    ByteStringDecoder.decode(new byte[]{}, 3), 0);
            ReportHelper.reportEvent(host.starter.activity,
                    StringDecoder.decode(new byte[]{}, 27),
                    new String[]{ByteStringDecoder.decode(new byte[]{}, 139)});
        }
    }
