/*
 * Stand-in for Unity's player (the engine that hosts this Java layer, which can't be had here).
 * It does only what the Java side relies on: UnitySendMessage records each message for the
 * Unity host and tests, and prints it; destroy() says that the player is gone.
 */
package com.unity3d.player;

import android.content.Context;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class UnityPlayer extends FrameLayout {

    /** Every message sent to Unity, oldest first, as "object|method|message". */
    public static final List<String> messages = new ArrayList<>();

    public UnityPlayer(Context context) {
        super(context);
    }

    public static void UnitySendMessage(String gameObject, String method, String message) {
        String line = gameObject + "|" + method + "|" + message;
        synchronized (messages) {
            messages.add(line);
        }
        System.out.println("UnitySendMessage " + line);
    }

    public void destroy() {
        System.out.println("UnityPlayer destroy");
    }
}
