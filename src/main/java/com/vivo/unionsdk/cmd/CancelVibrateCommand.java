package com.vivo.unionsdk.cmd;

/** Stops the vibration that GameVibrateCommand started. */
public class CancelVibrateCommand extends BaseCommand {
    public CancelVibrateCommand() {
        super("cancelVibrate");
    }
}
