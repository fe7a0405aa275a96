/*
 * Keeps the loaded native ad materials and the views built for them, each keyed by ad id, and
 * turns a loaded material into a view that it shows. dispatchNativeAd fetches the material from
 * AdManager, picks a view class from the param's event type, template id and page type, and
 * schedules show on the main thread after 200 ms. openEmbeddedAd and showNatSplash build their
 * view directly and call show at once. show registers the view and attaches a close listener that
 * drops that id's view and material, or clears the splash slot when the id is -1. The material and
 * view maps are filled and emptied separately through the put and remove methods.
 */
package ad.nativead.ui;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;
import android.util.SparseArray;

import java.util.ArrayList;
import java.util.List;

import app.util.Logger;
import app.util.MainThread;
import ads.host.plugin.AdHost;
import ad.adapter.AdCallback;
import adsdk.core.ad.manager.AdManager;
import ad.adapter.AdParam;
import ad.view.model.AdMaterial;
import ad.view.model.AdMaterialData;
import sdk.ads.core.nativead.template.AdRequest;
import sdk.ads.core.nativead.template.AdSource;
import sdk.ads.core.nativead.template.AnalyticsCore;
import ads.nativetemplate.BannerAdView;
import sdk.ads.core.nativead.template.HttpCallback;
import sdk.ads.core.nativead.template.NativeDefaultTemplate;
import ads.nativetemplate.NativeGifTemplate;
import ads.nativetemplate.NativeJsonTemplate;
import ads.nativetemplate.NativeMsgTemplate;
import sdk.ads.core.nativead.template.PayOrder;
import ad.view.banner.AdListener;
import ad.view.banner.AdViewHost;
import sdk.support.strings.codec.impl.ByteStringDecoder;
import sdk.support.strings.codec.impl.StringDecoder;

public class NativeAdManager {
    /**
     * Created eagerly, so every caller of getInstance shares the same maps and splash slot.
     */
    private static final NativeAdManager instance = new NativeAdManager();
    /** The ad layer's messages, newest last (the ad debug dialog shows them). */
    public final List<String> messages = new ArrayList<>();

    public static NativeAdManager getInstance() {
        return instance;
    }

    /** Whether a loaded native ad waits for the ad. */
    public boolean canShow(AdParam adParam) {
        // A null param gives false, and so does a negative id, because getNativeDataById returns
        // null for those.
        return adParam != null && getNativeDataById(adParam.getAdId()) != null;
    }

    /**
     * Synchronized so concurrent callers cannot interleave the add and trim; each add beyond 100
     * entries drops the oldest at index 0, so the list stays at 100.
     */
    public synchronized void logMessage(String message) {
        Logger.logDebug(TAG, message);
        messages.add(message);
        if (messages.size() > 100) {
            messages.remove(0);
        }
    }

    /**
     * Instance field, so it is set while the static instance is constructed, before getInstance
     * can return it.
     */
    public String TAG = StringDecoder.decode(new byte[]{}, 223);
    /**
     * Material per ad id; putNativeData stores only non-negative ids and keeps the first material
     * stored for an id.
     */
    private SparseArray<AdMaterial> nativeDataArray = new SparseArray<>();
    /**
     * View per ad id, filled by show through putBaseNativeView, so a view with a negative id is
     * never held here.
     */
    private SparseArray<AdViewHost> nativeViewArray = new SparseArray<>();
    /**
     * Held apart from nativeViewArray; the close listener set in show clears it when the closing
     * ad's id is -1.
     */
    private AnalyticsCore nativeSplashView;

    /**
     * Only when AdManager still knows the id does it merge the incoming param into the stored one
     * and destroy the registered view; it returns false on every path.
     */
    public boolean closeEmbeddedAd(AdParam adParam) {
        AdParam storedParam = AdManager.sharedInstance().getAdById(adParam.getAdId());
        if (storedParam != null) {
            storedParam.mergeFrom(adParam);
            AdViewHost embeddedView = this.nativeViewArray.get(adParam.getAdId());
            if (embeddedView != null) {
                embeddedView.destroy();
            }
        }
        return false;
    }

