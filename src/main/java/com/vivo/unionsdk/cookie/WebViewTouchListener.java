package com.vivo.unionsdk.cookie;

import android.view.MotionEvent;
import android.view.View;

/** Gives the WebView the focus when touched, so that its input fields get the keyboard. */
public class WebViewTouchListener implements View.OnTouchListener {
    public final WebViewDialog hostDialog;

    public WebViewTouchListener(WebViewDialog dialog) {
        hostDialog = dialog;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN && !v.hasFocus()) {
            v.requestFocus();
        }
        return false;
    }
}
