/*
 * Builds a full-screen web ad overlay from four views (a white backdrop, the web view, a tag view
 * at the top-left and a clickable label at the top-right) and attaches them to, or detaches them
 * from, a RelativeLayout the caller passes in. The constructor creates and styles every view once.
 * show adds only the views that are missing, so repeated calls never add a child twice, and hide
 * removes all four. Content reaches the web view through setAdData, while resume, pause and
 * destroy are forwarded to it.
 */
package com.vivo.mobilead.unified.base.view.web;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vivo.ad.model.AdItem;
import com.vivo.ad.view.AdTagView;
import com.vivo.mobilead.cache2.FileCache;
import com.vivo.mobilead.model.BackUrlInfo;
import com.vivo.mobilead.util.NetworkUtils;

import encrypted.strings.runtime.codec.impl.StringDecoder;
import encrypted.strings.runtime.codec.impl.ByteStringDecoder;

public class WebAdLayout {
    //右上角标签按钮
    private TextView labelView;
    //网页
    private WebAdView webView;
    //白色背景
    private View backgroundView;
    //标签UI
    private AdTagView tagView;
    /**
     * Read only once, when initViews sets the label's text, so changing this field later does not
     * update the label.
     */
    private String labelText = ByteStringDecoder.decode(new byte[]{}, 43);

    public WebAdLayout(Context context) {
        initViews(context);
    }

