package com.vivo.sdkplugin.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;

/**
 * The SDK's dialog: a DialogLayout with a title, a message and buttons. findView gives the confirm button and
 * findButton the cancel button, each shown with the given label.
 */
public class BaseDialog extends Dialog {
    protected final Context context;
    protected DialogLayout contentView;

    public BaseDialog(Context context) {
        super(context);
        this.context = context;
        setup();
    }

    /** Sets the dialog's content. */
    public void setup() {
        contentView = new DialogLayout(context, DialogLayout.Style.TITLE);
        setContentView(contentView, contentView.createLayoutParams());
    }

    public void setTitle(String title) {
        contentView.getTitleView().setText(title);
    }

    public void setMessage(String message) {
        contentView.getMessageView().setText(message);
    }

    /** The message view. */
    public View getContentView() {
        return contentView.getMessageView();
    }

    public View findView(String label) {
        return label(contentView.getConfirmButton(), label);
    }

    public View findButton(String label) {
        return label(contentView.getCancelButton(), label);
    }

    /** The context (the activity) that shows the dialog. */
    public Context getHostContext() {
        return context;
    }

    public void release() {
        if (isShowing()) {
            dismiss();
        }
    }

    private static Button label(Button button, String label) {
        button.setText(label);
        button.setVisibility(View.VISIBLE);
        return button;
    }
}
