package com.vivo.unionsdk.ui;

import android.app.Activity;
import android.content.res.Configuration;
import android.view.Window;

import java.util.Map;

/** A page of the SDK that runs inside UiHostActivity: it gets the activity's lifecycle and its parameters. */
public class BaseActivityUi {
    protected final Activity activity;
    protected final Map params;

    public BaseActivityUi(Activity activity, Map params) {
        this.activity = activity;
        this.params = params;
    }

    /** Keeps the game's portrait orientation while the page shows. */
    public void onCreate() {
        if (activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            lockPortrait();
        }
    }

    public void onDestroy() {
    }

    /** Whether the page used the back key; otherwise the activity closes. */
    public boolean handleBackPress() {
        return false;
    }

    public void lockPortrait() {
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }

    public Window getWindow() {
        return activity.getWindow();
    }

    public void finishActivity() {
        activity.finish();
    }
}
