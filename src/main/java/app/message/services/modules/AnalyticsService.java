package app.message.services.modules;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import java.util.HashMap;

/** The analytics service, started with the Application and told of the game's activity. */
public interface AnalyticsService {

    void preload();

    void attachBaseContext(Application application, Context base);

    void onApplicationCreate(Application application);

    void init(Context context);

    void onActivityCreate(Activity activity);

    void onActivityResume(Activity activity);

    void onActivityPause(Activity activity);

    /** Reports an event with its params to the analytics adapters. */
    void onEvent(Context context, String key, HashMap<String, String> params);
}
