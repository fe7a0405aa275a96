/*
 * Builds a native ad template as a frame that holds a full-size content frame, with a small bar
 * laid over its bottom right. Subclasses only choose where the whole template sits, through
 * layoutParams. initViews creates both children, registers the content frame in views and sets up
 * a layout builder keyed by their ids. addContent and addBitmap then fill the content frame, and
 * layoutContent applies the subclass's placement.
 */
package sdk.ads.core.nativead.template;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.ex.xxpsd.vivo.R;

import ad.view.banner.NativeTemplateBase;
import ad.view.model.AdLayoutHolder;
import ad.view.model.AdMaterialData;

/**
 * A template of one frame for the ad's view or image, with the ad's mark at its bottom right; its kind decides
 * where it goes (layoutParams).
 */
public abstract class SimpleTemplate extends NativeTemplateBase {
    public FrameLayout content;
    public LinearLayout bar;

    public SimpleTemplate(Context context, AdMaterialData adData) {
        super(context, adData);
    }

    /** Where the template goes in the ad layer. */
    public abstract FrameLayout.LayoutParams layoutParams();

    @Override
    public void initViews() {
        content = new FrameLayout(getContext());
        content.setId(R.id.ei8);
        bar = new LinearLayout(getContext());
        bar.setId(R.id.rmo);
        addView(content, new FrameLayout.LayoutParams(-1, -1));
        FrameLayout.LayoutParams barParams = new FrameLayout.LayoutParams(-2, -2);
        // The bar is added after the content, so it is drawn on top of it.
        barParams.gravity = Gravity.BOTTOM | Gravity.RIGHT;
        addView(bar, barParams);
        attachLayout(bar);
        views.add(content);
        // The builder finds the children by the ids set above: left padding goes to the content
        // and bottom margin to the bar.
        layoutBuilder = new AdLayoutHolder.LayoutBuilder(this);
        layoutBuilder.setPaddingLeft(R.id.ei8);
        layoutBuilder.setMarginBottom(R.id.rmo);
    }

    @Override
    public boolean layoutContent() {
        // Asks the subclass on every call and always reports success.
        setLayoutParams(layoutParams());
        return true;
    }

    @Override
    public String getTemplateTag() {
        return adParam.getAdType();
    }

    @Override
    public void addContent(View view) {
        content.addView(view, new FrameLayout.LayoutParams(-1, -1));
    }

    @Override
    public void addBitmap(Bitmap bitmap) {
        ImageView imageView = new ImageView(getContext());
        // FIT_CENTER keeps the bitmap's aspect ratio inside the frame, leaving empty bands when
        // the shapes differ.
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setImageBitmap(bitmap);
        content.addView(imageView, new FrameLayout.LayoutParams(-1, -1));
    }

    /**
     * -1 and -2 are Android's MATCH_PARENT and WRAP_CONTENT, so params(-1, -2, TOP) gives a
     * full-width strip as tall as its content.
     */
    static FrameLayout.LayoutParams params(int width, int height, int gravity) {
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width, height);
        params.gravity = gravity;
        return params;
    }
}
