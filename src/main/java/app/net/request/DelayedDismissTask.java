/*
 * Runnable that shows a notice again through NoticeManager, using the manager, context and message
 * held by the DismissClickListener that created it.
 */
package app.net.request;

import app.common.text.util.decoder.ByteStringDecoder;
import app.ui.countdown.expiry.TimeFormatter;

public class DelayedDismissTask implements Runnable {
    public final DismissClickListener listener;

    public DelayedDismissTask(DismissClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        // The notice text has 120 seconds formatted by TimeFormatter in the middle, and the same
        // 120 is passed as the last argument.
        NoticeManager.showNotice(listener.manager,listener.context, ByteStringDecoder.decode(new byte[]{}, 55) + TimeFormatter.formatSeconds(120) + ByteStringDecoder.decode(new byte[]{}, 118), listener.message, 120);
    }
}
