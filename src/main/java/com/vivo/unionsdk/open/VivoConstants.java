package com.vivo.unionsdk.open;

public final class VivoConstants {
    private VivoConstants() {
    }

    /** The vivo pages a game can open. */
    public enum JumpType {
        FORUM, SECRETARY
    }
}
