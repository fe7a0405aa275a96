package adsdk.core.vivo.init;

import android.app.Application;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import com.vivo.mobilead.cache.DatabaseManager;
import com.vivo.mobilead.deviceid.DeviceIdManager;
import com.vivo.mobilead.lifecycle.PageCacheManager;
import com.vivo.mobilead.manager.AdContextHolder;
import com.vivo.mobilead.receiver.ConnectivityReceiver;

import app.util.Logger;

/**
 * Starts the vivo ad SDK once for the Application: its context and the app's id, the device ids, the activity watch, the report
 * queue and the network receiver that resends it. The ads that wait for the start are loaded by the one init callback.
 */
public class VivoInitManager {
    private static final VivoInitManager instance = new VivoInitManager();

    public interface InitCallback {
        void onSuccess();
    }

    private InitCallback initCallback;
    private Application application;
    private boolean initSuccess;
    private long initTime;

    public static VivoInitManager getInstance() {
        return instance;
    }

    public void setInitCallback(InitCallback initCallback) {
        this.initCallback = initCallback;
    }

    public boolean isInitSuccess() {
        return initSuccess;
    }

    /** When the SDK was started (ms), 0 before. */
    public long getInitTime() {
        return initTime;
    }

    public synchronized void init(Application application, String appId) {
        if (application == null || application == this.application) {
            return;
        }
        this.application = application;
        Logger.logDebug("VivoInitManager", "init " + appId);
        AdContextHolder.getInstance().init(application, appId);
        DeviceIdManager.getInstance().init(application);
        PageCacheManager.getInstance().register(application);
        DatabaseManager.getInstance().init(application);
        application.registerReceiver(new ConnectivityReceiver(), new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        initTime = System.currentTimeMillis();
        initSuccess = true;
        if (initCallback != null) {
            initCallback.onSuccess();
        }
    }
}
