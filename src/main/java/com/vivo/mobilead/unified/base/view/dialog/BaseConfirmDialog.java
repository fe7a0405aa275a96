/*
 * Dialog whose content is a vertical list of buttons that subclasses add with addButton. Each
 * button records the raw screen coordinates of its latest touch. A click dismisses the dialog,
 * then passes the button's code and those coordinates to the listener if one is set. data holds a
 * value of the type the subclass chooses.
 */
package com.vivo.mobilead.unified.base.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.vivo.mobilead.unified.base.view.dialog.listener.ConfirmDialogListener;
import com.vivo.mobilead.unified.base.view.dialog.model.ClickInfo;

/**
 * 确认框：按钮点击时以按钮的操作码和点击位置回调，并关闭
 */
public abstract class BaseConfirmDialog<T> extends Dialog {
    protected final LinearLayout content;
    protected T data;
    private ConfirmDialogListener listener;

    public BaseConfirmDialog(Context context) {
        super(context);
        content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        setContentView(content);
    }

    public void setOnActionListener(ConfirmDialogListener listener) {
        this.listener = listener;
    }

    public void setData(T data) {
        this.data = data;
    }

    /** 加一个按钮，点击时回调 clickType */
    protected Button addButton(String text, final int clickType) {
        final Button button = new Button(getContext());
        button.setText(text);
        // One array per button, so each button keeps its own last touch, shared by its touch and
        // click listeners.
        final int[] touch = new int[2];
        button.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                touch[0] = (int) event.getRawX();
                touch[1] = (int) event.getRawY();
                // Returning false lets the touch go on to normal click handling, so this listener
                // only observes.
                return false;
            }
        });
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing first means the dialog is already closed when the listener runs.
                dismiss();
                if (listener != null) {
                    listener.onAction(clickType, new ClickInfo(touch[0], touch[1]));
                }
            }
        });
        content.addView(button);
        return button;
    }
}
