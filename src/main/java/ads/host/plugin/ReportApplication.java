/*
 * Android Application that wires ActivityHooks into startup: it passes itself and the base context
 * at attach time, then initialises the hooks in onCreate.
 */
package ads.host.plugin;

import android.app.Application;
import android.content.Context;

public class ReportApplication extends Application {

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        ActivityHooks.attach(this, base);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        ActivityHooks.init(this);
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
    }

}
