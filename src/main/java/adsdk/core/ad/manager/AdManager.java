/*
 * AdManager is a singleton that loads ad adapter plugins, keeps registered ad configurations keyed
 * by integer id, and builds per-activity FrameLayout overlay containers that hold ad views. During
 * application attach it reads plugin class names from asset XML, instantiates the adapters and
 * forwards lifecycle calls to them. registerAd stores an AdParam and asks its adapter to load it.
 * The show, close and destroy entry points parse a JSON string, find the stored AdParam, merge in
 * the new fields and hand it to the adapter or to NativeAdManager on the main thread. Shared state
 * is adsById, adPlugins and containerLayouts (keyed by activity hash code), plus state, screenMode
 * and pendingWidth, which hideContainer and showAllLayouts use to shrink and later restore one
 * container.
 */
package adsdk.core.ad.manager;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.app.holder.ClassHolder;
import com.bridge.ConfigBridge;
import com.qq.e.base.IStart;

import app.config.loader.ConfigManager;
import ad.adapter.AdCallback;
import ad.adapter.AdParam;
import ad.adapter.BaseAdAdapter;
import ad.adapter.EventTracker;
import ad.adapter.InitParam;
import ad.nativead.ui.NativeAdManager;
import ad.view.model.AdMaterial;
import ads.host.plugin.AdHost;
import app.config.remote.RemoteConfig2;
import app.settings.SettingsFacade;
import adsdk.core.base.app.store.ConfigStore;
import app.services.ServiceLocator;
import app.message.services.modules.AdConfig;
import app.message.services.modules.ExposureListener;
import app.message.services.modules.Prefs;
import app.core.singleton.SingletonBase;
import app.util.AssetPackLoader;
import app.util.Logger;
import app.util.MainThread;
import com.vivo.mobilead.util.thread.ThreadUtils;
import adsdk.text.codec.strings.decode.ByteStringDecoder;
import adsdk.text.codec.strings.decode.StringDecoder;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;

public final class AdManager extends SingletonBase {
    /**
     * Per-activity container cache: the key is the activity's hashCode as a decimal string, and
     * the value maps a type string to its FrameLayout. Several type keys can point at the same
     * layout. activityOnDestroy removes an activity's entry.
     */
    public ConcurrentHashMap<String, HashMap<String, FrameLayout>> containerLayouts;
    /**
     * Adapters whose init returned true, in load order. findAdPlugin returns the first one whose
     * name matches, so a later adapter with the same name is never reached.
     */
    public List<BaseAdAdapter> adPlugins;
    /**
     * Registered ad configs by id. registerAd writes them under the instance lock, and removeAd
     * and removeFinishedAds prune them. Being a ConcurrentHashMap, it can be iterated while other
     * threads add entries.
     */
    public ConcurrentHashMap<Integer, AdParam> adsById;
    /**
     * Only setEnabled and isEnabled touch this flag; no other method in this class reads it.
     */
    public boolean enabled;
    public Application application;
    public  int state;//state === 0 时,容器 宽 高要设置为1
    /**
     * Width of the alert layer, computed in getContainerLayout as three fifths of the longer
     * screen side or -1 (MATCH_PARENT). showAllLayouts restores to it when no earlier width was
     * saved.
     */
    public  int containerWidth;
    /**
     * Set by setScreenMode. The container methods treat 1 as "shrink to 1x1 but stay visible", 2
     * as "shrink and also set GONE", and any other value as a plain visibility change.
     */
    public int screenMode;
    /**
     * Container width that hideContainer saves before shrinking the container to 1 pixel. -3 is
     * the "nothing saved" sentinel, so a second hide cannot overwrite the real width with 1.
     */
    public int pendingWidth;

    /**
     * Class names read from asset XML by loadPluginClassNames. The list is static, so all
     * instances share it, and each reload clears it first.
     */
    public static final List<String> adClassNames = new ArrayList<>();

    /**
     * The defaults are state 1 (containers shown), pendingWidth at the -3 sentinel and
     * containerWidth -1. The plugin list and the ad and container maps start empty.
     */
    public AdManager() {
        new Handler(Looper.getMainLooper());
        application = null;
        this.adPlugins = new ArrayList();
        this.adsById = new ConcurrentHashMap();
        this.containerWidth = -1;
        this.enabled = true;
        this.state = 1;
        this.screenMode = 0;
        this.pendingWidth = -3;
        this.containerLayouts = new ConcurrentHashMap<String, HashMap<String, FrameLayout>>();
    }

    /**
     * Returns the instance SingletonBase keeps for this class. The anonymous callbacks below reach
     * it either this way or through AdManager.this.
     */
    public static AdManager sharedInstance() {
        return (AdManager) SingletonBase.getInstance(AdManager.class);
    }


    /**
     * Finds a registered ad from a parsed JSON map through its id entry. It returns null when the
     * map or the id entry is null, and parseInt throws NumberFormatException for a non-numeric id.
     * With needUpdate set, the stored AdParam is refreshed only when the map has more than five
     * entries. For example, six keys with a known id update the entry, while five keys return it
     * unchanged.
     */
    public final AdParam getAdFromMap(HashMap<String, String> newAd, boolean needUpdate) {

        if (newAd == null) {
            return null;
        }

        String idStr = (String) newAd.get(ByteStringDecoder.decode(new byte[]{}, 191));
        if (idStr == null) {
            return null;
        }

        int id = Integer.parseInt(idStr);
        AdParam result = (AdParam) this.adsById.get(id);
        if (needUpdate && result != null && newAd.size() > 5) {
            result.updateFromMap(newAd);
        }
        return result;
    }

    public boolean canShowAd(AdParam screenId) {
        return NativeAdManager.getInstance().canShow(screenId);
    }

    /**
     * Same lookup with the update enabled. Most JSON entry points below go through here.
     */
    public final AdParam getAdFromConfig(HashMap<String, String> newAd) {
        return getAdFromMap(newAd, true);
    }

    /**
     * Builds an ad with all four location and carrier codes set to zero.
     */
    public AdMaterial createAdByName(String name) {
        return createAd(name, 0, 0, 0, 0);
    }

    public Application getApplication() {
        return this.application;
    }

