/*
 * Places a vivo native express view into whatever container the ad material passes in, first
 * taking the view out of any earlier parent.
 */
package ad.vivo.nativeads;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.vivo.mobilead.unified.nativead.VivoNativeExpressView;

import ad.view.model.AdMaterial;
import app.message.toast.AdViewUtil;

import java.util.List;

/** Puts a native express ad's view into the given container. */
public class GroupCallback implements AdMaterial.GroupCallback {
    public final VivoNativeExpressListener listener;
    public final VivoNativeExpressView view;

    public GroupCallback(VivoNativeExpressListener listener, VivoNativeExpressView view) {
        this.listener = listener;
        this.view = view;
    }

    @Override
    public void onGroup(ViewGroup container, List<View> clickArea, FrameLayout.LayoutParams params) {
        // A view can have only one parent, and addView throws if the view is still attached
        // elsewhere.
        AdViewUtil.removeFromParent(view);
        // When no params are passed, the view fills the container's width and wraps its height.
        container.addView(view, params != null ? params
                : new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
    }
}
