package app.message.services.modules;

public interface ExposureListener {
    /** Forgets the exposures before a new ad source starts. */
    void reset();

    void onExposure(int adId, String posId, String style);
}