    private void initViews(Context context) {
        // The backdrop and the web view both fill the parent. Because show adds the backdrop
        // first, it sits underneath the web view.
        RelativeLayout.LayoutParams backgroundLayoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        backgroundView = new View(context);
        backgroundView.setBackgroundColor(Color.WHITE);
        backgroundView.setLayoutParams(backgroundLayoutParams);

        RelativeLayout.LayoutParams webAdLayoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        webView = new WebAdView(context);
        webView.setLayoutParams(webAdLayoutParams);


        //label view
        labelView = new TextView(context);
        // Rounded-rectangle background for the label, with a fill colour, a 1px stroke and a
        // corner radius of 12.67dp converted to pixels.
        GradientDrawable normalGradientDrawable = new GradientDrawable();
        normalGradientDrawable.setShape(GradientDrawable.RECTANGLE);
        normalGradientDrawable.setColor(Color.parseColor(ByteStringDecoder.decode(new byte[]{}, 134)));
        normalGradientDrawable.setStroke(1,
                Color.parseColor(StringDecoder.decode(new byte[]{}, 198)));
        normalGradientDrawable.setCornerRadius(
                NetworkUtils.dp2px(context, 12.67F));

        labelView.setText(labelText);
        labelView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        labelView.setGravity(Gravity.CENTER);
        labelView.setTextColor(Color.parseColor(ByteStringDecoder.decode(new byte[]{}, 201)));
        labelView.setBackground(normalGradientDrawable);

        // The label has a fixed size of 54.67dp by 25.33dp. dp2px converts both values so the
        // label scales with screen density.
        int labelWidth = NetworkUtils.dp2px(context, 54.67F);
        int labelHeight = NetworkUtils.dp2px(context, 25.33F);

        RelativeLayout.LayoutParams labelLp = new RelativeLayout.LayoutParams(labelWidth, labelHeight);
        labelLp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        labelLp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        // The right margin depends on the orientation value: 20dp when getOrientation returns 1,
        // otherwise 24.66dp. The top margin is always 19.33dp.
        if (NetworkUtils.getOrientation(context) == 1) {
            labelLp.rightMargin = NetworkUtils.dp2px(context, 20);
        } else
            labelLp.rightMargin = NetworkUtils.dp2px(context, 24.66F);
        labelLp.topMargin = NetworkUtils.dp2px(context, 19.33F);
        labelView.setLayoutParams(labelLp);


        // The tag view is pinned to the top-left with margins of 20dp and 25dp and is sized to its
        // content. It gets a 3dp-rounded background and white text at size 10.
        tagView = new AdTagView(context);
        GradientDrawable tagViewdrawable = new GradientDrawable();
        tagViewdrawable.setShape(GradientDrawable.RECTANGLE);
        tagViewdrawable.setColor(Color.parseColor(ByteStringDecoder.decode(new byte[]{}, 81)));
        tagViewdrawable.setStroke(1,
                Color.parseColor(ByteStringDecoder.decode(new byte[]{}, 43)));
        tagViewdrawable.setCornerRadius(NetworkUtils.dp2px(context, 3));
        tagView.setTagBackground(tagViewdrawable);
        tagView.setTextStyle(10, Color.WHITE);
        RelativeLayout.LayoutParams tagViewParams = new RelativeLayout.LayoutParams
                (RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        tagViewParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        tagViewParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        tagViewParams.leftMargin = NetworkUtils.dp2px(context, 20);
        tagViewParams.topMargin = NetworkUtils.dp2px(context, 25);
        tagView.setLayoutParams(tagViewParams);
    }


    /**
     * Returns true only when the web view is a direct child of the given layout. The backdrop, tag
     * and label are not checked.
     */
    public boolean isShowing(RelativeLayout adBackupLayout) {
        if (adBackupLayout == null) {
            return false;
        }
        return webView != null && adBackupLayout.indexOfChild(webView) >= 0;
    }

    public void resume() {
        if (webView != null) {
            webView.resume();
        }
    }

    public void pause() {
        if (webView != null) {
            webView.pause();
        }
    }

    public void setAdData(AdItem adItem, String reportResultStr, BackUrlInfo backUrlInfo, int defaultClickType, int reportUrlClickType) {
        // Smart-H5 mode is turned on before load so that the load runs with it enabled. webView is
        // never null here because the constructor always creates it.
        webView.setSmartH5(true);
        webView.load(adItem, reportResultStr, backUrlInfo, defaultClickType, reportUrlClickType);
    }


    /**
     * 展示网页
     */
    public void show(RelativeLayout adBackupLayout, boolean needCustomView) {
        if (adBackupLayout == null) {
            return;
        }
        // Each indexOfChild check stops a repeated show from adding a view that is already
        // attached, because adding a view that already has a parent would throw.
        if (adBackupLayout.indexOfChild(backgroundView) < 0) {
            adBackupLayout.addView(backgroundView);
        }
        if (adBackupLayout.indexOfChild(webView) < 0) {
            adBackupLayout.addView(webView);
            // The preload flag is reset and the preloaded page loaded only when the web view is
            // first attached, not on every show.
            webView.setPreloadFlag(0);
            webView.loadPreloadPage();
        }
        if (adBackupLayout.indexOfChild(tagView) < 0) {
            adBackupLayout.addView(tagView);
        }

        // The label follows needCustomView on every call, so a later show with false removes a
        // label that an earlier call added.
        if (needCustomView) {
            if (adBackupLayout.indexOfChild(labelView) < 0) {
                adBackupLayout.addView(labelView);
            }
        } else {
            if (adBackupLayout.indexOfChild(labelView) >= 0) {
                adBackupLayout.removeView(labelView);
            }
        }

    }

    /**
     * 隐藏网页
     */
    public void hide(RelativeLayout adBackupLayout) {
        if (adBackupLayout == null) {
            return;
        }
        // removeView does nothing for a view that is not a child, so hide works even when only
        // some of the views, or none, are attached.
        adBackupLayout.removeView(backgroundView);
        adBackupLayout.removeView(webView);
        adBackupLayout.removeView(tagView);
        adBackupLayout.removeView(labelView);
    }

    public void setWebCallback(WebCallback callback) {
        webView.setWebCallback(callback);
    }

    public void setTagInfo(String faceUrl, String title, String desc) {
        if (tagView != null) {
            // The face image is taken from FileCache by URL before it reaches the tag view. The
            // final false is passed through unchanged.
            tagView.setTagInfo(FileCache.getInstance().loadBitmap(faceUrl), title, desc, false);
        }
    }

    public void setLabelClickListener(View.OnClickListener clickListener) {
        if (labelView != null) {
            labelView.setOnClickListener(clickListener);
        }
    }

    public void destroy() {
        // Only the web view is destroyed here. Any attached views stay in the layout until hide
        // removes them.
        if (webView != null) {
            webView.destroy();
        }
    }
}
