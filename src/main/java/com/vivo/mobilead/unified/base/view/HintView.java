/*
 * Shows short toasts one at a time: show cancels the toast it showed before, and dismiss cancels
 * and clears it, so repeated dismiss calls do nothing.
 */
package com.vivo.mobilead.unified.base.view;

import android.content.Context;
import android.widget.Toast;

/**
 * 给用户的短提示
 */
public class HintView {
    private final Context context;
    private Toast toast;

    public HintView(Context context) {
        this.context = context;
    }

    public void show(String text) {
        dismiss();
        toast = Toast.makeText(context, text, Toast.LENGTH_SHORT);
        toast.show();
    }

    public void dismiss() {
        if (toast != null) {
            toast.cancel();
            toast = null;
        }
    }
}
