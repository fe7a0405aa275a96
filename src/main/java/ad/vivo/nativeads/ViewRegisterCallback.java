package ad.vivo.nativeads;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import adsdk.core.ad.material.AdViewContainer;
import adsdk.core.ad.material.NativeAdCallbacks;
import adsdk.core.ad.material.NativeMaterial;

import java.util.List;

public class ViewRegisterCallback implements NativeAdCallbacks.LayoutCallback {

    public final AdListener listener;
    public final NativeMaterial material;
    public ViewRegisterCallback(AdListener listener, NativeMaterial material){
        this.listener = listener;
        this.material = material;
    }

    @Override
    public void onLayout(AdViewContainer nativeContainer, List<View> feedBackViews, FrameLayout.LayoutParams layoutParams){
        listener.manager.registerView((ViewGroup)nativeContainer.getView(),feedBackViews,listener.msgParam,layoutParams,material);
    }
}
