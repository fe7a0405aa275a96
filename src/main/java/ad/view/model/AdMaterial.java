/*
 * Holds the content of one ad for display: texts, image URLs, bitmaps, a view and an AdParam, plus
 * callbacks that callers assign. attachGroup and attachLayout first hand the container or layout
 * holder to the matching callback. Then, if an AdParam is present and its status is not -1, they
 * put one of two parameter pairs chosen by isSdkSource and call onShown. release detaches the
 * AdParam, recycles the cover bitmap, drops the other references and destroys the AdParam last.
 */
package ad.view.model;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import ad.adapter.AdParam;
import ad.lib.text.codec.strings.ByteStringDecoder;
import ad.lib.text.codec.strings.StringDecoder;
import app.util.Logger;

import java.util.ArrayList;
import java.util.List;

public class AdMaterial {
    public String buttonText;
    public String appName;
    public String description;
    public Bitmap coverBitmap;

    public String title;
    public String sourceUrl;
    public AdParam adParam;
    public String adTitle;
    public Object tag;
    public VideoAdListener videoListener;
    /**
     * Starts as an empty list so addImageUrls can append right away; release sets it to null.
     */
    public List<String> imageUrls = new ArrayList<>();
    public AdExtra builder;
    public Bitmap bitmap;
    public View view;
    public GroupCallback groupCallback;
    public LayoutCallback layoutCallback;
    public AdStyleHolder styleHolder;

    public AdMaterial() {
    }

    /**
     * The context is not stored; only the AdParam is kept.
     */
    public AdMaterial(Context context, AdParam adParam) {
        this.adParam = adParam;
    }

    public void setBuilder(AdExtra builder) {
        this.builder = builder;
    }

    /**
     * A second call skips the bitmap, which is already null, but calls detach and destroy on the
     * AdParam again, since release never clears that field.
     */
    public void release() {
        if (adParam != null) {
            adParam.detach();
        }

        Logger.logDebugAlt(ByteStringDecoder.decode(new byte[]{}, 224),
                ByteStringDecoder.decode(new byte[]{}, 198));
        // Only the cover bitmap is recycled, and the isRecycled check avoids recycling it twice;
        // bitmap below is only set to null.
        if (coverBitmap != null && !coverBitmap.isRecycled()) {
            coverBitmap.recycle();
        }
        coverBitmap = null;
        bitmap = null;
        if (tag != null) {
            tag = null;
        }
        // After this, getImageUrls returns null and AdMaterialData.addImageUrls throws
        // NullPointerException.
        if (imageUrls != null) {
            imageUrls.clear();
            imageUrls = null;
        }
        if (styleHolder != null) {
            styleHolder = null;
        }

        if (groupCallback != null) {
            groupCallback = null;
        }

        if (builder != null) {
            builder = null;
        }

        if (videoListener != null) {
            videoListener = null;
        }

        if (adParam != null) {
            adParam.destroy();
        }

        if (view != null) {
            view = null;
        }

    }

    public void attachTo(ViewGroup container, List<View> clickArea, ViewGroup.LayoutParams params) {
        // The cast accepts FrameLayout.LayoutParams or null; any other LayoutParams type throws
        // ClassCastException.
        attachGroup(container, clickArea, (FrameLayout.LayoutParams) params);
    }

    public void setCoverBitmap(Bitmap coverBitmap) {
        this.coverBitmap = coverBitmap;
    }

    public void attachGroup(ViewGroup container, List<View> clickArea, FrameLayout.LayoutParams params) {
        // The callback runs even when adParam is null or its status is -1; only the notification
        // below depends on those.
        if (groupCallback != null) {
            groupCallback.onGroup(container, clickArea, params);
        }
        if (adParam != null) {
            // Status -1 skips both the parameter and onShown, so such an ad is not reported as
            // shown.
            if (adParam.getStatus() != -1) {
                // SDK-sourced ads and others get different key and value pairs, and the pair is
                // put before onShown is called.
                if (adParam.isSdkSource()) {
                    adParam.putParam(ByteStringDecoder.decode(new byte[]{}, 44),
                            ByteStringDecoder.decode(new byte[]{}, 141));
                } else {
                    adParam.putParam(ByteStringDecoder.decode(new byte[]{}, 84),
                            ByteStringDecoder.decode(new byte[]{}, 229));
                }
                adParam.onShown();
            }
        }
    }

    public List<String> getImageUrls() {
        return imageUrls;
    }

    public String getAppName() {
        return appName;
    }

    public View getView() {
        return view;
    }

    public String getTitle() {
        return title;
    }

    public Bitmap getCoverBitmap() {
        return coverBitmap;
    }

    public String getAdTitle() {
        return adTitle;
    }

    public AdParam getAdParam() {
        return adParam;
    }

    /**
     * Follows the same order as attachGroup, with the layout callback and a different pair of
     * parameter strings; calling both methods calls onShown twice.
     */
    public void attachLayout(AdLayoutHolder layoutHolder, List<View> clickArea, FrameLayout.LayoutParams params) {
        if (layoutCallback != null) {
            layoutCallback.onLayout(layoutHolder, clickArea, params);
        }

        if (adParam != null) {
            if (adParam.getStatus() != -1) {

                if (adParam.isSdkSource()) {
                    adParam.putParam(StringDecoder.decode(new byte[]{}, 122),
                            StringDecoder.decode(new byte[]{}, 210));
                } else {
                    adParam.putParam(StringDecoder.decode(new byte[]{}, 147),
                            StringDecoder.decode(new byte[]{}, 42));
                }
                adParam.onShown();
            }
        }
    }


    public interface GroupCallback {
        void onGroup(ViewGroup container, List<View> clickArea, FrameLayout.LayoutParams params);
    }

    public interface LayoutCallback {
        void onLayout(AdLayoutHolder layoutHolder, List<View> clickArea, FrameLayout.LayoutParams params);
    }

    /**
     * AdExtra and AdStyleHolder declare no methods; they only give types to the builder and
     * styleHolder fields.
     */
    public interface AdExtra {
    }

    public interface AdStyleHolder {
    }

    /**
     * AdMaterial itself only stores this listener and clears it in release.
     */
    public interface VideoAdListener {
        void onVideoAdContinuePlay();

        void onVideoAdPaused();

        void onVideoAdStartPlay();

        void onVideoError(int errorCode, String message);

        void onVideoLoad();

        void onVideoAdComplete();

    }

    public String getDescription() {
        return description;
    }

    public String getButtonText() {
        return buttonText;
    }

    public String getSourceUrl() {
        return sourceUrl;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }
}
