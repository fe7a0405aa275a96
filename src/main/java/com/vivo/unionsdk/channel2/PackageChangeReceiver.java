/*
 * Broadcast receiver that acts only on intents whose data URI names one decoded package and whose
 * action equals one of two decoded action strings. For a match it reschedules the manager's
 * session task on the main handler, so the task runs once, 500 ms after the latest qualifying
 * broadcast.
 */
package com.vivo.unionsdk.channel2;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.vivo.unionsdk.utils.Logger;

import protect.text.text.codec.codec.ByteStringDecoder;
import protect.text.text.codec.codec.StringDecoder;

/**
 * Receiver listening for package broadcasts.
 *
 * <p>flow:
 * <ol>
 *   <li>Ignores broadcasts whose package does not match the expected one.</li>
 *   <li>For the two matching actions, reposts the session task via {@link UnionSdkManager#getHandler} after 500ms.</li>
 * </ol>
 */
public class PackageChangeReceiver extends BroadcastReceiver {

    public final UnionSdkManager controller;

    public PackageChangeReceiver(UnionSdkManager controller) {
        this.controller = controller;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        Uri data = intent.getData();
        String pkg = null;
        if (data != null) {
            // For a package: URI the scheme-specific part is the package name; with no data pkg
            // stays null, and because equals is called on the decoded string, a null pkg simply
            // fails the match.
            pkg = data.getSchemeSpecificPart();
        }
        String msg = ByteStringDecoder.decode(new byte[]{}, 69) + action
                + StringDecoder.decode(new byte[]{}, 189) + pkg;
        Logger.debug(StringDecoder.decode(new byte[]{}, 26), msg);
        if (!ByteStringDecoder.decode(new byte[]{}, 81).equals(pkg)) {
            return;
        }
        String actionResume = StringDecoder.decode(new byte[]{}, 109);
        String actionRestart = ByteStringDecoder.decode(new byte[]{}, 255);
        if (actionResume.equals(action) || actionRestart.equals(action)) {
            // Removing before posting debounces bursts: two broadcasts 100 ms apart yield a single
            // run 500 ms after the second, not two runs.
            UnionSdkManager.getMainHandler(this.controller).removeCallbacks(UnionSdkManager.getSessionTask(this.controller));
            UnionSdkManager.getMainHandler(this.controller).postDelayed(UnionSdkManager.getSessionTask(this.controller), 500L);
        }
    }
}
