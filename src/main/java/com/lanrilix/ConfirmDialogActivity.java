package com.lanrilix;

import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;

import com.ex.xxpsd.vivo.R;

import analytics.core.ui.AnalyticsCore;

import app.config.remote.RemoteConfig2;

public class ConfirmDialogActivity extends AnalyticsCore implements View.OnClickListener {

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.j46 || view.getId() == R.id.vah) {
            finish();
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        setRequestedOrientation(RemoteConfig2.getInstance().getScreenOrientation());
        RemoteConfig2.getInstance().applyFullscreen(this);
        super.onCreate(bundle);
        setContentView(R.layout.ob9);
        findViewById(R.id.j46).setOnClickListener(this);
        findViewById(R.id.vah).setOnClickListener(this);
        getWindow().setLayout(-1, -2);
        getWindow().setGravity(17);
    }

    @Override
    public void onBackPressed() {
    }

    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        return false;
    }
}
