/*
 * TextView used as the ad's action button: setText(AdItem) shows the ad's button text, or empty
 * text for null, and setInstallText shows any status text given.
 */
package com.vivo.mobilead.unified.base.view;

import android.content.Context;
import android.widget.TextView;

import com.vivo.ad.model.AdItem;

/**
 * 广告的下载按钮：显示广告的按钮文字，下载与安装时显示其状态
 */
public class AdView extends TextView {

    public AdView(Context context) {
        super(context);
    }

    public void setInstallText(String text) {
        setText(text);
    }

    public void setText(AdItem ad) {
        setText(ad == null ? "" : ad.getButtonText());
    }
}
