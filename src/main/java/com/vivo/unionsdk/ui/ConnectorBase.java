package com.vivo.unionsdk.ui;

import android.app.Activity;

import java.util.Map;

/**
 * A page of the SDK that shows as a dialog over UiHostActivity: it is set up when created (if it should show at
 * all), and its views are let go when the page ends.
 */
public abstract class ConnectorBase extends BaseActivityUi {
    public ConnectorBase(Activity activity, Map params) {
        super(activity, params);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        if (shouldShow()) {
            setup();
        } else {
            cancelPending();
        }
    }

    @Override
    public void onDestroy() {
        initViews();
        super.onDestroy();
    }

    /** Builds and shows the page's dialog. */
    public void setup() {
    }

    /** Lets go of the page's dialog. */
    public void initViews() {
    }

    public boolean shouldShow() {
        return !activity.isFinishing();
    }

    /** 1: a dialog over the game. */
    public int getDialogType() {
        return 0;
    }

    public void onResume() {
    }

    /** Ends the page. */
    public void cancelPending() {
        finishActivity();
    }
}
