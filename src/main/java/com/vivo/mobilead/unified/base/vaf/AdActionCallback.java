/*
 * Callbacks from interactive template widgets to the ad: interaction end, hint request, readiness,
 * and three kinds of click that carry the source view, whether the ad opens a deeplink, and touch
 * coordinates.
 */
package com.vivo.mobilead.unified.base.vaf;

import com.vivo.ad.model.ViewportSize;
import com.vivo.advv.vaf.virtualview.core.ViewBase;

/**
 * 模板中互动控件的回调
 */
public interface AdActionCallback {
    /** 互动完成 */
    void onInteractionFinished();

    /** 需要提示用户 */
    void onHintRequested();

    void onReady();

    void onGestureClick(ViewBase view, boolean isDeeplink, String value, int clickPosX, double clickPosY, int width,
                        int height, int downPosX, int downPosY);

    void onViewClick(ViewBase view, ViewportSize size, boolean isDeeplink);

    void onClick(ViewBase view, boolean isDeeplink, String extrasValue, int downPosX, int downPosY, int upPosX,
                 int upPosY);
}
