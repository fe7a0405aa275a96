package com.vivo.unionsdk.cmd;

/** Hides the service app's floating assist view after a delay. */
public class HideAssitViewCommand extends BaseCommand {
    public HideAssitViewCommand() {
        super("hideAssitView");
    }

    public void setCommandParams(long delay, String reason) {
        putArg("delay", delay);
        putArg("reason", reason);
    }
}
