/*
 * Shows a dialog that the player can't dismiss without pressing one of its two buttons. Both
 * buttons go to one handler, which tells the registered ConfirmListener which button was pressed.
 * setListener has to be called before the player answers, or the answer is lost.
 */
package account.hook;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.ex.xxpsd.vivo.R;

/** Asks the player, after a cancelled sign-in, to sign in again (confirm) or to leave the game (cancel). */
public class ConfirmDialog extends AlertDialog {

    private ConfirmListener listener;

    public ConfirmDialog(Context context) {
        super(context);
        setMessage(context.getString(R.string.login_again));
        // Back presses and outside taps can't close it, so the player must pick one of the two
        // buttons.
        setCancelable(false);
        setButton(BUTTON_POSITIVE, context.getString(R.string.login_again_confirm), this::answer);
        setButton(BUTTON_NEGATIVE, context.getString(R.string.login_again_cancel), this::answer);
    }

    public void setListener(ConfirmListener listener) {
        this.listener = listener;
    }

    private void answer(DialogInterface dialog, int which) {
        // With no listener set, a press reaches no one.
        if (listener == null) {
            return;
        }
        // Only the positive button confirms; any other value of which, such as BUTTON_NEGATIVE,
        // counts as cancel.
        if (which == BUTTON_POSITIVE) {
            listener.onConfirm();
        } else {
            listener.onCancel();
        }
    }
}
