package app.message.services.modules;

import android.view.View;

public interface ConfigReader {
    /** Whether the exposure of this shown ad is tracked on its view. */
    boolean check(String posId, String style, boolean exposureEnabled, boolean clicked, boolean closed);

    void trackExposure(View view, int adId, String posId, String style);
}
