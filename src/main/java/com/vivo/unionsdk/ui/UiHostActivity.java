/*
 * Builds one WebViewDialog page from the intent's params map in onCreate, then forwards destroy,
 * the back key and permission results to it; those later callbacks rely on onCreate having set ui.
 */
package com.vivo.unionsdk.ui;

import android.app.Activity;
import android.os.Bundle;

import com.vivo.unionsdk.cookie.WebViewDialog;

import java.util.HashMap;
import java.util.Map;

/** The activity that shows the SDK's web pages (sign-in, cashier) through WebViewDialog. */
public class UiHostActivity extends Activity {
    public static final String EXTRA_PARAMS = "params";

    private BaseActivityUi ui;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Map params = (Map) getIntent().getSerializableExtra(EXTRA_PARAMS);
        // A missing params extra becomes an empty map, so the page never receives null.
        ui = new WebViewDialog(this, params == null ? new HashMap() : params);
        ui.onCreate();
    }

    @Override
    protected void onDestroy() {
        ui.onDestroy();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        if (!ui.handleBackPress()) {
            super.onBackPressed();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        ui.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
