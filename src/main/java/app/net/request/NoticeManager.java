package app.net.request;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.CountDownTimer;

import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import ads.host.plugin.AdHost;
import app.settings.SettingsFacade;
import app.ui.countdown.expiry.ExpiredWorker;
import app.ui.countdown.expiry.TimeFormatter;

/**
 * The repeating notice of the time left: a dialog with a title, a message and a close button, whose timer runs its
 * seconds. The close button (DismissClickListener) closes it and shows it again a second later for 120 s
 * (DelayedDismissTask); when the time is over it closes and the expiry dialog (ExpiredWorker) ends the game. Its
 * text is the settings' {@code notice} value.
 */
public class NoticeManager {

    public static final String NOTICE_KEY = "notice";
    public static final int NOTICE_SECONDS = 120;

    private static final NoticeManager instance = new NoticeManager();

    private Dialog dialog;
    private CountDownTimer timer;

    public static NoticeManager getInstance() {
        return instance;
    }

    public static Dialog getDialog(NoticeManager manager) {
        return manager.dialog;
    }

    public static CountDownTimer getTimer(NoticeManager manager) {
        return manager.timer;
    }

    /** Shows the notice on the game's activity when there is one (the countdown service's start). */
    public void start(Context context) throws InterruptedException {
        Activity activity = AdHost.getInstance().getCurrentActivity();
        if (activity != null) {
            showNotice(activity);
        }
    }

    public void showNotice(Context context) throws InterruptedException {
        showNotice(this, context, TimeFormatter.formatSeconds(NOTICE_SECONDS),
                SettingsFacade.shared().getStringWithDefault(NOTICE_KEY, ""), NOTICE_SECONDS);
    }

    /** Shows the notice in place of the one up (on the main thread). */
    public static void showNotice(NoticeManager manager, Context context, String title, String message, int seconds) {
        if (manager.timer != null) {
            manager.timer.cancel();
        }
        if (manager.dialog != null) {
            manager.dialog.dismiss();
        }
        final AlertDialog notice = new AlertDialog.Builder(context).setTitle(title).setMessage(message)
                .setCancelable(false).setPositiveButton(android.R.string.ok, null).create();
        notice.show();
        notice.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(
                new DismissClickListener(manager, context, message));
        manager.dialog = notice;
        manager.timer = new CountDownTimer(seconds * 1000L, 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                notice.dismiss();
                WorkManager.getInstance(notice.getContext()).enqueue(
                        new OneTimeWorkRequest.Builder(ExpiredWorker.class).build());
            }
        }.start();
    }
}
