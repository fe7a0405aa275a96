/*
 * Forwards every host lifecycle event it receives (application attach and create, activity create,
 * resume, pause, result and new intent, plus init) to the OrderPayManager singleton, adding no
 * logic of its own. Each method fetches the singleton through getInstance at call time, so no
 * reference is held here. The order of calls is whatever order the host invokes these callbacks
 * in.
 */
package app.ui.dialog;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.razerdp.annotations.modules.ServiceImpl;

import app.message.services.modules.LifecycleCallbacks;

@ServiceImpl
public class ServiceLifecycleImpl implements LifecycleCallbacks {
    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        OrderPayManager.getInstance().activityOnActivityResult(activity, requestCode, resultCode, data);
    }

    @Override
    public void attachBaseContext(Application application, Context base) {
        OrderPayManager.getInstance().applicationAttachBaseContext(application, base);
    }

    @Override
    public void prepare() {
        // Only obtains the singleton and discards the result, so its whole effect is whatever
        // getInstance does when it is first called.
        OrderPayManager.getInstance();
    }

    @Override
    public void onResume(Activity activity) {
        OrderPayManager.getInstance().activityOnResume(activity);
    }

    @Override
    public void onPause(Activity activity) {
        OrderPayManager.getInstance().activityOnPause(activity);
    }

    @Override
    public void onApplicationCreate(Application application) {
        OrderPayManager.getInstance().applicationOnCreate(application);
    }

    @Override
    public void onNewIntent(Intent intent) {
        OrderPayManager.getInstance().activityOnNewIntent(intent);
    }

    @Override
    public void onCreate(Activity activity) {
        OrderPayManager.getInstance().activityOnCreate(activity);
    }

    @Override
    public void init(Context context) {
        OrderPayManager.getInstance().init(context);
    }
}
