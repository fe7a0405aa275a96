/*
 * Template rating bar; setRating stores any float as given, with no clamping to a range.
 */
package com.vivo.mobilead.unified.base.vaf.widget;

import com.vivo.advv.vaf.framework.VafContext;
import com.vivo.advv.vaf.virtualview.core.ViewBase;

/**
 * 模板中的评分条
 */
public class RatingBarWidget extends ViewBase {
    private float rating;

    public RatingBarWidget(VafContext context) {
        super(context);
    }

    public void setRating(float rating) {
        this.rating = rating;
    }
}
