package ad.view.banner;

import ad.adapter.AdCallback;

/** The view of a native ad on screen. */
public interface AdViewHost {

    /** Lays the ad out and hands its view to the callback. */
    void showAd(AdCallback adCallback);

    void setListener(AdListener adListener);

    /** The ad was clicked. */
    void onClick();

    /** Closes the ad and takes its view away. */
    void destroy();
}
