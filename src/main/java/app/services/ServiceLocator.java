/*
 * Holds one public static field per service type and fills all of them in a static initializer,
 * each through AppHolder.instance.getService keyed by that field's declared type. The lookups run
 * once, when the JVM first initializes this class, so callers read the fields directly instead of
 * querying the holder each time. Every field is public and non-final, so an assignment anywhere
 * replaces the shared reference for every reader.
 */
package app.services;

import app.message.services.modules.AccountStore;
import app.message.services.modules.AdConfig;
import app.message.services.modules.AnalyticsService;
import app.message.services.modules.BackgroundRunner;
import app.message.services.modules.ByteCodec;
import app.message.services.modules.ClockService;
import app.message.services.modules.ConfigReader;
import app.message.services.modules.CountdownService;
import app.message.services.modules.DbHelper;
import app.message.services.modules.EventBus;
import app.message.services.modules.ExposureListener;
import app.message.services.modules.HttpClient;
import app.message.services.modules.HttpRequest;
import app.message.services.modules.HttpResponse;
import app.message.services.modules.IntegralManager;
import app.message.services.modules.LifecycleCallbacks;
import app.message.services.modules.LifecycleListener;
import app.message.services.modules.LocaleManager;
import app.message.services.modules.LogWriter;
import app.message.services.modules.Logger;
import app.message.services.modules.NetworkState;
import app.message.services.modules.OrderDataCallback;
import app.message.services.modules.PayOrder;
import app.message.services.modules.Prefs;
import app.message.services.modules.RedPacketModule;
import app.message.services.modules.RegistryService;
import app.message.services.modules.ResourceManager;
import app.message.services.modules.ServiceCallback;
import app.message.services.modules.SyncManager;

/**
 * Static references to services resolved from {@link AppHolder} when the class is loaded.
 */
public class ServiceLocator {

  /**
   * Each field receives the lookup for the class that matches its declared type, not its name; for
   * example, preferences is filled by getService(HttpResponse.class).
   */
  public static RegistryService registry;

  public static AnalyticsService analyticsService;

  public static HttpResponse preferences;

  public static NetworkState networkState;

  public static LifecycleCallbacks lifecycleCallbacks;

  public static LifecycleListener lifecycleListener;

  public static HttpRequest scheduler;

  public static BackgroundRunner network;

  public static HttpClient notifications;

  public static ByteCodec database;

  public static Logger storage;

  public static IntegralManager cache;

  public static OrderDataCallback downloader;

  public static SyncManager sync;

  public static Prefs prefs;

  public static AccountStore accounts;

  public static LogWriter logger;

  public static PayOrder config;

  public static EventBus eventBus;

  public static RedPacketModule analytics;

  public static ClockService clock;

  public static ResourceManager resources;

  public static LocaleManager locale;

  public static ServiceCallback permissions;

  public static CountdownService countdownService;

  public static AdConfig ads;

  public static ConfigReader tracking;

  public static DbHelper dbHelper;

  public static ExposureListener exposureListener;

  static {
    // The holder is read once into a local, so every lookup below uses the AppHolder.instance
    // value seen at class initialization. If that value is null, the first getService call throws
    // and initialization of this class fails.
    AppHolder appHolder = AppHolder.instance;

    // The lookups run in declaration order, one per field. Nothing re-runs this block, so each
    // value set here stays until other code reassigns the field.
    registry = appHolder.getService(RegistryService.class);
    analyticsService = appHolder.getService(AnalyticsService.class);
    preferences = appHolder.getService(HttpResponse.class);
    networkState = appHolder.getService(NetworkState.class);
    lifecycleCallbacks = appHolder.getService(LifecycleCallbacks.class);
    lifecycleListener = appHolder.getService(LifecycleListener.class);
    scheduler = appHolder.getService(HttpRequest.class);
    network = appHolder.getService(BackgroundRunner.class);
    notifications = appHolder.getService(HttpClient.class);
    database = appHolder.getService(ByteCodec.class);
    storage = appHolder.getService(Logger.class);
    cache = appHolder.getService(IntegralManager.class);
    downloader = appHolder.getService(OrderDataCallback.class);
    sync = appHolder.getService(SyncManager.class);
    prefs = appHolder.getService(Prefs.class);
    accounts = appHolder.getService(AccountStore.class);
    logger = appHolder.getService(LogWriter.class);
    config = appHolder.getService(PayOrder.class);
    eventBus = appHolder.getService(EventBus.class);
    analytics = appHolder.getService(RedPacketModule.class);
    clock = appHolder.getService(ClockService.class);
    resources = appHolder.getService(ResourceManager.class);
    locale = appHolder.getService(LocaleManager.class);
    permissions = appHolder.getService(ServiceCallback.class);
    countdownService = appHolder.getService(CountdownService.class);
    ads = appHolder.getService(AdConfig.class);
    tracking = appHolder.getService(ConfigReader.class);
    dbHelper = appHolder.getService(DbHelper.class);
    // After this block returns, every field holds whatever getService returned for its type.
    exposureListener = appHolder.getService(ExposureListener.class);
  }
}