    /**
     * The anonymous listener captures adParam, so its close handling uses that param's id rather
     * than whatever view is registered later.
     */
    private void show(final AdParam adParam, AdCallback adCallback, AdViewHost nativeAdView) {
        nativeAdView.setListener(new AdListener() {
            @Override
            public void onClose() {
                // Ids other than -1 drop both the view and the material for the id; id -1 only
                // clears the splash slot.
                if (adParam.getAdId() != -1) {
                    NativeAdManager.this.removeBaseNativeView(adParam.getAdId());
                    NativeAdManager.this.removeNativeData(adParam.getAdId());
                } else {
                    NativeAdManager.this.nativeSplashView = null;
                }
            }
        });
        // Registered before showAd so that eventCallBack and closeNativeAdById can find the view
        // while it is showing.
        putBaseNativeView(adParam.getAdId(), nativeAdView);
        // A null callback falls back to the listener AdManager builds for this param.
        if (adCallback != null) {
            nativeAdView.showAd(adCallback);
        } else {
            nativeAdView.showAd(AdManager.sharedInstance().createAdListener(adParam));
        }
    }

    /**
     * Scans the stored materials and compares each id's decimal string with adId, so "7" matches
     * id 7; a match also needs a registered view, and only the first match is closed.
     */
    public void closeNativeAD(String adId) {
        int i = 0;
        while (i < this.nativeDataArray.size()) {
            try {
                AdParam adParam = this.nativeDataArray.valueAt(i).getAdParam();
                Logger.logDebug(StringDecoder.decode(new byte[]{}, 73), StringDecoder.decode(new byte[]{}, 114) + adParam.getAdId());
                if (TextUtils.equals(String.valueOf(adParam.getAdId()), adId) && this.nativeViewArray.get(adParam.getAdId()) != null) {
                    Logger.logDebugSecondary(ByteStringDecoder.decode(new byte[]{}, 80), ByteStringDecoder.decode(new byte[]{}, 95) + adParam.getAdId());
                    closeNativeAdById(adParam.getAdId());
                    return;
                }
                // Advances only when nothing matched, since a match returns.
                i++;
            } catch (Exception ex) {
                Logger.logDebugThrowable(StringDecoder.decode(new byte[]{}, 182), ByteStringDecoder.decode(new byte[]{}, 46), ex);
                return;
            }
        }
    }

    /**
     * Only destroys the view; removing it from the maps is left to the close listener set in show.
     */
    public void closeNativeAdById(int adCode) {
        AdViewHost nativeAdContainerView = getBaseNativeViewById(adCode);
        if (nativeAdContainerView != null) {
            nativeAdContainerView.destroy();
        }
    }

    /**
     * Returns null when the template id matches none of the five known values; dispatchNativeAd
     * treats that as a failure.
     */
    private AdViewHost getMsgViewByOpentype(Context activity, AdParam adParam, AdMaterialData nativeAdMaterial) {
        String templateId = adParam.getTemplateId();
        int pageType = adParam.getPageType();
        // Map the template id to a template kind
        int type = -1;
        // The hash narrows the choice and the equals check confirms it, so a different id sharing
        // a hash still leaves the kind at -1.
        switch (templateId.hashCode()) {
            case 3226745:
                if (templateId.equals(StringDecoder.decode(new byte[]{}, 82))) {
                    type = 0;
                }
                break;
            case 108417:
                if (templateId.equals(ByteStringDecoder.decode(new byte[]{}, 57))) {
                    type = 1;
                }
                break;
            case -1396342996:
                if (templateId.equals(ByteStringDecoder.decode(new byte[]{}, 250))) {
                    type = 2;
                }
                break;
            case -985760068:
                if (templateId.equals(StringDecoder.decode(new byte[]{}, 190))) {
                    type = 3;
                }
                break;
            case -895866265:
                if (templateId.equals(ByteStringDecoder.decode(new byte[]{}, 95))) {
                    type = 4;
                }
                break;
        }
        switch (type) {
            case 0:
                return new NativeGifTemplate(activity, nativeAdMaterial);
            case 1:
                return new HttpCallback(activity, nativeAdMaterial);
            case 2:
                // Page type 5 gives AdSource, 6 to 8 give NativeMsgTemplate, and any other page
                // type gives the default template.
                if (pageType == 5) {
                    return new AdSource(activity, nativeAdMaterial);
                }
                if (pageType > 5 && pageType < 9) {
                    return new NativeMsgTemplate(activity, nativeAdMaterial);
                }
                return new NativeDefaultTemplate(activity, nativeAdMaterial);
            case 3:
                // Page types 16, 17 and 18 share one view class; every other page type gets
                // AdRequest.
                switch (pageType) {
                    case 16:
                    case 17:
                    case 18:
                        return new PayOrder(activity, nativeAdMaterial);
                    default:
                        return new AdRequest(activity, nativeAdMaterial);
                }
            case 4:
                return new AnalyticsCore(activity, nativeAdMaterial);
            default:
                return null;
        }
    }

