/*
 * Click handler that closes NoticeManager's current dialog and cancels its timer, then schedules a
 * DelayedDismissTask after a delay so the notice is shown again.
 */
package app.net.request;

import android.content.Context;
import android.view.View;

import app.common.text.util.decoder.ByteStringDecoder;
import app.util.Logger;
import app.util.MainThread;

public class DismissClickListener implements View.OnClickListener {
    public final NoticeManager manager;
    public final Context context;
    public final String message;

    public DismissClickListener(NoticeManager manager, Context context, String message) {
        this.manager = manager;
        this.context = context;
        this.message = message;
    }

    @Override
    public void onClick(View v) {
        Logger.logDebugSecondary(ByteStringDecoder.decode(new byte[]{}, 146), ByteStringDecoder.decode(new byte[]{}, 102));
        // The dialog and the timer are each looked up and null-checked separately, so a click
        // before either exists just skips that step.
        if (NoticeManager.getDialog(manager) != null) {
            NoticeManager.getDialog(manager).dismiss();
        }
        if (NoticeManager.getTimer(manager) != null) {
            NoticeManager.getTimer(manager).cancel();
        }
        // The task keeps a reference to this listener, so it reuses the same manager, context and
        // message; the delay passed is 1000L.
        MainThread.postDelayed3(new DelayedDismissTask(this), 1000L);
    }

}
