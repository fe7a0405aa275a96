package com.vivo.unionsdk.cmd;

/** Plays one of the service app's vibration effects. */
public class GameVibrateCommand extends BaseCommand {
    public GameVibrateCommand() {
        super("gameVibrate");
    }

    public void setEffectID(int effectId) {
        putArg("effectId", effectId);
    }
}
