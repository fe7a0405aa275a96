package sdk.ads.core.nativead.template;

import android.content.Context;
import android.view.Gravity;
import android.widget.FrameLayout;

import ad.view.model.AdMaterialData;

/** The template of a banner of page type 5: a strip across the top. */
public class AdSource extends SimpleTemplate {

    public AdSource(Context context, AdMaterialData adData) {
        super(context, adData);
    }

    @Override
    public FrameLayout.LayoutParams layoutParams() {
        return params(-1, -2, Gravity.TOP | Gravity.CENTER_HORIZONTAL);
    }
}
