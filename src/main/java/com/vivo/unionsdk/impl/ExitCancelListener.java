/*
 * Handles a click on the exit dialog's cancelling button: it first cancels the dialog, then tells
 * the game's exit callback that the player chose to stay.
 */
package com.vivo.unionsdk.impl;

import android.content.DialogInterface;

import com.vivo.unionsdk.open.VivoExitCallback;

/** The exit dialog's "stay" button. */
public class ExitCancelListener implements DialogInterface.OnClickListener {
    public final ChannelImpl channel;
    public final VivoExitCallback callback;

    public ExitCancelListener(ChannelImpl channel, VivoExitCallback callback) {
        this.channel = channel;
        this.callback = callback;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
        callback.onExitCancel();
    }
}
