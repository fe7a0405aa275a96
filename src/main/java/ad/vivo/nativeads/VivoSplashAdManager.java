package ad.vivo.nativeads;

import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.nativead.UnifiedVivoNativeExpressAd;
import com.vivo.mobilead.unified.nativead.VivoNativeExpressView;

import ad.adapter.AdCallback;
import ad.adapter.AdParam;
import adsdk.core.ad.manager.AdManager;
import ads.host.plugin.AdHost;
import app.message.toast.AdViewUtil;
import app.util.IntPair;

/**
 * vivo native express (template) ads: loads them (VivoNativeExpressListener hears the SDK), keeps their views by ad
 * id (the view of a splash without an ad of the game's in splashView) and shows and closes them.
 */
public class VivoSplashAdManager {
    /** Values of an ad's size in its config. */
    public static final String WIDTH = "width";
    public static final String HEIGHT = "height";

    public SparseArray<View> mNativeViews = new SparseArray<>();
    public SparseArray<IntPair> mSizes = new SparseArray<>();
    public VivoNativeExpressView splashView;

    public void loadMsg(AdParam param) {
        IntPair size = new IntPair(param.getIntConfigValue(WIDTH), param.getIntConfigValue(HEIGHT));
        AdParams.Builder builder = new AdParams.Builder(param.getPosId());
        if (size.getFirst() > 0) {
            builder.setNativeExpressWidth(size.getFirst());
        }
        new UnifiedVivoNativeExpressAd(AdHost.getInstance().getCurrentActivity(), builder.build(),
                new VivoNativeExpressListener(this, param, size)).loadAd();
    }

    /** Shows the loaded view: through the callback when there is one, else in the ad manager's layer. */
    public void openSplash(AdParam param, AdCallback callback) {
        View view = param.getAdId() != -1 ? mNativeViews.get(param.getAdId()) : splashView;
        if (view == null) {
            param.reportFailure("", "", "", "no loaded ad");
            return;
        }
        AdViewUtil.removeFromParent(view);
        if (callback != null) {
            callback.onViewReady(view, param.getAdType());
        } else {
            AdManager.sharedInstance().addAdView(view, param.getAdType());
        }
    }

    public void closeSplash(AdParam param) {
        clearTimeOutAd(param);
        param.closeAd();
    }

    /** Drops the ad's view. */
    public void clearTimeOutAd(AdParam param) {
        View view = param.getAdId() != -1 ? mNativeViews.get(param.getAdId()) : splashView;
        mNativeViews.remove(param.getAdId());
        mSizes.remove(param.getAdId());
        if (view == splashView) {
            splashView = null;
        }
        if (view != null) {
            AdViewUtil.removeFromParent(view);
            ((VivoNativeExpressView) view).destroy();
        }
    }

    /** The express view's close button: its first RelativeLayout, or null. */
    public RelativeLayout getCloseView(View view) {
        if (view instanceof RelativeLayout) {
            return (RelativeLayout) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                RelativeLayout found = getCloseView(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The express views follow the activity themselves. */
    public void onPause() {
    }

    public void onResume() {
    }
}
