/*
 * Implements AnalyticsService by passing each call's arguments straight to the matching method of
 * the AnalyticsManager singleton. No state is kept here, and each call fetches the instance
 * afresh.
 */
package app.analytics.bridge;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.h.analytics.AnalyticsManager;
import com.razerdp.annotations.modules.ServiceImpl;

import app.message.services.modules.AnalyticsService;

import java.util.HashMap;

@ServiceImpl
public class AnalyticsServiceImpl implements AnalyticsService {

    @Override
    public void init(Context context) {
        AnalyticsManager.getInstance().init(context);
    }

    @Override
    public void attachBaseContext(Application application, Context base) {
        AnalyticsManager.getInstance().applicationAttachBaseContext(application,base);
    }

    @Override
    public void onApplicationCreate(Application application) {
        AnalyticsManager.getInstance().applicationOnCreate(application);
    }

    @Override
    public void onActivityCreate(Activity activity) {
        AnalyticsManager.getInstance().activityOnCreate(activity);
    }

    @Override
    public void onActivityResume(Activity activity) {
        AnalyticsManager.getInstance().activityOnResume(activity);
    }

    @Override
    public void onActivityPause(Activity activity) {
        AnalyticsManager.getInstance().activityOnPause(activity);
    }

    /**
     * params is handed over as given, so any null or empty-map handling happens in the manager.
     */
    @Override
    public void onEvent(Context context, String key, HashMap<String, String> params) {
        AnalyticsManager.getInstance().event(context,key,params);
    }

    @Override
    public void preload() {
        // The instance is fetched and discarded, so preload has an effect only through what
        // getInstance does when called.
        AnalyticsManager.getInstance();
    }

}
