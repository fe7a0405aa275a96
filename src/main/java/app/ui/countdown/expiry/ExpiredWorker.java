/*
 * WorkManager worker that logs a message and then, through MainThread.post3, shows a modal dialog
 * over the activity AdHost reports as current. The dialog is 80% of the screen width and cannot be
 * dismissed with back or an outside touch. Its only button ends the process. doWork returns
 * success right after posting, without waiting for the dialog.
 */
package app.ui.countdown.expiry;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.ex.xxpsd.vivo.R;

import app.common.text.util.decoder.ByteStringDecoder;
import app.common.text.util.decoder.StringDecoder;
import ads.host.plugin.AdHost;
import app.util.Logger;
import app.util.MainThread;

public class ExpiredWorker extends Worker {

    public ExpiredWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
        StringDecoder.decode(new byte[]{}, 97);
    }

    @NonNull
    @Override
    public Result doWork() {
        Logger.logDebugSecondary(StringDecoder.decode(new byte[]{}, 200), ByteStringDecoder.decode(new byte[]{}, 38));
        // The current activity is looked up here and again inside showExpiredDialog. The dialog is
        // attached to the second lookup, and the passed context is used only for inflating the
        // layout and reading the string.
        MainThread.post3(() -> showExpiredDialog(AdHost.getInstance4().getCurrentActivity()));
        return Result.success();
    }

    public final void showExpiredDialog(Context context) {
        Activity activity = AdHost.getInstance4().getCurrentActivity();
        // Nothing is shown when there is no current activity or it is finishing or destroyed,
        // because a dialog needs a live window to attach to.
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        Dialog dialog = new Dialog(activity, R.style.sin);
        View customView = LayoutInflater.from(context).inflate(R.layout.xku, null);
        TextView messageText = customView.findViewById(R.id.t2v);
        messageText.setText(context.getString(R.string.jwz));
        customView.findViewById(R.id.sob).setOnClickListener(v -> {
            ObjectAnimator.ofFloat(v, View.ALPHA, 0.0F, 1.0F, 300.0F).start();
            // This runs right after the fade starts, so the process ends immediately after the
            // click.
            System.exit(0);
        });
        dialog.setContentView(customView);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        Window window = dialog.getWindow();
        // The window attributes are changed after show(). For example, a 1080-pixel-wide display
        // gives (int)(1080 * 0.8) = 864 pixels.
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.width = (int) (context.getResources().getDisplayMetrics().widthPixels * 0.8);
        attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(attributes);
    }
}
