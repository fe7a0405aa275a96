package app.message.services.modules;

public interface AdConfig {
    /** Forgets the ad rules before a new ad source starts. */
    void reset();

    /** Whether the rules are in force. */
    boolean isActive();

    /** Whether the rules hold back ads of this position. */
    boolean isAllowed(String position);
}
