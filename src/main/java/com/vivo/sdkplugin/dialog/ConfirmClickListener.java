/*
 * Confirm button of the exit-confirm dialog: it reports the click and dismisses the dialog. It
 * then builds a pay-info command from the parameters held by the authentication manager and
 * dispatches it under the package name of the dialog's context.
 */
package com.vivo.sdkplugin.dialog;

import android.view.View;

import com.vivo.sdkplugin.command.PayInfoCommand;
import com.vivo.unionsdk.channel2.AuthenticManager;
import com.vivo.unionsdk.channel2.UnionSdkManager;

import stringprotect.runtime.decode.core.impl.StringDecoder;

public class ConfirmClickListener implements View.OnClickListener {

    public final ConfirmDialog.ExitConfirmDialog dialog;

    public ConfirmClickListener(ConfirmDialog.ExitConfirmDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        ConfirmDialog.trackClick(dialog.getContext(), StringDecoder.decode(new byte[]{}, 143), StringDecoder.decode(new byte[]{}, 37));
        dialog.dismiss();
        PayInfoCommand command = new PayInfoCommand();
        command.setParams(AuthenticManager.getInstance().getParams());
        // PayCallback keeps this listener so that it can reach the dialog again when the pay info
        // arrives.
        UnionSdkManager.getInstance().dispatchCommand(command, new PayCallback(this), dialog.getContext().getPackageName());
    }
}
