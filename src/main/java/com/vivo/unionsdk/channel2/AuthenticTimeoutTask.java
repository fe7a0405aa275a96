package com.vivo.unionsdk.channel2;

/** Task: a second after an authentic check started, another check may start. */
public class AuthenticTimeoutTask implements Runnable {

    public final AuthenticManager manager;

    public AuthenticTimeoutTask(AuthenticManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        AuthenticManager.setInitialized(this.manager, false);
    }
}
