/*
 * Builds the dialog's views in code and hands them out through getters, so the dialog can fill and
 * show them. The layout is vertical: a title, a message, then a horizontal row holding the cancel
 * and confirm buttons. Both buttons start hidden until a caller labels them and makes them
 * visible.
 */
package com.vivo.sdkplugin.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/** The SDK's dialog content, made in code: a title, a message and a row with a confirm and a cancel button. */
public class DialogLayout extends LinearLayout {
    private final TextView titleView;
    private final TextView messageView;
    private final Button confirmButton;
    private final Button cancelButton;

    public DialogLayout(Context context, Style style) {
        super(context);
        setOrientation(VERTICAL);
        titleView = new TextView(context);
        titleView.setGravity(Gravity.CENTER);
        // TITLE shows the title; GONE takes a view out of the layout entirely instead of leaving
        // blank space.
        titleView.setVisibility(style == Style.TITLE ? VISIBLE : GONE);
        messageView = new TextView(context);
        LinearLayout buttons = new LinearLayout(context);
        cancelButton = new Button(context);
        confirmButton = new Button(context);
        cancelButton.setVisibility(GONE);
        confirmButton.setVisibility(GONE);
        // Each button has zero width and weight 1, so the visible buttons share the row evenly. A
        // lone visible button takes the whole row. Cancel is added first, so it sits on the left.
        buttons.addView(cancelButton, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        buttons.addView(confirmButton, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        addView(titleView);
        addView(messageView);
        addView(buttons);
    }

    /**
     * The content spans the dialog's width and is only as tall as its rows.
     */
    public ViewGroup.LayoutParams createLayoutParams() {
        return new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public TextView getTitleView() {
        return titleView;
    }

    public TextView getMessageView() {
        return messageView;
    }

    public Button getConfirmButton() {
        return confirmButton;
    }

    public Button getCancelButton() {
        return cancelButton;
    }

    public enum Style {
        TITLE
    }
}