    /**
     * Must run before applicationOnCreate, which only iterates the adapters filled in here. The
     * order is: read the names, instantiate the plugins, forward attach to each plugin, then
     * Prefs.onAttach and ConfigManager.initialize.
     */
    public void applicationAttachBaseContext(Application app, Context context) {
        this.application = app;
        // The name list has to be read before loadPlugins, which iterates adClassNames.
        loadPluginClassNames();
        loadPlugins();
        if (this.adPlugins.size() > 0) {
            for (int i = 0; i < this.adPlugins.size(); i++) {
                this.adPlugins.get(i).applicationAttachBaseContext(app, context);
            }
        }
        // Prefs is optional; this step is skipped when the locator holds none.
        Prefs prefs = ServiceLocator.prefs;
        if (prefs != null) {
            prefs.onAttach();
        }
        ConfigManager.initialize();
    }

    /**
     * Forwards onCreate to each adapter loaded during attach. If attach never ran, the list is
     * empty and nothing happens.
     */
    public void applicationOnCreate(Application app) {
        this.application = app;
        if (this.adPlugins.size() > 0) {
            for (int i = 0; i < this.adPlugins.size(); i++) {
                this.adPlugins.get(i).applicationOnCreate(app);
            }
        }
    }

    /**
     * Loads the ClassHolder classes first, then the asset-listed names. loadPlugin does not check
     * whether a class is already in adPlugins, so a name in both lists is instantiated twice.
     */
    public final void loadPlugins() {
        for (Class clazz : new ClassHolder().clzz) {
            loadPlugin(clazz.getName());
        }
        for (String className : adClassNames) {
            loadPlugin(className);
        }
    }

