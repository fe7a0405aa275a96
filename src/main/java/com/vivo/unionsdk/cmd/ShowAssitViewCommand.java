package com.vivo.unionsdk.cmd;

/** Shows the service app's floating assist view at a position. */
public class ShowAssitViewCommand extends BaseCommand {
    public ShowAssitViewCommand() {
        super("showAssitView");
    }

    public void setCommandParams(int x, int y, boolean portrait, String reason) {
        putArg("x", x);
        putArg("y", y);
        putArg("portrait", portrait);
        putArg("reason", reason);
    }
}
