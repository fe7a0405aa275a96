/*
 * Template ad view that wraps a given view, adding it as a child when constructed.
 */
package com.vivo.mobilead.unified.base.view.express;

import android.content.Context;
import android.view.View;

import com.vivo.mobilead.unified.nativead.VivoNativeExpressView;

/**
 * 包着第三方广告视图的模板广告视图
 */
public class ExpressView extends VivoNativeExpressView {

    public ExpressView(Context context, View adView) {
        super(context);
        addView(adView);
    }
}
