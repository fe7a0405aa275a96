/*
 * Activity that shows short toasts centred on screen. showToast posts every toast through the
 * Handler created in onCreate, and three ready-made Runnables call showToast: two with fixed
 * decoded texts and one with the current pendingMessage.
 */
package app.net.request;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.widget.Toast;

import app.common.text.util.decoder.ByteStringDecoder;
import app.common.text.util.decoder.StringDecoder;

public class MessageActivity extends Activity {

    public interface ResultListener {
        void onResult(String message);
    }

    /**
     * Set only in onCreate, so showToast may only be called after onCreate has run.
     */
    public Handler handler;
    public ProgressDialog progressDialog;
    public String pendingMessage = "";
    public static MessageActivity.ResultListener listener;

    public Runnable showMessageTask = new Runnable() {
        @Override
        public void run() {
            showToast(StringDecoder.decode(new byte[]{}, 151));
        }
    };

    public Runnable showOtherMessageTask = new Runnable() {
        @Override
        public void run() {
            showToast(ByteStringDecoder.decode(new byte[]{}, 198));
        }
    };

    /**
     * Reads pendingMessage when it runs rather than when it is created, so any assignment made
     * before it runs is what gets shown.
     */
    public Runnable showPendingTask = new Runnable() {
        @Override
        public void run() {
            showToast(pendingMessage);
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handler = new Handler();
    }

    /**
     * The Handler was made in onCreate without a Looper argument, so it is bound to that thread's
     * Looper; posting through it lets other threads call this while the toast is still built on
     * that thread.
     */
    public void showToast(final String message) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                Toast toast = Toast.makeText(MessageActivity.this, message, Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
            }
        });
    }
}
