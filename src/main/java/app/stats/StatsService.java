/*
 * Forwards app lifecycle callbacks to the AgentManager singleton. init initializes it, and
 * activity create, resume and pause events are passed on with the activity.
 */
package app.stats;

import android.app.Activity;
import android.content.Context;

import com.razerdp.annotations.modules.ServiceImpl;
import com.t.social.AgentManager;

import app.message.services.modules.LifecycleListener;

@ServiceImpl
public class StatsService implements LifecycleListener {
    @Override 
    public void onLaunch() {
        // Called only to obtain the singleton, creating it if needed, without initializing it.
        AgentManager.getInstance();
    }

    @Override 
    public void onActivityResumed(Activity activity) {
        AgentManager.getInstance().activityOnResume(activity);
    }

    @Override 
    public void onActivityPaused(Activity activity) {
        AgentManager.getInstance().activityOnPause(activity);
    }

    @Override 
    public void onActivityCreated(Activity activity) {
        AgentManager.getInstance().activityOnCreate(activity);
    }

    @Override 
    public void init(Context context) {
        AgentManager.getInstance().init();
    }
}
