/*
 * Places the native template over the whole ad layer. Both sizes match the parent, so the centre
 * gravity has no visible effect.
 */
package sdk.ads.core.nativead.template;

import android.content.Context;
import android.view.Gravity;
import android.widget.FrameLayout;

import ad.view.model.AdMaterialData;

/** The template of a native splash: the whole screen. */
public class AnalyticsCore extends SimpleTemplate {

    public AnalyticsCore(Context context, AdMaterialData adData) {
        super(context, adData);
    }

    @Override
    public FrameLayout.LayoutParams layoutParams() {
        return params(-1, -1, Gravity.CENTER);
    }
}
