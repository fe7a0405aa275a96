package com.vivo.sdkplugin.dialog;

import android.content.DialogInterface;

/** Ends the authentic page when its dialog is cancelled (the dialog reported its code already). */
public class CancelDialogListener implements DialogInterface.OnCancelListener {

    public final ConfirmDialog page;

    public CancelDialogListener(ConfirmDialog page) {
        this.page = page;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        page.cancelPending();
    }
}
