package core.agreement.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.view.WindowManager;

import app.message.toast.DensityUtil;

/**
 * A dialog of the given theme whose window is widthDp wide (in dp) and height pixels high (or a LayoutParams
 * constant such as WRAP_CONTENT), showing the given layout.
 */
public class SizedDialog extends Dialog {

    public SizedDialog(Context context, float widthDp, int height, int layout, int style) {
        super(context, style);
        setContentView(layout);
        Window window = getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.width = DensityUtil.dpToPx(context, widthDp);
        attributes.height = height;
        window.setAttributes(attributes);
    }
}
