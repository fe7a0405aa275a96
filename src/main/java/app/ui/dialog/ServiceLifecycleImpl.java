package app.ui.dialog;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.razerdp.annotations.modules.ServiceImpl;

import sdk.plugin.api.service.lifecycle.callbacks.LifecycleCallbacks;

@ServiceImpl
public class ServiceLifecycleImpl implements LifecycleCallbacks {
    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        HttpCallback.getInstance().activityOnActivityResult(activity, requestCode, resultCode, data);
    }

    @Override
    public void attachBaseContext(Application application, Context base) {
        HttpCallback.getInstance().applicationAttachBaseContext(application, base);
    }

    @Override
    public void prepare() {
        HttpCallback.getInstance();
    }

    @Override
    public void onResume(Activity activity) {
        HttpCallback.getInstance().activityOnResume(activity);
    }

    @Override
    public void onPause(Activity activity) {
        HttpCallback.getInstance().activityOnPause(activity);
    }

    @Override
    public void onApplicationCreate(Application application) {
        HttpCallback.getInstance().applicationOnCreate(application);
    }

    @Override
    public void onNewIntent(Intent intent) {
        HttpCallback.getInstance().activityOnNewIntent(intent);
    }

    @Override
    public void onCreate(Activity activity) {
        HttpCallback.getInstance().activityOnCreate(activity);
    }

    @Override
    public void init(Context context) {
        HttpCallback.getInstance().init(context);
    }
}
