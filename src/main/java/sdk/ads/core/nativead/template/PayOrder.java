package sdk.ads.core.nativead.template;

import android.content.Context;
import android.view.Gravity;
import android.widget.FrameLayout;

import ad.view.model.AdMaterialData;

/** The template of an interstitial of page type 16 to 18: the whole screen. */
public class PayOrder extends SimpleTemplate {

    public PayOrder(Context context, AdMaterialData adData) {
        super(context, adData);
    }

    @Override
    public FrameLayout.LayoutParams layoutParams() {
        return params(-1, -1, Gravity.CENTER);
    }
}
