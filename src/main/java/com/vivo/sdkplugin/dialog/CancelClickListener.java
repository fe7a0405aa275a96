/*
 * Cancel button of the exit-confirm dialog: it reports the click, cancels the dialog and then
 * fails authentication.
 */
package com.vivo.sdkplugin.dialog;

import android.view.View;

import com.vivo.unionsdk.channel2.AuthenticManager;

import stringprotect.runtime.decode.core.impl.ByteStringDecoder;

public class CancelClickListener implements View.OnClickListener {

    public final ConfirmDialog.ExitConfirmDialog dialog;

    public CancelClickListener(ConfirmDialog.ExitConfirmDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        ConfirmDialog.trackClick(dialog.getContext(), ByteStringDecoder.decode(new byte[]{}, 186), ByteStringDecoder.decode(new byte[]{}, 30));
        dialog.cancel();
        // Code 106 matches the back-press handler of ExitConfirmDialog, so both ways out of the
        // dialog end in the same failure.
        AuthenticManager.getInstance().onAuthenticFailed(106);
    }
}
