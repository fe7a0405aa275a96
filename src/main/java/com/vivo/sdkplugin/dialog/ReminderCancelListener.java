/*
 * Cancel button of the reminder dialog: it reports the click, fails authentication with code 101
 * and then cancels the reminder. The failure is reported before the cancel, which is the reverse
 * of the order in CancelClickListener.
 */
package com.vivo.sdkplugin.dialog;

import android.view.View;

import com.vivo.unionsdk.channel2.AuthenticManager;

import stringprotect.runtime.decode.core.impl.ByteStringDecoder;
import stringprotect.runtime.decode.core.impl.StringDecoder;

public class ReminderCancelListener implements View.OnClickListener {

    public final ConfirmDialog.ReminderDialog reminder;

    public ReminderCancelListener(ConfirmDialog.ReminderDialog reminder) {
        this.reminder = reminder;
    }

    @Override
    public void onClick(View v) {
        ConfirmDialog.trackClick(reminder.getContext(), StringDecoder.decode(new byte[]{}, 141), ByteStringDecoder.decode(new byte[]{29}, 44));
        AuthenticManager.getInstance().onAuthenticFailed(101);
        reminder.cancel();
    }
}
