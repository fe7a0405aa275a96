/*
 * FrameLayout with no behavior of its own, used as the container for a native ad's views.
 */
package com.vivo.mobilead.unified.base.view;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * 原生广告的容器：媒体把拼好的广告视图放在里面，再交给 NativeResponse.registerView
 */
public class VivoNativeAdContainer extends FrameLayout {

    public VivoNativeAdContainer(Context context) {
        super(context);
    }
}
