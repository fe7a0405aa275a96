/*
 * Hides the progress indicator on the given activity, then shows a short toast with a
 * constants-table text when a login session exists and its state is not 0.
 */
package com.vivo.unionsdk.channel2;

import android.app.Activity;
import android.widget.Toast;

import com.vivo.unionsdk.Constants;

import obfuscator.runtime.strings.codec.text.ByteStringDecoder;

public class CheckAndToastTask implements Runnable {

    public final Activity activity;
    public final UnionSdkManager owner;

    public CheckAndToastTask(UnionSdkManager unionSdkManager, Activity activity) {
        this.owner = unionSdkManager;
        this.activity = activity;
    }

    @Override
    public void run() {
        UnionSdkManager.dismissProgress(this.owner, this.activity);
        // The null check runs first, so getState is never called on a missing session.
        if (UnionSdkManager.getLoginSession(this.owner) != null && UnionSdkManager.getLoginSession(this.owner).getState() != 0) {
            Toast.makeText(UnionSdkManager.getAppContext(this.owner), Constants.getString(ByteStringDecoder.decode(new byte[0], 137)), 0).show();
        }
    }
}
