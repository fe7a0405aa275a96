/*
 * Bridges a material's layout step to NativeAdManager. When the host lays out an AdMaterialData,
 * onLayout passes the holder's view, the feedback views and the layout params to registerView,
 * along with the listener's request and this material.
 */
package ad.vivo.nativeads;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import ad.view.model.AdLayoutHolder;
import ad.view.model.AdMaterial;
import ad.view.model.AdMaterialData;

import java.util.List;

public class ViewRegisterCallback implements AdMaterial.LayoutCallback {

    public final AdListener listener;
    public final AdMaterialData material;
    public ViewRegisterCallback(AdListener listener, AdMaterialData material){
        this.listener = listener;
        this.material = material;
    }

    @Override
    public void onLayout(AdLayoutHolder nativeContainer, List<View> feedBackViews, FrameLayout.LayoutParams layoutParams){
        // The holder's view is cast to ViewGroup, so a view of any other type throws
        // ClassCastException here.
        listener.manager.registerView((ViewGroup)nativeContainer.getView(),feedBackViews,listener.msgParam,layoutParams,material);
    }
}
