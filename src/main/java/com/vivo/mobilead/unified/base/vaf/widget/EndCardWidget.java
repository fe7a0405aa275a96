/*
 * Template view that holds the ad for an end card; each bind call replaces the ad held before.
 */
package com.vivo.mobilead.unified.base.vaf.widget;

import com.vivo.ad.model.AdItem;
import com.vivo.advv.vaf.framework.VafContext;
import com.vivo.advv.vaf.virtualview.core.ViewBase;

/**
 * 模板中的结束卡片，展示所绑定的广告
 */
public class EndCardWidget extends ViewBase {
    private AdItem ad;

    public EndCardWidget(VafContext context) {
        super(context);
    }

    public void bind(AdItem ad) {
        this.ad = ad;
    }
}
