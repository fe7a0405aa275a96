package sdk.ads.core.nativead.template;

import android.content.Context;
import android.view.Gravity;
import android.widget.FrameLayout;

import ad.view.model.AdMaterialData;

/** The template of an interstitial: a box in the middle of the screen. */
public class AdRequest extends SimpleTemplate {

    public AdRequest(Context context, AdMaterialData adData) {
        super(context, adData);
    }

    @Override
    public FrameLayout.LayoutParams layoutParams() {
        return params(-2, -2, Gravity.CENTER);
    }
}
