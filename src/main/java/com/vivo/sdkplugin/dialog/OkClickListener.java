/*
 * Handles the prompt's OK button. It dismisses the dialog, and when the host context is an
 * activity it finishes that activity too, so the page closes along with its prompt.
 */
package com.vivo.sdkplugin.dialog;

import android.app.Activity;
import android.view.View;

/** Closes the prompt and its page. */
public class OkClickListener implements View.OnClickListener {

    public final PromptDialog.MessageDialog dialog;

    public OkClickListener(PromptDialog.MessageDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        if (dialog.getHostContext() instanceof Activity) {
            ((Activity) dialog.getHostContext()).finish();
        }
    }
}
