package com.login;

import android.os.Bundle;

import com.daltelix.RealNameRegisterActivity;

import app.util.Logger;

/**
 * The sign-in screen that debug mode opens at the start (com.alvivio.LauncherHelper): the real-name registration,
 * which closes once the real-name server registered the player.
 */
public class LoginActivity extends RealNameRegisterActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (listener == null) {
            listener = name -> Logger.logDebug("LoginActivity", "registered " + name);
        }
        super.onCreate(savedInstanceState);
    }
}
