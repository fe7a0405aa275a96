/*
 * Fans app and activity lifecycle calls, level, purchase, profile and custom-event calls out to a
 * list of AnalyticsAdapter instances, and sends many of the events to SdkMain as key behavior
 * events through reportEvent. The adapter list is filled only in applicationAttachBaseContext. It
 * takes classes held by ClassHolder, then class names read from XML entries that AssetPackLoader
 * returns for a key stored in SettingsFacade. Every other method only walks that list, so calls
 * made before it run against an empty list. reportEvent probes SdkMain once and caches the outcome
 * in sdkState, and init runs its setup at most once per instance.
 */
package com.h.analytics;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.app.holder.ClassHolder;
import com.device.DeviceInfo;

import app.analytics.bridge.AnalyticsAdapter;
import app.settings.SettingsFacade;
import app.core.singleton.SingletonBase;
import app.util.AssetPackLoader;
import app.util.LaunchTimer;
import app.util.MmkvStore;
import app.analytics.SdkMain;
import app.common.util.text.codec.ByteStringDecoder;
import app.common.util.text.codec.StringDecoder;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.microedition.khronos.opengles.GL10;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.xml.sax.SAXException;

/**
 * Obtained through getInstance, which delegates to SingletonBase keyed by this class. The plugins
 * list keeps adapters in load order, which is the order every fan-out method calls them.
 */
public class AnalyticsManager extends SingletonBase {
    private final List<AnalyticsAdapter> plugins = new ArrayList<>();
    // -1: not checked yet, 0: SDK unavailable, 1: SDK available
    private int sdkState = -1;
    /**
     * Set by the first init call; later init calls return without touching adapters or emitting
     * launch events.
     */
    private boolean initialized = false;

