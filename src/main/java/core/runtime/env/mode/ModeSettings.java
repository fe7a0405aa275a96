package core.runtime.env.mode;

import app.config.remote.RemoteConfig2;

/** Switches of the app's run mode. */
public final class ModeSettings {

    /** Setting (ConfigStore) that turns off the rewriting of deep-link starts (account.hook.JumpInstrumentation). */
    public static final String JUMP_DISABLED_KEY = "jump_disabled";

    private ModeSettings() {
    }

    public static boolean isJumpDisabled() {
        return Boolean.parseBoolean(RemoteConfig2.getInstance().getValue(JUMP_DISABLED_KEY));
    }
}
