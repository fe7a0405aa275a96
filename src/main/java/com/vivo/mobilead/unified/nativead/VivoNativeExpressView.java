/*
 * A FrameLayout that holds an express ad's content and can detach itself from the screen.
 */
package com.vivo.mobilead.unified.nativead;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.vivo.mobilead.unified.base.callback.MediaListener;

/**
 * 模板广告的视图
 */
public class VivoNativeExpressView extends FrameLayout {

    private MediaListener mediaListener;

    public VivoNativeExpressView(Context context) {
        super(context);
    }

    /** 模板广告里视频的播放监听 */
    public void setMediaListener(MediaListener mediaListener) {
        this.mediaListener = mediaListener;
    }

    /** 拿走广告视图 */
    public void destroy() {
        // Children are cleared before the view leaves its parent, so nothing is left inside it.
        removeAllViews();
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
    }
}
