package app.message.services.modules;

import android.app.Activity;
import android.content.Context;

/** A service told of the launch and of the game's activity. */
public interface LifecycleListener {

    void onLaunch();

    void init(Context context);

    void onActivityCreated(Activity activity);

    void onActivityResumed(Activity activity);

    void onActivityPaused(Activity activity);
}
