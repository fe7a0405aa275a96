package ad.view.banner;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

import ad.adapter.AdCallback;
import ad.adapter.AdParam;
import ad.view.model.AdLayoutHolder;
import ad.view.model.AdMaterialData;
import app.image.cache.ImageCache;
import app.message.toast.AdViewUtil;

/**
 * The base of the native ad templates: a FrameLayout built (initViews) for an ad's material and the values of its
 * ad (adParam). Shown, it lays itself out (layoutContent), takes the ad's view or its first image, goes into the ad
 * layer through the callback and hands its layout to the material, which registers it with the ad network. Its
 * close buttons close the ad.
 */
public abstract class NativeTemplateBase extends FrameLayout implements AdViewHost {
    public final AdMaterialData adData;
    public final AdParam adParam;
    public List<View> views = new ArrayList<>();
    public AdLayoutHolder.LayoutBuilder layoutBuilder;
    public AdListener listener;
    public boolean closed;

    public NativeTemplateBase(Context context, AdMaterialData adData) {
        super(context);
        this.adData = adData;
        this.adParam = adData.getAdParam();
        initViews();
    }

    public abstract void initViews();

    /** Sizes and places the template from the ad's values; false when it can't be shown. */
    public abstract boolean layoutContent();

    public abstract String getTemplateTag();

    public abstract void addContent(View view);

    public abstract void addBitmap(Bitmap bitmap);

    /** Puts the ad's mark into the template's bar. */
    public void attachLayout(LinearLayout bar) {
        Bitmap mark = adData.getBitmap();
        if (mark != null) {
            ImageView markView = new ImageView(getContext());
            markView.setImageBitmap(mark);
            bar.addView(markView);
        }
    }

    @Override
    public void showAd(AdCallback adCallback) {
        if (closed || !layoutContent()) {
            return;
        }
        if (adData.getView() != null) {
            AdViewUtil.removeFromParent(adData.getView());
            addContent(adData.getView());
        } else if (adData.getImageUrls() != null && !adData.getImageUrls().isEmpty()) {
            ImageCache.shared().loadBitmap(getContext(), adData.getImageUrls().get(0), new ImageCache.ImageCallback() {
                @Override
                public void onSuccess(String url, Bitmap bitmap) {
                    addBitmap(bitmap);
                }

                @Override
                public void onError(String url, String error) {
                }
            });
        }
        adCallback.onViewReady(this, adParam.getAdType());
        adData.attachLayout(layoutBuilder.build(), views, (FrameLayout.LayoutParams) getLayoutParams());
    }

    @Override
    public void setListener(AdListener adListener) {
        listener = adListener;
    }

    @Override
    public void onClick() {
    }

    @Override
    public void destroy() {
        closeAd();
    }

    /** The close button: closes the ad (a template that widened the ad layer first gives it its width back). */
    public void applyParentWidth() {
        closeAd();
    }

    public void closeAd() {
        if (closed) {
            return;
        }
        closed = true;
        AdViewUtil.removeFromParent(this);
        if (listener != null) {
            listener.onClose();
        }
        adParam.closeAd();
    }
}
