/*
 * Template overlay for gestures on a video, holding the ad, a click bar view and a callback set by
 * its owner. Its start and end coordinates are protected, so subclasses can record a gesture, and
 * the getters expose them. resume and stop switch a running flag, and hide also stops it and sets
 * the view to GONE.
 */
package com.vivo.mobilead.unified.base.vaf.widget;

import com.vivo.ad.model.AdItem;
import com.vivo.advv.vaf.framework.VafContext;
import com.vivo.advv.vaf.virtualview.core.ViewBase;
import com.vivo.mobilead.unified.base.vaf.AdActionCallback;

import java.util.UUID;

/**
 * 模板中视频上的互动层（滑动等手势）：记下手势的起止位置，互动结果交给回调
 */
public class OverlayWidget extends ViewBase {
    /**
     * Made once per widget, so every report from this overlay shares one id.
     */
    private final String reportId = UUID.randomUUID().toString();
    private AdActionCallback callback;
    private AdItem ad;
    private ViewBase clickBar;
    private boolean running = true;
    protected double startX;
    protected double startY;
    protected double endX;

    public OverlayWidget(VafContext context) {
        super(context);
    }

    /** 本次展示的上报 id */
    public String getReportId() {
        return reportId;
    }

    public void setActionCallback(AdActionCallback callback) {
        this.callback = callback;
    }

    public void bind(AdItem ad, ViewBase clickBar) {
        this.ad = ad;
        this.clickBar = clickBar;
    }

    public double getStartX() {
        return startX;
    }

    public double getStartY() {
        return startY;
    }

    public double getEndX() {
        return endX;
    }

    public void resume() {
        running = true;
    }

    public void stop() {
        running = false;
    }

    public void hide() {
        stop();
        setVisibility(GONE);
    }
}