    /**
     * Returns false when no material is loaded, when the event type is unknown, or when no view
     * could be built; the last two also record an error on the param and drop the stored material.
     * True only means the view is scheduled to show.
     */
    public boolean dispatchNativeAd(AdParam adParam, AdCallback adCallback) {
        AdViewHost nativeAdView;
        Logger.logDebugAlt(this.TAG, StringDecoder.decode(new byte[]{}, 33) + adParam.getAdId());
        String eventType = adParam.getEventType();
        AdMaterial adData = AdManager.sharedInstance().getLoadedMaterial(adParam);
        Application activity = AdHost.getInstance4().getApplication();
        // The cast comes before the null check, which is fine for null, but a loaded material of
        // another class would throw here.
        AdMaterialData nativeAdMaterial = (AdMaterialData) adData;
        String adType = adParam.getAdType();
        if (adData == null) {
            Logger.logDebugAlt(this.TAG, StringDecoder.decode(new byte[]{}, 154));
            return false;
        }
        // Same hash-then-equals matching as in getMsgViewByOpentype; an unmatched event type
        // leaves the kind at -1 and falls to the error branch.
        int type = -1;
        switch (eventType.hashCode()) {
            case -1643404568:
                if (eventType.equals(ByteStringDecoder.decode(new byte[]{}, 96))) {
                    type = 1;
                }
                break;
            case 115328330:
                if (eventType.equals(StringDecoder.decode(new byte[]{}, 57))) {
                    type = 0;
                }
                break;
            case 108417:
                if (eventType.equals(ByteStringDecoder.decode(new byte[]{}, 8))) {
                    type = 2;
                }
                break;
        }
        switch (type) {
            case 0:
                // All template ids but one get a banner view, and two extra params are added for
                // it; that one id goes through the template lookup.
                if (!adParam.getTemplateId().equals(StringDecoder.decode(new byte[]{}, 17))) {
                    nativeAdView = new BannerAdView(activity, nativeAdMaterial);
                    adParam.putParam(StringDecoder.decode(new byte[]{}, 81), adParam.getConfigValue(StringDecoder.decode(new byte[]{}, 2)));
                    adParam.putParam(StringDecoder.decode(new byte[]{}, 228), StringDecoder.decode(new byte[]{}, 10));
                } else {
                    nativeAdView = getMsgViewByOpentype(activity, adParam, nativeAdMaterial);
                }
                break;
            case 1:
                nativeAdView = new AnalyticsCore(activity, nativeAdMaterial);
                break;
            case 2:
                nativeAdView = getMsgViewByOpentype(activity, adParam, nativeAdMaterial);
                break;
            default:
                adParam.putError(StringDecoder.decode(new byte[]{}, 180), StringDecoder.decode(new byte[]{}, 205) + adType);
                Logger.logDebugAlt(this.TAG, StringDecoder.decode(new byte[]{}, 236) + adType);
                removeNativeData(adParam.getAdId());
                return false;
        }
        final AdViewHost currentView = nativeAdView;
        if (currentView == null) {
            adParam.putError(ByteStringDecoder.decode(new byte[]{}, 189), StringDecoder.decode(new byte[]{}, 253));
            Logger.logDebugAlt(this.TAG, ByteStringDecoder.decode(new byte[]{}, 157));
            removeNativeData(adParam.getAdId());
            return false;
        }
        // The view is shown 200 ms later on the main thread, so right after a true return
        // getBaseNativeViewById can still return null for this id.
        MainThread.postDelayed3(new Runnable() {
            @Override
            public void run() {
                NativeAdManager.this.show(adParam, adCallback, currentView);
            }
        }, 200L);
        return true;
    }

