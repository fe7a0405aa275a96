/*
 * Confirm button of the reminder dialog: on the first click only, it reports the event and opens a
 * device settings screen from the host activity. It neither closes the dialog nor reports an
 * authentication result.
 */
package com.vivo.sdkplugin.dialog;

import android.app.Activity;
import android.view.View;

import com.vivo.unionsdk.utils.DeviceInfo;

import stringprotect.runtime.decode.core.impl.ByteStringDecoder;
import stringprotect.runtime.decode.core.impl.StringDecoder;

public class ReminderConfirmListener implements View.OnClickListener {

    public final ConfirmDialog.ReminderDialog reminder;

    public ReminderConfirmListener(ConfirmDialog.ReminderDialog reminder) {
        this.reminder = reminder;
    }

    @Override
    public void onClick(View v) {
        // Ignore repeated clicks
        if (reminder.clicked) {
            return;
        }
        // The flag is set before the work, so a second tap while settings opens returns early.
        // Nothing here clears it, so later confirm clicks on the same reminder are also ignored.
        reminder.clicked = true;
        ConfirmDialog.trackClick(reminder.getContext(), ByteStringDecoder.decode(new byte[]{}, 191), StringDecoder.decode(new byte[]{}, 75));
        DeviceInfo.openSettings((Activity) reminder.getHostContext(), ByteStringDecoder.decode(new byte[]{}, 12));
    }
}
