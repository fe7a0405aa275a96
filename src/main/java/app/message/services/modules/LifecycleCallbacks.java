/*
 * Declares the hooks a lifecycle service gets from the Application and the activity. The registry
 * maps it to one implementation under key 0.
 */
package app.message.services.modules;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

/** A service that follows the Application and the game's activity. */
public interface LifecycleCallbacks {

    void prepare();

    void attachBaseContext(Application application, Context base);

    void onApplicationCreate(Application application);

    void init(Context context);

    void onCreate(Activity activity);

    void onResume(Activity activity);

    void onPause(Activity activity);

    void onNewIntent(Intent intent);

    /**
     * Passes on the result of an activity started for a result, with its request and result codes.
     */
    void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);
}
