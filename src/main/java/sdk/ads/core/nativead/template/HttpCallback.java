package sdk.ads.core.nativead.template;

import android.content.Context;
import android.view.Gravity;
import android.widget.FrameLayout;

import ad.view.model.AdMaterialData;

/** The template of a message ad: a strip across the bottom. */
public class HttpCallback extends SimpleTemplate {

    public HttpCallback(Context context, AdMaterialData adData) {
        super(context, adData);
    }

    @Override
    public FrameLayout.LayoutParams layoutParams() {
        return params(-1, -2, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
    }
}
