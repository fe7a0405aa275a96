/*
 * Shows an ad's cover image in a dialog holding one image view, with the bitmap loaded from
 * FileCache. The setters chain by returning this and must be called before show. show builds the
 * content, places the window by gravity and sizes its width from the screen width.
 */
package com.vivo.ad.popup.image;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.vivo.ad.model.AdItem;
import com.vivo.mobilead.cache2.FileCache;

/**
 * 弹出广告的大图（封面）：在屏幕中、上或下，宽为屏幕宽的给定比例
 */
public class ImagePopupDialog {
    private final Dialog dialog;
    private AdItem ad;
    private String sourceAppend;

    public ImagePopupDialog(Context context) {
        dialog = new Dialog(context);
    }

    public ImagePopupDialog setAdItem(AdItem ad) {
        this.ad = ad;
        return this;
    }

    public ImagePopupDialog setSourceAppend(String sourceAppend) {
        this.sourceAppend = sourceAppend;
        return this;
    }

    public ImagePopupDialog setOnShowListener(DialogInterface.OnShowListener listener) {
        dialog.setOnShowListener(listener);
        return this;
    }

    public ImagePopupDialog setOnDismissListener(DialogInterface.OnDismissListener listener) {
        dialog.setOnDismissListener(listener);
        return this;
    }

    /** @param ratio 宽占屏幕宽的比例，不大于 0 时按图片大小 */
    public void show(int gravity, float ratio) {
        ImageView image = new ImageView(dialog.getContext());
        image.setAdjustViewBounds(true);
        // Without an ad item the image view stays empty, but the dialog still shows.
        if (ad != null) {
            image.setImageBitmap(FileCache.getInstance().loadBitmap(ad.getCoverUrl()));
        }
        dialog.setContentView(image);
        Window window = dialog.getWindow();
        if (window != null) {
            // A gravity of 0 falls back to centered.
            window.setGravity(gravity == 0 ? Gravity.CENTER : gravity);
            if (ratio > 0) {
                WindowManager.LayoutParams params = window.getAttributes();
                // For example, a 1080-pixel-wide screen and a ratio of 0.8 give a width of 864;
                // the cast drops any fraction.
                params.width = (int) (dialog.getContext().getResources().getDisplayMetrics().widthPixels * ratio);
                window.setAttributes(params);
            }
        }
        dialog.show();
    }
}
