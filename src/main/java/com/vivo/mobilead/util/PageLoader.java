/*
 * Shows one button, labelled with an app name, at the bottom centre of an Activity's decor view;
 * tapping it launches that app and removes the button. load replaces any button from an earlier
 * call, and release takes the current one down at any time.
 */
package com.vivo.mobilead.util;

import android.app.Activity;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

/**
 * 在 Activity 上展示刚安装的应用的打开入口：以应用名为文字的按钮，点击打开该应用
 */
public class PageLoader {
    private final Activity activity;
    private Button button;

    public PageLoader(Activity activity) {
        this.activity = activity;
    }

    public void load(final String packageName, String appName) {
        // An earlier button is cleared first, so at most one is shown per loader, even when this
        // package turns out to have no launcher.
        release();
        final Intent intent = activity.getPackageManager().getLaunchIntentForPackage(packageName);
        // With no launch intent, because the package is absent or has no launcher, nothing is
        // added.
        if (intent == null) {
            return;
        }
        button = new Button(activity);
        button.setText(appName);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag goes onto the same intent captured above, at click time.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                activity.startActivity(intent);
                // Removes the button after launching, so it does not stay over the activity.
                release();
            }
        });
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        ((ViewGroup) activity.getWindow().getDecorView()).addView(button, params);
    }

    public void release() {
        // The parent check covers a button that was never attached or was already removed; nulling
        // the field makes a second release do nothing.
        if (button != null && button.getParent() instanceof ViewGroup) {
            ((ViewGroup) button.getParent()).removeView(button);
        }
        button = null;
    }
}
