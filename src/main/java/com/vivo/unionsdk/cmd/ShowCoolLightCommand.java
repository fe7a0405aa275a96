package com.vivo.unionsdk.cmd;

/** Shows the phone's game light effect at a level. */
public class ShowCoolLightCommand extends BaseCommand {
    public ShowCoolLightCommand() {
        super("showCoolLight");
    }

    public void setLevel(int level) {
        putArg("level", level);
    }
}