    // Reads the plugin class names from the XML entries of the configured asset pack.
    public void loadPluginClassNames() {
        // The list is cleared first so a repeated call starts empty. If reading the settings path
        // or the entries fails, the list stays empty and the method returns.
        adClassNames.clear();
        List<?> list;
        try {
            String path = SettingsFacade.shared().getStringValue(StringDecoder.decode(new byte[]{}, 93));
            list = AssetPackLoader.loadEntries(this.application, path);
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        String tag = StringDecoder.decode(new byte[]{}, 43);
        // A single try wraps the whole loop. A parse error in any entry stops the remaining
        // entries, but names already collected are kept.
        try {
            Logger.logDebug(tag, StringDecoder.decode(new byte[]{}, 211) + list.size());
            for (int i = 0; i < list.size(); i++) {
                String xml = (String) list.get(i);
                // Each entry is parsed as a separate XML document. getBytes uses the platform
                // default charset.
                Element root = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                        .parse(new ByteArrayInputStream(xml.getBytes())).getDocumentElement();
                if (root != null) {
                    // Only the first element with this tag is used. Its text content is the class
                    // name, and it is added once even if several entries repeat it.
                    Element element = (Element) root.getElementsByTagName(ByteStringDecoder.decode(new byte[]{}, 49)).item(0);
                    if (element != null) {
                        if (!adClassNames.contains(element.getTextContent())) {
                            adClassNames.add(element.getTextContent());
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Loads the class with this class's loader and creates it through its no-arg constructor. The
     * instance is kept only if it extends BaseAdAdapter and init returns true. Any exception, such
     * as a missing class or no public no-arg constructor, is printed and that class is skipped.
     * init receives whatever getCurrentActivity returns at this moment.
     */
    public final void loadPlugin(String className) {
        if (className == null) {
            return;
        }
        ClassLoader classLoader = AdManager.class.getClassLoader();
        try {
            assert classLoader != null;
            Class<?> pluginClass = classLoader.loadClass(className);
            if (BaseAdAdapter.class.isAssignableFrom(pluginClass)) {
                BaseAdAdapter plugin = (BaseAdAdapter) pluginClass.newInstance();
                if (plugin.init(getCurrentActivity())) {
                    this.adPlugins.add(plugin);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Parses the config string into a new AdParam, and stores nothing if initFrom fails. On
     * success it puts the ad under its id, replacing any earlier entry with that id, then posts
     * the load to the main thread.
     */
    public void registerAd(final String configData) {
        AdParam adConfig =new AdParam();
        if (adConfig.initFrom(configData)) {
            synchronized (this) {
                this.adsById.put(adConfig.getAdId(), adConfig);

                // The post happens while the lock is held, but the runnable itself runs later
                // without it.
                ThreadUtils.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        String name = adConfig.getAdapterName();
                        final BaseAdAdapter adPlugin = findAdPlugin(name);
                        if (adPlugin != null) {
                            // For these ad types, a listener caches the loaded material in
                            // NativeAdManager under the ad id, which is where getLoadedMaterial
                            // later reads it. An error is only logged.
                            if (adConfig.getAdType().equals(StringDecoder.decode(new byte[]{}, 153)) ||
                                    adConfig.getAdType().equals(StringDecoder.decode(new byte[]{}, 163)) ||
                                    adConfig.getAdType().contains(ByteStringDecoder.decode(new byte[]{}, 141)) ||
                                    adConfig.getAdType().equals(ByteStringDecoder.decode(new byte[]{}, 113))) {
                                adConfig.setCallback(new AdParam.Listener() {
                                    @Override
                                    public void onError(String posId, String error) {
                                        Logger.logDebugAlt(StringDecoder.decode(new byte[]{}, 6), ByteStringDecoder.decode(new byte[]{}, 233) + adConfig.getAdId());
                                    }

                                    @Override
                                    public void onLoaded(AdMaterial adMaterial) {
                                        NativeAdManager.getInstance().putNativeData(adConfig.getAdId(), adMaterial);
                                        Logger.logDebugAlt(StringDecoder.decode(new byte[]{}, 178), ByteStringDecoder.decode(new byte[]{}, 85) + adConfig.getAdId());

                                    }
                                });
                            }

                            // The ad is marked loading before loadAD so its state reflects the
                            // request in flight. The timed event is recorded after the load call.
                            adConfig.markLoading();
                            adPlugin.loadAD(adConfig);
                            EventTracker.getInstance2().recordTimed(adConfig.getAdType());
                        } else {
                            // With no matching adapter, the error is reported on the AdParam and
                            // the entry stays in adsById.
                            adConfig.reportError("", ByteStringDecoder.decode(new byte[]{}, 225) + name);
                            Logger.logDebugAlt(ByteStringDecoder.decode(new byte[]{}, 219), ByteStringDecoder.decode(new byte[]{}, 245) + name);
                        }
                    }
                });
            }
        }
    }

    /**
     * 1 means shown and 0 means hidden, as toggled by showAllLayouts and hideContainer.
     */
    public int getState() {
        return this.state;
    }

    /**
     * Builds config JSON from the id and codes through ConfigBridge and parses it to a map. If the
     * required key is missing, it logs and returns null. Otherwise it wraps the map in a new,
     * unregistered AdParam and returns the material cached for that id.
     */
    public AdMaterial createAd(String id, int operatorCode, int provinceCode, int cityCode, int carrierCode) {
        String newIdConfig = ConfigBridge.buildConfig(id, operatorCode, provinceCode, cityCode, carrierCode, 0);
        HashMap<String, String> newAd = ConfigManager.parseJsonToMap(newIdConfig);
        if (newAd.containsKey(StringDecoder.decode(new byte[]{}, 70))) {

            // This AdParam only serves the lookup; getLoadedMaterial merges its fields into the
            // cached material's own param.
            return getLoadedMaterial(new AdParam(newAd));
        } else {
            Logger.logDebugAlt(StringDecoder.decode(new byte[]{}, 12), StringDecoder.decode(new byte[]{}, 101) + id);
            return null;
        }
    }

    public void setScreenMode(int mode) {
        this.screenMode = mode;
    }

    /**
     * Default callback used when a caller supplies none. onViewReady marks the ad shown for two
     * types or one channel, then places the view in the container for the given type through
     * addAdView. getActivity returns the current activity.
     */
    public AdCallback createAdListener(final AdParam adInfo) {
        return new AdCallback() {
            @Override
            public void onViewReady(View view, String type) {
                if (adInfo != null && (adInfo.getAdType().equals(StringDecoder.decode(new byte[]{}, 251)) || adInfo.getAdType().equals(StringDecoder.decode(new byte[]{}, 125))||adInfo.getChannel().equals(StringDecoder.decode(new byte[]{}, 45)))) {
                    adInfo.markShown();
                }
                sharedInstance().addAdView(view, type);


            }

            @Override
            public Activity getActivity() {
                return getCurrentActivity();
            }

        };
    }

    public void log(String message) {
        this.logDebug(message);
    }

    /**
     * Resets the ad config and exposure collectors, then posts loadAdSource to the named adapter.
     * It returns true once the load is posted, not when it finishes. It returns false when no
     * adapter has that name, and the resets have already happened by then.
     */
    public boolean loadAdFromSource(InitParam second) {
        AdConfig adConfigDto = ServiceLocator.ads;
        if (adConfigDto != null) {
            adConfigDto.reset();
        }
        ExposureListener exposureCollector = ServiceLocator.exposureListener;
        if (exposureCollector != null) {
            exposureCollector.reset();
        }
        BaseAdAdapter plugin = this.findAdPlugin(second.getPluginName());
        if (plugin != null) {
            ThreadUtils.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    plugin.loadAdSource(second);
                }
            });

            return true;
        } else {
            return false;
        }
    }

    /**
     * Looks up the ad from JSON, updating it, then marks it closed and notifies AdManager2. If an
     * adapter matches, the main thread drops cached native data for two types, clears the
     * adapter's timeout and purges every finished ad. An unknown id does nothing.
     */
    public void destroyAd(final String idData) {

        AdParam adConfig = getAdFromConfig(ConfigManager.parseJsonToMap(idData));
        if (adConfig != null) {
            adConfig.markClosed();
            AdManager2.getInstance3().notifyAdRequest(adConfig);

        }
        if (adConfig == null) {
            return;
        }
        final BaseAdAdapter adPlugin = this.findAdPlugin(adConfig.getAdapterName());
        if (adPlugin != null) {
            ThreadUtils.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        String type = adConfig.getAdType();
                        if (type.equalsIgnoreCase(StringDecoder.decode(new byte[]{}, 90)) || type.equalsIgnoreCase(StringDecoder.decode(new byte[]{}, 73))) {
                            NativeAdManager.getInstance().removeNativeData(adConfig.getAdId());
                        }
                        adPlugin.clearTimeOutAd(adConfig);
                        removeFinishedAds();
                    } catch (Throwable ignore) {
                        Logger.logDebug(ByteStringDecoder.decode(new byte[]{}, 77), StringDecoder.decode(new byte[]{}, 143));
                    }

                }
            });

        }

    }

    /**
     * Resolves and updates the ad from JSON, then posts closeAd on the main thread. An unknown id
     * is ignored without a log.
     */
    public void closeAdFromConfig(final String idData) {
        AdParam adConfig = getAdFromMap(ConfigManager.parseJsonToMap(idData), true);
        if (adConfig != null) {
            synchronized (this) {
                ThreadUtils.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        closeAd(adConfig);

                    }
                });
            }
        }
    }

    /**
     * Removes the ad from the map, drops cached native data for two types and destroys the ad.
     * destroy runs even if the id was not in the map.
     */
    public void removeAd(AdParam adConfig) {
        if (adConfig != null) {
            int id = adConfig.getAdId();
            if (this.adsById.containsKey(id)) {
                this.adsById.remove(id);
            }
            String type = adConfig.getAdType();
            if (type.equalsIgnoreCase(StringDecoder.decode(new byte[]{}, 178)) || type.equalsIgnoreCase(ByteStringDecoder.decode(new byte[]{}, 207))) {
                NativeAdManager.getInstance().removeNativeData(id);
            }
            adConfig.destroy();
        }
    }

    /**
     * Destroys and removes each entry in STATE_DONE or STATE_FAILED. The ConcurrentHashMap
     * iterator supports remove and does not throw when other threads add entries. The lock only
     * excludes other synchronized blocks on this instance.
     */
    public void removeFinishedAds() {
        synchronized (this) {
            Iterator it = this.adsById.keySet().iterator();
            while (it.hasNext()) {
                int id = (int) it.next();
                AdParam ad = (AdParam) this.adsById.get(id);
                if (ad != null && (ad.getState() == AdParam.STATE_DONE || ad.getState() == AdParam.STATE_FAILED)) {
                    ad.destroy();
                    it.remove();
                }
            }

        }
    }

    /**
     * ad must be non-null. It finds the stored ad by id and merges the caller's fields into it.
     * Then it either asks the adapter to close the ad or closes it through NativeAdManager. If the
     * id is not registered, nothing happens.
     */
    public void closeAd(AdParam ad) {
        Logger.logDebugAlt(ByteStringDecoder.decode(new byte[]{}, 235), ByteStringDecoder.decode(new byte[]{}, 204) + ad);
        AdParam adConfig = getAdById(ad.getAdId());
        if (adConfig != null) {
            adConfig.mergeFrom(ad);
            String name = adConfig.getAdapterName();
            BaseAdAdapter adPlugin = findAdPlugin(name);
            String rd = StringDecoder.decode(new byte[]{}, 251) + name + StringDecoder.decode(new byte[]{}, 66) + ad.getAdName() + StringDecoder.decode(new byte[]{}, 38) + ad.getAdType() + StringDecoder.decode(new byte[]{}, 90) + ad.getChannel();
            Logger.logDebugAlt(StringDecoder.decode(new byte[]{}, 104), rd);
            // The adapter path is taken only when the type is neither of the first two, and it is
            // either not the third type or has no cached material. The first two types, or the
            // third type with cached material, go to NativeAdManager instead.
            if (!adConfig.getAdType().equalsIgnoreCase(ByteStringDecoder.decode(new byte[]{}, 60)) && !TextUtils.equals(adConfig.getAdType(), StringDecoder.decode(new byte[]{}, 230)) && (!TextUtils.equals(adConfig.getAdType(), StringDecoder.decode(new byte[]{}, 71)) || getLoadedMaterial(ad) == null)) {
                if (adPlugin != null) {
                    adPlugin.closeAD(adConfig);
                } else {
                    Logger.logDebugAlt(StringDecoder.decode(new byte[]{}, 175), StringDecoder.decode(new byte[]{}, 214) + name);
                }
            } else {
                NativeAdManager.getInstance().closeNativeAdById(adConfig.getAdId());
            }

        }

    }

    public void onMaterialRequest(final String req) {
    }

    public void onAdAction(String data, int code) {
    }


    /**
     * Returns the material cached under the ad id, which registerAd's listener put there. The
     * given params are first merged into the material's own AdParam so show-time fields carry
     * over. A null input, or nothing cached, gives null.
     */
    public AdMaterial getLoadedMaterial(AdParam adCollector) {

        if (adCollector != null) {
            Logger.logDebugSecondary(StringDecoder.decode(new byte[]{}, 92), ByteStringDecoder.decode(new byte[]{}, 204) + adCollector.getAdId() + ByteStringDecoder.decode(new byte[]{}, 156) + adCollector.getAdType());
            AdMaterial result = (AdMaterial) NativeAdManager.getInstance().getNativeDataById(adCollector.getAdId());
            if (result != null) {
                result.getAdParam().mergeFrom(adCollector);
            }
            return result;
        } else {
            Logger.logDebugAlt(StringDecoder.decode(new byte[]{}, 44), StringDecoder.decode(new byte[]{}, 216));
            return null;
        }
    }

    /**
     * Adds an ad view to the container for its type. Two types keep earlier views; all other types
     * clear the container first. Two types get FrameLayout params, defaulting to MATCH_PARENT by
     * WRAP_CONTENT centered. Two other types get an empty click listener that replaces any
     * existing one. If the container is null, nothing is added.
     */
    public void addAdView(View view, String type) {
        FrameLayout container = this.getContainerLayout(type);

        if (container != null) {

            if (!ByteStringDecoder.decode(new byte[]{}, 122).equals(type) && !ByteStringDecoder.decode(new byte[]{}, 230).equals(type)) {
                container.removeAllViews();
            }
            if (!StringDecoder.decode(new byte[]{}, 154).equals(type) && !StringDecoder.decode(new byte[]{}, 226).equals(type)) {
                if (ByteStringDecoder.decode(new byte[]{}, 182).equals(type) || StringDecoder.decode(new byte[]{}, 85).equals(type)) {
                    view.setOnClickListener(new android.view.View.OnClickListener() {

                        @Override
                        public void onClick(View v) {

                        }
                    });
                }
            } else {
                try {
                    // A view carrying another LayoutParams class throws ClassCastException here.
                    // That is caught and logged, and the view is added with its existing params.
                    FrameLayout.LayoutParams mParams = (FrameLayout.LayoutParams) view.getLayoutParams();
                    if (mParams == null) {
                        mParams = new FrameLayout.LayoutParams(-1, -2);
                        mParams.gravity = Gravity.CENTER;
                    }
                    view.setLayoutParams(mParams);
                } catch (Exception e) {
                    String errorMsg = e.getMessage();
                    Logger.logDebugSecondary(StringDecoder.decode(new byte[]{}, 144), errorMsg);
                }
            }
            // When the view already has a parent, that parent is added to the container instead of
            // the view.
            if (view.getParent() != null) {
                View parent = (View) view.getParent();
                container.addView(parent);
            } else {
                container.addView(view);
            }
        }
    }

    /**
     * A negative id returns null without a lookup.
     */
    public AdParam getAdById(int adId) {
        if (adId < 0) {
            return null;
        }
        return (AdParam) this.adsById.get(adId);
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /**
     * 获取广告容器
     */
    public FrameLayout getContainerLayout(String type) {
        // Returns null when there is no current activity, so callers null-check. The first call
        // for an activity creates five layers, adds them to its content view and registers them
        // under several type keys. A type outside that set gets its own full-screen layer, created
        // on first use and then cached.
        Activity activity = getCurrentActivity();
        if (activity == null) {
            return null;
        }

        FrameLayout container = null;
        // For these two types, only an activity that implements IStart gets a container; any other
        // activity gets null.
        if (type.equals(ByteStringDecoder.decode(new byte[]{}, 111)) || type.equals(ByteStringDecoder.decode(new byte[]{}, 91))) {
            if (!(activity instanceof IStart)) {
                return null;
            }
        }
        String sn = "" + activity.hashCode();
        HashMap gs = (HashMap) this.containerLayouts.get(sn);
        // If the map exists but lacks the type, control falls through to the dedicated-container
        // creation at the end.
        if (gs != null) {
            if (gs.containsKey(type)) {
                container = (FrameLayout) gs.get(type);
                return container;
            }
        } else {
            // The order of addContentView calls sets the z-order: layers added later draw above
            // earlier ones.
            gs = new HashMap();

            FrameLayout adLayer = new FrameLayout(activity);
            adLayer.setTag(StringDecoder.decode(new byte[]{}, 41));
            activity.addContentView(adLayer, new FrameLayout.LayoutParams(-1, -1));
            gs.put(ByteStringDecoder.decode(new byte[]{}, 44), adLayer);

            FrameLayout bannerLayer = new FrameLayout(activity);
            FrameLayout.LayoutParams bannerLayerLayoutParams = new FrameLayout.LayoutParams(-1, -1);
            bannerLayerLayoutParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
            bannerLayer.setTag(StringDecoder.decode(new byte[]{}, 164));
            activity.addContentView(bannerLayer, bannerLayerLayoutParams);

            gs.put(ByteStringDecoder.decode(new byte[]{}, 40), bannerLayer);
            gs.put(ByteStringDecoder.decode(new byte[]{}, 47), bannerLayer);

            FrameLayout alertLayer = new FrameLayout(activity);
            alertLayer.setTag(StringDecoder.decode(new byte[]{}, 155));
            WindowManager wm = (WindowManager) activity.getSystemService(ByteStringDecoder.decode(new byte[]{}, 103));
            DisplayMetrics dm = new DisplayMetrics();
            wm.getDefaultDisplay().getMetrics(dm);
            // w is the shorter side and h the longer side, whichever way the device is held.
            int w = dm.widthPixels < dm.heightPixels ? dm.widthPixels : dm.heightPixels;
            int h = dm.widthPixels < dm.heightPixels ? dm.heightPixels : dm.widthPixels;
            // When shorter/longer exceeds 0.8, or the remote orientation is 0, the width becomes
            // 3/5 of the longer side; otherwise it is MATCH_PARENT. For example, 1080x1920 gives
            // 0.5625, so the width is -1 unless the orientation is 0. 1600x1800 gives about 0.889,
            // so the width is 1800*3/5 = 1080.
            if ((float) w / h > 10 / 12.5 || RemoteConfig2.getInstance().getScreenOrientation() == 0) {
                containerWidth = h*3/5;
            } else {
                containerWidth =-1;
            }
            Logger.logDebugAlt(StringDecoder.decode(new byte[]{}, 147), ByteStringDecoder.decode(new byte[]{}, 211) + containerWidth + ByteStringDecoder.decode(new byte[]{}, 219) + dm.heightPixels);

            FrameLayout.LayoutParams alertLayerLayoutParams = new FrameLayout.LayoutParams(containerWidth, -2);
            alertLayerLayoutParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
            activity.addContentView(alertLayer, alertLayerLayoutParams);

            gs.put(ByteStringDecoder.decode(new byte[]{}, 225), alertLayer);
            gs.put(StringDecoder.decode(new byte[]{}, 70), alertLayer);

            FrameLayout downloadBarLayer = new FrameLayout(activity);
            FrameLayout.LayoutParams downloadBarLayoutParams = new FrameLayout.LayoutParams(-1, -1);
            downloadBarLayer.setTag(ByteStringDecoder.decode(new byte[]{}, 232));
            activity.addContentView(downloadBarLayer, downloadBarLayoutParams);

            gs.put(StringDecoder.decode(new byte[]{}, 219), downloadBarLayer);
            gs.put(StringDecoder.decode(new byte[]{}, 205), downloadBarLayer);

            FrameLayout unSupportLayer = new FrameLayout(activity);
            FrameLayout.LayoutParams adUnSupportLayerLayoutParams = new FrameLayout.LayoutParams(-1, -1);
            unSupportLayer.setTag(ByteStringDecoder.decode(new byte[]{}, 133));
            activity.addContentView(unSupportLayer, adUnSupportLayerLayoutParams);
            gs.put(StringDecoder.decode(new byte[]{}, 177), unSupportLayer);
            gs.put(ByteStringDecoder.decode(new byte[]{}, 162), unSupportLayer);

            // The new map is stored before checking the type, so a type outside the predefined set
            // adds its layer to this same map below.
            this.containerLayouts.put(sn, gs);
            if (gs.get(type) != null) {
                container = (FrameLayout) gs.get(type);
                return container;

            }
        }

        // Fallback container for any type without a layer yet. It is full-screen and tagged with
        // the type string.
        container = new FrameLayout(activity);
        FrameLayout.LayoutParams containerLayoutParams = new FrameLayout.LayoutParams(-1, -1);
        container.setTag(type);

        activity.addContentView(container, containerLayoutParams);
        gs.put(type, container);

        this.containerLayouts.put(sn, gs);

        return container;
    }

    /**
     * Sets state to 0, then on the main thread hides the container. Mode 1 shrinks it to 1x1 but
     * keeps it visible, mode 2 shrinks it and sets GONE, and other modes only set GONE. A call
     * while state is already 0 returns at once.
     */
    public void hideContainer() {
        Logger.logDebugAlt(StringDecoder.decode(new byte[]{}, 127), ByteStringDecoder.decode(new byte[]{}, 81));
        if (this.state == 0) {
            return;
        }
        Logger.logDebugAlt(StringDecoder.decode(new byte[]{}, 11), StringDecoder.decode(new byte[]{}, 152));
        // The state changes before the post, so a second call is filtered even before the first
        // runnable has run.
        this.state = 0;

        ThreadUtils.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                FrameLayout container = getContainerLayout(ByteStringDecoder.decode(new byte[]{}, 222));
                if (container != null) {
                    int mode = getScreenMode(AdManager.this);
                    if (mode != 1) {
                        if (mode == 2) {
                            ViewGroup.LayoutParams lp = container.getLayoutParams();
                            // The real width is saved only when nothing is saved yet, so
                            // showAllLayouts can restore it.
                            if (getPendingWidth(AdManager.this) == -3) {
                                setPendingWidth(AdManager.this, lp.width);
                            }

                            lp.width = 1;
                            lp.height = 1;
                            container.setLayoutParams(lp);
                        }
                        container.setVisibility(View.GONE);
                    } else {
                        // In mode 1, visibility is left alone and only the size drops to 1x1.
                        ViewGroup.LayoutParams lp = container.getLayoutParams();
                        if (getPendingWidth(AdManager.this) == -3) {
                            setPendingWidth(AdManager.this, lp.width);
                        }

                        lp.width = 1;
                        lp.height = 1;
                        container.setLayoutParams(lp);
                    }
                }

            }
        });
    }

    // Places the banner container at the bottom, or at the top when the position is 100 or more.
    public final void adjustContainerGravity(AdParam adInfo) {
        String type = adInfo.getAdType();
        String channel = adInfo.getChannel();
        String msg = ByteStringDecoder.decode(new byte[]{}, 192) + type + StringDecoder.decode(new byte[]{}, 79) + channel
                + ByteStringDecoder.decode(new byte[]{}, 203) + adInfo.getPosition();
        Logger.logDebugAlt(ByteStringDecoder.decode(new byte[]{}, 46), msg);
        // Only two types or two channels adjust gravity; other ads leave the container unchanged.
        // For position 130, the offset "30" is stored in the ad's params and gravity becomes top.
        // A null container throws inside the try and is logged.
        if (TextUtils.equals(type, ByteStringDecoder.decode(new byte[]{}, 252))
                || TextUtils.equals(type, StringDecoder.decode(new byte[]{}, 207))
                || TextUtils.equals(channel, StringDecoder.decode(new byte[]{}, 151))
                || TextUtils.equals(channel, ByteStringDecoder.decode(new byte[]{}, 32))) {
            try {
                int position = adInfo.getPosition();
                FrameLayout container = getContainerLayout(ByteStringDecoder.decode(new byte[]{}, 132));
                FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) container.getLayoutParams();
                if (position < 100) {
                    lp.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
                } else {
                    int offset = position - 100;
                    adInfo.putParam(ByteStringDecoder.decode(new byte[]{}, 140), "" + offset);
                    lp.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
                }
                container.setLayoutParams(lp);
            } catch (Exception e) {
                Logger.logError(ByteStringDecoder.decode(new byte[]{}, 81), StringDecoder.decode(new byte[]{}, 177), e);
            }
        }
    }

    /**
     * Makes the container visible, or in mode 1 resets both dimensions to MATCH_PARENT. If it
     * already holds child views and state is 1, it then calls hideContainer, which sets state to 0
     * and posts a shrink.
     */
    public void showContainer() {
        ThreadUtils.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                FrameLayout container = getContainerLayout(StringDecoder.decode(new byte[]{}, 160));
                if (container != null) {
                    int mode = getScreenMode(AdManager.this);
                    if (mode != 1) {
                        container.setVisibility(View.VISIBLE);
                        container.requestLayout();
                    } else {
                        ViewGroup.LayoutParams lp = container.getLayoutParams();

                        lp.height = -1;
                        lp.width = -1;

                        container.setLayoutParams(lp);
                    }
                    int childCount = container.getChildCount();
                    if (childCount > 0 ) {
                        if (getState() == 1) {
                            hideContainer();
                        }
                    }
                }

            }
        });

    }

    /**
     * Static accessors for the size fields, used from the anonymous runnables below.
     */
    public static int setPendingWidth(AdManager adManager, int i) {
        adManager.pendingWidth = i;
        return i;
    }

    public static int getPendingWidth(AdManager adManager) {
        return adManager.pendingWidth;
    }

    public static int getContainerWidth(AdManager adManager) {
        return adManager.containerWidth;
    }

    /**
     * Reverses hideContainer, returning at once if state is already 1. State becomes 1 before the
     * post. So if either of the two checked containers has children, the hideContainer call in the
     * runnable passes its own state check and hides again.
     */
    public void showAllLayouts() {


        if (this.state == 1) {
            return;
        }

        Logger.logDebugAlt(ByteStringDecoder.decode(new byte[]{}, 253), ByteStringDecoder.decode(new byte[]{}, 167));

        this.state = 1;


        ThreadUtils.runOnMainThread(new Runnable() {
            @Override
            public void run() {

                FrameLayout rl = getContainerLayout(StringDecoder.decode(new byte[]{}, 129));
                FrameLayout rlLeft = getContainerLayout(ByteStringDecoder.decode(new byte[]{}, 53));
                if ((rl != null && rl.getChildCount() > 0) || (rlLeft != null && rlLeft.getChildCount() > 0)) {
                    hideContainer();
                    return;

                }

                // Restores the saved width, or containerWidth if none was saved, and sets height
                // to WRAP_CONTENT, then resets the sentinel to -3. Mode 2 restores the size and
                // sets VISIBLE. Other modes other than 1 only set VISIBLE. Mode 1 only restores
                // the size.
                FrameLayout container = getContainerLayout(ByteStringDecoder.decode(new byte[]{}, 102));
                if (container != null) {
                    int mode = getScreenMode(AdManager.this);
                    if (mode != 1) {
                        if (mode == 2) {
                            FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) container.getLayoutParams();

                            // For example, if hide saved 1080, the width returns to 1080. With the
                            // -3 sentinel, containerWidth is used, such as -1 for MATCH_PARENT.
                            if (getPendingWidth(AdManager.this) != -3) {
                                lp.width =getPendingWidth(AdManager.this);
                            } else {
                                lp.width = getContainerWidth(AdManager.this);
                            }
                            setPendingWidth(AdManager.this, -3);
                            lp.height = -2;
                            container.setLayoutParams(lp);
                        }
                        container.setVisibility(View.VISIBLE);
                    } else {

                        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) container.getLayoutParams();
                        String szie = ByteStringDecoder.decode(new byte[]{}, 89) + getContainerWidth(AdManager.this) + StringDecoder.decode(new byte[]{}, 181) + lp.width + StringDecoder.decode(new byte[]{}, 91) + getPendingWidth(AdManager.this);
                        Logger.logDebugAlt(StringDecoder.decode(new byte[]{}, 210), szie);

                        if (getPendingWidth(AdManager.this) != -3) {

                            lp.width = getPendingWidth(AdManager.this);
                        } else {
                            lp.width = getContainerWidth(AdManager.this);
                        }
                        setPendingWidth(AdManager.this, -3);
                        lp.height = -2;
                        container.setLayoutParams(lp);

                    }

                }


            }
        });
    }

    /**
     * Linear, case-insensitive scan. equalsIgnoreCase(null) returns false, so a null name matches
     * no adapter and the result is null.
     */
    public BaseAdAdapter findAdPlugin(String name) {
        for (int i = 0; i < this.adPlugins.size(); i++) {
            BaseAdAdapter ap = (BaseAdAdapter) this.adPlugins.get(i);
            if ((ap != null) && (ap.getName().equalsIgnoreCase(name))) {
                return ap;
            }
        }
        return null;
    }

    /**
     * Updates the stored ad from the map again, this time regardless of the map's size. It then
     * posts showAd with a fresh default listener, and showAd's result is not returned.
     */
    public void showAdFromConfig(String data) {
        HashMap<String, String> map = ConfigManager.parseJsonToMap(data);
        AdParam adInfo = getAdFromConfig(map);
        if (adInfo != null) {
            adInfo.updateFromMap(map);
            synchronized (this) {
                ThreadUtils.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        showAd(adInfo, createAdListener(adInfo));
                    }
                });
            }
        }
    }

    /**
     * Posts checkAD on the ad's adapter. An unknown id is ignored, and a missing adapter is only
     * logged.
     */
    public void showAdById(String data) {
        AdParam adConfig  = getAdFromConfig(ConfigManager.parseJsonToMap(data));

        if (adConfig != null) {
            synchronized (this) {
                ThreadUtils.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        String name = adConfig.getAdapterName();
                        final BaseAdAdapter adPlugin = findAdPlugin(name);
                        if (adPlugin != null) {
                            adPlugin.checkAD(adConfig);
                        } else {
                            Logger.logDebugAlt(StringDecoder.decode(new byte[]{}, 254), StringDecoder.decode(new byte[]{}, 129) + name);
                        }
                    }
                });
            }
        }
    }

    /**
     * A null or empty string returns null without parsing.
     */
    public AdParam getAdByConfig(String adData) {
        if (TextUtils.isEmpty(adData)) {
            return null;
        }
        return getAdFromConfig(ConfigManager.parseJsonToMap(adData));
    }

    /**
     * Looks the ad up without updating it from the map. When visible, it signals display;
     * otherwise it stores the code.
     */
    public void dispatchAdAction(final String adConfigDto, boolean viewVisible, int code) {
        AdParam adConfig = getAdFromMap(ConfigManager.parseJsonToMap(adConfigDto), false);
        if (adConfig != null) {
            if (viewVisible) {
                adConfig.notifyDisplayed();

            } else {
                adConfig.setResultCode(code);
            }
        }
    }

    /**
     * Returns null for an unregistered or negative id.
     */
    public String getAdType(int adId) {
        AdParam adConfig = getAdById(adId);
        if (adConfig != null) {
            return adConfig.getAdType();
        }
        return null;
    }

    /**
     * Both log and logDebug forward the message to NativeAdManager.
     */
    public void logDebug(String msg) {

        NativeAdManager.getInstance().logMessage(msg);

    }

    /**
     * Shows already-loaded material. It saves the extras unless the channel matches, merges them
     * into the registered config, prunes finished ads when more than 30 are registered, schedules
     * the reset and opens the ad through NativeAdManager. Any exception inside is swallowed, and
     * the method returns false, as it does for null input.
     */
    public boolean showLoadedAd(AdMaterial adCollector, AdCallback callback) {

        if (adCollector != null && adCollector.getAdParam() != null) {
            try {
                AdParam second = adCollector.getAdParam();
                AdParam adConfig = getAdById(second.getAdId());
                HashMap<String, String> config = second.getExtrasMap();
                if (!second.getChannel().equals(StringDecoder.decode(new byte[]{}, 18))) {
                    ConfigStore.save(config);
                }
                adConfig.mergeFrom(second);
                // Pruning starts only above 30 entries, for example at 31, so a short-lived map
                // avoids the full scan.
                if (adsById.size() > 30) {
                    removeFinishedAds();
                }
                Logger.logDebugAlt(StringDecoder.decode(new byte[]{}, 12), StringDecoder.decode(new byte[]{}, 228) + second);
                scheduleContainerReset(second);
                return NativeAdManager.getInstance().openEmbeddedAd(adCollector, callback);

            } catch (Exception e) {
            }
        }
        return false;

    }

    /**
     * For two channels only, callReflectedMethod is posted to run after 2000 ms. Any other
     * channel, or null input, does nothing.
     */
    public final void scheduleContainerReset(AdParam adCollector) {

        if (adCollector != null && (adCollector.getChannel().equals(StringDecoder.decode(new byte[]{}, 135)) || adCollector.getChannel().equals(ByteStringDecoder.decode(new byte[]{}, 104)))) {
            MainThread.postDelayed3(new Runnable() {
                @Override
                public void run() {
                    callReflectedMethod();

                }
            }, 2000L);
        }
    }

    // Instantiates a class looked up by name and invokes one of its declared no-arg methods.
    public int[] callReflectedMethod() {
        // The returned array is always {0, 0}. Every failure during lookup or invoke is printed or
        // dropped.
        int[] result = {0, 0};
        try {
            Class<?> targetClass = Class.forName(ByteStringDecoder.decode(new byte[]{}, 110));
            String methodName = ByteStringDecoder.decode(new byte[]{}, 2);
            targetClass.getDeclaredMethod(methodName).invoke(targetClass.newInstance());
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Throwable e) {
        }
        return result;
    }

    public void activityOnCreate(Activity activity) {
    }

    /**
     * Any activity's destruction tells every adapter onDestroy, then drops that activity's
     * container cache. The next activity therefore gets fresh layers from getContainerLayout.
     */
    public void activityOnDestroy(Activity activity) {
        for (BaseAdAdapter ap : this.adPlugins) {
            if (ap != null) {
                ap.onDestroy();
            }
        }
        String sn = "" + activity.hashCode();

        if (this.containerLayouts.containsKey(sn)) {
            this.containerLayouts.remove(sn);
        }
    }

    /**
     * Forwards pause to every non-null adapter, whichever activity paused.
     */
    public void activityOnPause(Activity activity) {
        for (BaseAdAdapter ap : this.adPlugins) {
            if (ap != null) {
                ap.onPause();
            }
        }

    }

    /**
     * Forwards resume to every non-null adapter.
     */
    public void activityOnResume(Activity activity) {

        Logger.logDebugAlt(StringDecoder.decode(new byte[]{}, 244), ByteStringDecoder.decode(new byte[]{}, 24));

        for (BaseAdAdapter ap : this.adPlugins) {
            if (ap != null) {
                ap.onResume();
            }
        }

    }

    /**
     * Prefers AdHost's current activity and logs its class name. Otherwise it falls back to
     * AdManager2's top activity, which may also be null.
     */
    public Activity getCurrentActivity() {
        Activity activity = AdHost.getInstance4().getCurrentActivity();
        if (activity != null) {
            String name = activity.getLocalClassName();
            Logger.logDebug(ByteStringDecoder.decode(new byte[]{}, 170), StringDecoder.decode(new byte[]{}, 87) + name);
        }
        if (activity == null) {
            activity = AdManager2.getInstance3().findTopActivity();
        }
        return activity;
    }

    public boolean isEnabled() {
        return this.enabled;
    }

    public static int getScreenMode(AdManager adManager) {
        return adManager.screenMode;
    }

    /**
     * In mode 1, shrinks the container to 1x1; otherwise it sets INVISIBLE, which keeps the layout
     * space that GONE would drop. state and pendingWidth are left unchanged.
     */
    public void refreshContainer() {

        ThreadUtils.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                FrameLayout container = getContainerLayout(ByteStringDecoder.decode(new byte[]{}, 94));
                Log.i(ByteStringDecoder.decode(new byte[]{}, 77), ByteStringDecoder.decode(new byte[]{}, 37) + getScreenMode(AdManager.this));
                if (container != null) {
                    int mode = getScreenMode(AdManager.this);
                    if (mode != 1) {
                        container.setVisibility(View.INVISIBLE);
                    } else {
                        ViewGroup.LayoutParams lp = container.getLayoutParams();
                        lp.width = 1;
                        lp.height = 1;
                        container.setLayoutParams(lp);
                    }
                }
            }
        });
    }

    /**
     * When ServiceLocator's AdConfig is present, active and isAllowed for the ad name, and adInfo
     * is not interrupted, it stores a param, discards the ad and returns false. Otherwise it
     * merges adInfo into the registered config and picks a route: no adapter returns false, some
     * types go through NativeAdManager, and the rest post openAD and return true.
     */
    public boolean showAd( final AdParam adInfo ,AdCallback adListener) {

        AdConfig ads = ServiceLocator.ads;
        if (ads != null && ads.isActive() && ServiceLocator.ads.isAllowed(adInfo.getAdName()) && !adInfo.isInterrupted()){
            adInfo.putParam(ByteStringDecoder.decode(new byte[]{}, 47), "");
            Logger.logDebug(StringDecoder.decode(new byte[]{}, 157), StringDecoder.decode(new byte[]{}, 29));
            adInfo.discard();
            return false;

        }

        // An id with no registered config is logged, and the method returns false.
        AdParam adConfig = getAdById(adInfo.getAdId());

        if (adConfig != null) {

            HashMap<String, String> map = adConfig.getExtrasMap();

            // The stored config's extras are saved unless the incoming channel matches, before the
            // merge overwrites any fields.
            if (!adInfo.getChannel().equals(StringDecoder.decode(new byte[]{}, 195))) {
                ConfigStore.save(map);
            }
            adConfig.mergeFrom(adInfo);
            String name = adConfig.getAdapterName();

            if (adsById.size() > 30) {
                removeFinishedAds();
            }
            Logger.logDebugAlt(ByteStringDecoder.decode(new byte[]{}, 102), StringDecoder.decode(new byte[]{}, 222) + adConfig);
            scheduleContainerReset(adConfig);
            final BaseAdAdapter adPlugin = this.findAdPlugin(name);


            String type = adConfig.getAdType();
            adjustContainerGravity(adConfig);
            // With no adapter, a param is recorded and the cached native material is dropped, so a
            // later getLoadedMaterial for this id returns null.
            if (adPlugin == null) {
                adConfig.putParam("", ByteStringDecoder.decode(new byte[]{}, 32) + name);
                Logger.logDebugAlt(StringDecoder.decode(new byte[]{}, 208), ByteStringDecoder.decode(new byte[]{}, 44) + name);
                NativeAdManager.getInstance().removeNativeData(adConfig.getAdId());
                return false;
            }


            // Two types always go through NativeAdManager. A third type does too, but only when
            // material was already cached for it.
            if (type.equalsIgnoreCase(StringDecoder.decode(new byte[]{}, 108)) || type.equalsIgnoreCase(ByteStringDecoder.decode(new byte[]{}, 142))) {
                return NativeAdManager.getInstance().dispatchNativeAd(adConfig, adListener);
            }
            if (getLoadedMaterial(adInfo) != null) {
                String type1 = adConfig.getAdType();
                if (TextUtils.equals(ByteStringDecoder.decode(new byte[]{}, 120), type1)) {
                    return NativeAdManager.getInstance().dispatchNativeAd(adConfig,adListener);
                }
            }
            // When adInfo is the stored object itself, as from showAdFromConfig, this flag makes a
            // later showAd for it skip the discard branch.
            adConfig.markInterrupted();
            adConfig.markPending();
            MainThread.post3(new Runnable() {
                @Override
                public void run() {
                    // The caller's listener is used when given. Otherwise the default listener
                    // places the ready view through addAdView.
                    if (adListener != null) {
                        adPlugin.openAD(adConfig, adListener);
                        return;
                    }
                    adPlugin.openAD(adConfig, createAdListener(adConfig));

                }
            });
            return true;
        } else {
            Logger.logDebug(StringDecoder.decode(new byte[]{}, 122), ByteStringDecoder.decode(new byte[]{}, 237));
            return false;
        }

    }


}