    // Reads adapter class names from the configured XML entries and instantiates them
    private void loadPlugins(Context context) {
        // ClassHolder classes are loaded first, so they come before XML-named adapters in the list
        // and receive every callback before them.
        for (Class clazz : new ClassHolder().clzz) {
            loadPlugin(clazz.getName(), context);
        }
        List<String> classList = new ArrayList<>();
        try {
            // The settings value read here selects which asset entries are loaded; each entry is
            // parsed as an XML document below.
            List<String> pluginXmlList = AssetPackLoader.loadEntries(context,
                    SettingsFacade.shared().getStringValue(
                            StringDecoder.decode(new byte[]{}, 62)
                    )
            );

            // With no entries the method returns before the final loop, which would have had
            // nothing to load; only the ClassHolder adapters are then registered.
            if (pluginXmlList == null || pluginXmlList.size() == 0) {
                return;
            }

            for (String xmlContent : pluginXmlList) {
                DocumentBuilder builder = DocumentBuilderFactory.newInstance().newDocumentBuilder();
                // getBytes uses the platform default charset, so each entry is parsed from bytes
                // in that encoding.
                ByteArrayInputStream in = new ByteArrayInputStream(xmlContent.getBytes());
                Document doc = builder.parse(in);
                Element rootElement = doc.getDocumentElement();
                if (rootElement == null) {
                    continue;
                }
                // Only the first element with this tag in each document is used; any further
                // matches in the same document are ignored.
                Element element = (Element) rootElement.getElementsByTagName(
                        ByteStringDecoder.decode(new byte[]{}, 244)
                ).item(0);
                if (element != null) {
                    // Duplicates are dropped so a class named in two entries yields one adapter;
                    // the check compares exact text, so names differing only in whitespace count
                    // as distinct.
                    if (!classList.contains(element.getTextContent())) {
                        classList.add(element.getTextContent());
                    }
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        } catch (ParserConfigurationException e) {
            e.printStackTrace();
        } catch (SAXException e) {
            e.printStackTrace();
        }

        // An IO or parse failure on one entry jumps to the catch blocks and stops reading the
        // remaining entries, but names collected before it are still loaded here.
        for (String className : classList) {
            loadPlugin(className, context);
        }
    }

    /**
     * Loads the class through this class's own loader and keeps it only if it implements
     * AnalyticsAdapter. A missing class, a class without an accessible no-argument constructor, or
     * a constructor that throws an exception is caught and skipped silently, so one bad name does
     * not stop the others.
     */
    private void loadPlugin(String className, Context context) {
        if (className == null) {
            return;
        }

        ClassLoader classLoader = this.getClass().getClassLoader();
        try {
            Class baseInterface = AnalyticsAdapter.class;
            Class pluginClass = classLoader.loadClass(className);
            if (baseInterface.isAssignableFrom(pluginClass)) {
                AnalyticsAdapter plugin = (AnalyticsAdapter) pluginClass.newInstance();
                plugins.add(plugin);
            }
        } catch (Exception ignored) {
        }
    }

    public static AnalyticsManager getInstance() {
        return (AnalyticsManager) SingletonBase.getInstance(AnalyticsManager.class);
    }

    public void reportEvent(String eventName, HashMap<String, String> parameters) {
        // sdkState is set to 0 before the try, so a Throwable from SdkMain.getInstance leaves it
        // at 0 and later calls skip the SDK without retrying; on success every later call goes
        // straight to keyBehaviorEvent.
        if (sdkState == -1) {
            sdkState = 0;
            try {
                SdkMain.getInstance();
                sdkState = 1;
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
        }

        if (sdkState == 1) {
            SdkMain.getInstance().keyBehaviorEvent(eventName, parameters);
        }
    }

    public void activityOnActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        for (AnalyticsAdapter plugin : plugins) {
            plugin.onActivityResult(activity, requestCode, resultCode, data);
        }
    }

    public void activityOnCreate(Activity activity) {
        for (AnalyticsAdapter plugin : plugins) {
            plugin.onCreate(activity);
        }
    }

    public void activityOnDestroy(Activity activity) {
        for (AnalyticsAdapter plugin : plugins) {
            plugin.onDestroy(activity);
        }
    }

    public void activityOnPause(Activity activity) {
        for (AnalyticsAdapter plugin : plugins) {
            plugin.onPause(activity);
        }
    }

    public void activityOnResume(Activity activity) {
        for (AnalyticsAdapter plugin : plugins) {
            plugin.onResume(activity);
        }
    }

    /**
     * This is the only place the adapter list is filled, so it must run before the other lifecycle
     * calls; each call loads and appends the adapters again. The context argument is not used, and
     * the application is passed to loadPlugins instead.
     */
    public void applicationAttachBaseContext(Application application, Context context) {
        loadPlugins(application);
        for (AnalyticsAdapter plugin : plugins) {
            plugin.applicationAttachBaseContext(application);
        }
    }

    public void applicationOnCreate(Application application) {
        for (AnalyticsAdapter plugin : plugins) {
            plugin.applicationOnCreate(application);
        }
    }

    /**
     * Both bonus overloads, buy, use and both pay overloads go only to adapters and never reach
     * reportEvent.
     */
    public void bonus(double amount, int times) {
        for (AnalyticsAdapter plugin : plugins) {
            plugin.bonus(amount, times);
        }
    }

    public void bonus(String bonusId, int amount, double times, int price) {
        for (AnalyticsAdapter plugin : plugins) {
            plugin.bonus(bonusId, amount, times, price);
        }
    }

    public void buy(String buyId, int amount, double times) {
        for (AnalyticsAdapter plugin : plugins) {
            plugin.buy(buyId, amount, times);
        }
    }

    public void event(Context context, String eventId) {
        // Ids starting with the decoded prefix get timing parameters and go through the map
        // overload; all others, including null or empty ids, go to each adapter's two-argument
        // event and to reportEvent with no parameters.
        if (!TextUtils.isEmpty(eventId) && eventId.startsWith(StringDecoder.decode(new byte[]{}, 107))) {
            HashMap<String, String> parameters = new HashMap<>();
            int timer = LaunchTimer.getShared().getSecondsSinceSessionStart();
            // The elapsed seconds are capped at 40 for one key. At 55 seconds that key gets "40"
            // and another key gets a fixed decoded value, while at 12 seconds a key gets "12".
            if (timer > 40) {
                String elapsed = 40 + "";
                parameters.put(
                        StringDecoder.decode(new byte[]{}, 1),
                        elapsed
                );

                parameters.put(
                        StringDecoder.decode(new byte[]{}, 42),
                        ByteStringDecoder.decode(new byte[]{}, 169)
                );
            } else {
                String elapsed = timer + "";
                parameters.put(
                        ByteStringDecoder.decode(new byte[]{}, 44),
                        elapsed
                );
            }

            // In both branches this key receives the uncapped count, for example "55" at 55
            // seconds.
            String elapsed = timer + "";
            parameters.put(
                    StringDecoder.decode(new byte[]{}, 166),
                    elapsed
            );
            this.event(context, eventId, parameters);
        } else {
            for (AnalyticsAdapter plugin : plugins) {
                plugin.event(context, eventId);
            }
            reportEvent(eventId, (HashMap<String, String>) null);
        }
    }

    public void event(Context context, String eventId, String key) {
        // A null key falls back to the two-argument overload, including its prefix handling.
        if (key == null) {
            event(context, eventId);
            return;
        }

        for (AnalyticsAdapter plugin : plugins) {
            plugin.event(context, eventId, key);
        }

        // The SDK receives a one-entry map that uses the event id as key and the given key as
        // value, so id "shop" with key "open" sends {shop=open}.
        HashMap<String, String> parameters = new HashMap<>(1);
        parameters.put(eventId, key);
        reportEvent(eventId, parameters);
    }

    public void event(Context context, String eventId, HashMap<String, String> parameters) {
        try {
            // Each adapter and the SDK get their own copy, so a map changed by one adapter cannot
            // affect the next. A null parameters map makes this copy throw, and the catch below
            // swallows it, so nothing is sent.
            HashMap<String, String> parameters2 = new HashMap<>(parameters);
            for (AnalyticsAdapter plugin : plugins) {
                plugin.event(context, eventId, new HashMap<>(parameters2));
            }
            reportEvent(eventId, new HashMap<>(parameters2));
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Only adapters receive this call; it does not reach reportEvent.
     */
    public void eventValue(Context context, String id, HashMap<String, String> targets, int value) {
        for (AnalyticsAdapter plugin : plugins) {
            plugin.eventValue(context, id, targets, value);
        }
    }

    public void failLevel(String level, String targetName) {
        for (AnalyticsAdapter plugin : plugins) {
            plugin.failLevel(level, targetName);
        }
        // The SDK event name is a decoded prefix followed by the level text, so level "3" yields
        // the prefix plus "3"; targetName goes only to adapters.
        reportEvent(StringDecoder.decode(new byte[]{}, 119) + level, (HashMap<String, String>) null);
    }

    public void finishLevel(String level, String targetName) {
        for (AnalyticsAdapter plugin : plugins) {
            plugin.finishLevel(level, targetName);
        }
        reportEvent(StringDecoder.decode(new byte[]{}, 204) + level, (HashMap<String, String>) null);
    }

    public void init(Context context) {
        if (!initialized) {
            initialized = true;
            for (AnalyticsAdapter plugin : plugins) {
                plugin.init(context);
            }
            // The first-launch event is sent only when this read yields 0, which is also the
            // default when nothing is stored; the stored 1 is written before the event is sent.
            int trackLaunch = MmkvStore.getInt(StringDecoder.decode(new byte[]{}, 180), 0);
            if (trackLaunch == 0) {
                MmkvStore.putInt(StringDecoder.decode(new byte[]{}, 144), 1);
                // These launch events go through the two-argument event overload, so its prefix
                // check and timing parameters apply to them.
                this.event(context, StringDecoder.decode(new byte[]{}, 24));
            }
            this.event(context, StringDecoder.decode(new byte[]{}, 192));
        }
    }

    /**
     * Device info text, media volume, battery status and battery level are written into the
     * caller's map when one is given, and that same map goes to every adapter. A null map is
     * replaced with a new one, and reportEvent is never called.
     */
    public void limitedEvent(Context context, String eventId, HashMap<String, String> params) {
        if (params == null) {
            params = new HashMap<>();
        }

        String infoText = DeviceInfo.getInfoText();
        params.put(ByteStringDecoder.decode(new byte[]{}, 241), infoText);

        String mediaVolume = DeviceInfo.getMediaVolume() + "";
        params.put(ByteStringDecoder.decode(new byte[]{}, 18), mediaVolume);

        String batteryStatus = DeviceInfo.getBatteryStatus() + "";
        params.put(ByteStringDecoder.decode(new byte[]{}, 232), batteryStatus);

        String batteryLevel = DeviceInfo.getBatteryLevel() + "";
        params.put(StringDecoder.decode(new byte[]{}, 77), batteryLevel);

        for (AnalyticsAdapter plugin : plugins) {
            plugin.event(context, eventId, params);
        }
    }

    public void onPageEnd(String pageName) {
        for (AnalyticsAdapter plugin : plugins) {
            plugin.onPageEnd(pageName);
        }
    }

    public void onPageStart(String pageName) {
        for (AnalyticsAdapter plugin : plugins) {
            plugin.onPageStart(pageName);
        }
    }

    public void pay(double cash, double coin, int source) {
        for (AnalyticsAdapter plugin : plugins) {
            plugin.pay(cash, coin, source);
        }
    }

    public void pay(double amount, String currency, int num, double price, int type) {
        for (AnalyticsAdapter plugin : plugins) {
            plugin.pay(amount, currency, num, price, type);
        }
    }

    public void profileSignIn(String provider) {
        for (AnalyticsAdapter plugin : plugins) {
            plugin.profileSignIn(provider);
        }
    }

    public void profileSignIn(String provider, String id) {
        for (AnalyticsAdapter plugin : plugins) {
            plugin.profileSignIn(provider, id);
        }
    }

    public void profileSignOff() {
        for (AnalyticsAdapter plugin : plugins) {
            plugin.profileSignOff();
        }
    }

    public void setAccountId(String accountId) {
        for (AnalyticsAdapter plugin : plugins) {
            plugin.setAccountId(accountId);
        }
    }

    public void setFirstLaunchEvent(Context context, List<String> list) {
        for (AnalyticsAdapter plugin : plugins) {
            plugin.setFirstLaunchEvent(context, list);
        }
    }

    public void setOpenGLContext(GL10 gl10) {
        for (AnalyticsAdapter plugin : plugins) {
            plugin.setOpenGLContext(gl10);
        }
    }

    public void setPlayerLevel(int level) {
        for (AnalyticsAdapter plugin : plugins) {
            plugin.setPlayerLevel(level);
        }
        // The int level is turned into text by concatenation, so level 7 yields the decoded prefix
        // followed by "7".
        reportEvent(ByteStringDecoder.decode(new byte[]{}, 60) + level, (HashMap<String, String>) null);
    }

    public void startLevel(String levelId) {
        for (AnalyticsAdapter plugin : plugins) {
            plugin.startLevel(levelId);
        }
        // Like failLevel and finishLevel, the SDK event name is a decoded prefix followed by the
        // level id as given.
        reportEvent(StringDecoder.decode(new byte[]{}, 221) + levelId, (HashMap<String, String>) null);
    }

    /**
     * The map is passed on as is, so every adapter receives the same instance.
     */
    public void trackCommonParameter(Map<String, Object> map) {
        for (AnalyticsAdapter plugin : plugins) {
            plugin.trackCommonParameter(map);
        }
    }

    public void trackCustomParameter(String key) {
        for (AnalyticsAdapter plugin : plugins) {
            plugin.trackCustomParameter(key);
        }
    }

    public void use(String key, int amount, double times) {
        for (AnalyticsAdapter plugin : plugins) {
            plugin.use(key, amount, times);
        }
    }
}
