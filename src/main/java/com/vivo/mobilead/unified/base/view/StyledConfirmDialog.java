/*
 * Adds a third button, below close and continue, whose label follows the ad's button text; setData
 * refreshes that label and stores the ad through the parent.
 */
package com.vivo.mobilead.unified.base.view;

import android.content.Context;
import android.widget.Button;

import com.vivo.ad.model.AdItem;

/**
 * 带广告按钮的确认框：另可点广告的按钮（503）
 */
public class StyledConfirmDialog extends ConfirmDialog {
    public static final int ACTION_AD_BUTTON = 503;

    private final Button adButton;

    public StyledConfirmDialog(Context context) {
        super(context);
        // The label stays empty until setData is called.
        adButton = addButton("", ACTION_AD_BUTTON);
    }

    @Override
    public void setData(AdItem data) {
        super.setData(data);
        adButton.setText(data == null ? "" : data.getButtonText());
    }
}
