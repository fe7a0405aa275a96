package sdk.ads.core.nativead.template;

import android.content.Context;
import android.view.Gravity;
import android.widget.FrameLayout;

import ad.view.model.AdMaterialData;

/** The default template of a banner: a strip across the bottom, as wide as its content. */
public class NativeDefaultTemplate extends SimpleTemplate {

    public NativeDefaultTemplate(Context context, AdMaterialData adData) {
        super(context, adData);
    }

    @Override
    public FrameLayout.LayoutParams layoutParams() {
        return params(-2, -2, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
    }
}