    /**
     * Only event code 1 acts, forwarding a click to the view registered for the id.
     */
    public void eventCallBack(int adId, int eventCode, Object extraData) {
        AdViewHost nativeView = this.nativeViewArray.get(adId);
        if (eventCode == 1) {
            nativeView.onClick();
        }
    }

    /**
     * Negative ids always give null, matching putBaseNativeView, which never stores them.
     */
    public AdViewHost getBaseNativeViewById(int viewId) {
        if (viewId >= 0) {
            return this.nativeViewArray.get(viewId);
        }
        return null;
    }

    public Object getNativeDataById(int viewId) {
        if (viewId >= 0) {
            return this.nativeDataArray.get(viewId);
        }
        return null;
    }

    /**
     * Always builds a NativeJsonTemplate and shows it at once, without dispatchNativeAd's delay;
     * any Throwable while building or showing gives false.
     */
    public boolean openEmbeddedAd(AdMaterial adMaterial, AdCallback adCallback) {
        try {
            AdParam adParam = adMaterial.getAdParam();
            Application activity = AdHost.getInstance4().getApplication();
            AdViewHost nativeAdView = new NativeJsonTemplate(activity, (AdMaterialData) adMaterial);
            show(adParam, adCallback, nativeAdView);
            return true;
        } catch (Throwable ex) {
            ex.printStackTrace();
            return false;
        }
    }

    public void putBaseNativeView(int viewId, AdViewHost nativeView) {
        if (viewId >= 0) {
            this.nativeViewArray.put(viewId, nativeView);
        }
    }

    /**
     * Duplicates are ignored until removeNativeData clears the id, and an object that is not an
     * AdMaterial throws on the cast.
     */
    public void putNativeData(int viewId, Object object) {
        if (viewId >= 0 && this.nativeDataArray.get(viewId) == null) {
            this.nativeDataArray.put(viewId, (AdMaterial) object);
        }
    }

    public void removeBaseNativeView(int viewId) {
        if (viewId >= 0) {
            this.nativeViewArray.remove(viewId);
        }
    }

    /**
     * Has no id check, so a negative or unknown id just finds nothing and logs the miss.
     */
    public void removeNativeData(int viewId) {
        Logger.logDebug(this.TAG, ByteStringDecoder.decode(new byte[]{}, 242));
        if (this.nativeDataArray.get(viewId) != null) {
            Logger.logDebug(this.TAG, ByteStringDecoder.decode(new byte[]{}, 165) + viewId + StringDecoder.decode(new byte[]{}, 11) + this.nativeDataArray.size());
            this.nativeDataArray.remove(viewId);
            Logger.logDebug(this.TAG, StringDecoder.decode(new byte[]{}, 166) + this.nativeDataArray.size());
            return;
        }
        Logger.logDebug(this.TAG, ByteStringDecoder.decode(new byte[]{}, 111) + viewId);
    }

    /**
     * Destroys any previous splash view first, so only one is held at a time; the new one always
     * uses AdManager's listener for the param.
     */
    public void showNatSplash(AdMaterial adMaterial) {
        if (this.nativeSplashView != null) {
            this.nativeSplashView.destroy();
        }
        final AdParam adParam = adMaterial.getAdParam();
        this.nativeSplashView = new AnalyticsCore(AdHost.getInstance4().getApplication(), (AdMaterialData) adMaterial);
        show(adParam, AdManager.sharedInstance().createAdListener(adParam), this.nativeSplashView);
    }
}
