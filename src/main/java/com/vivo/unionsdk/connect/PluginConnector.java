/*
 * Drives the connection to the plugin side. connect marks the state as in progress and calls
 * tryConnect, which chooses ServiceConnector or LegacyConnector from the plugin type and the
 * version code of a fixed package, then starts that connector. The connector answers through
 * onConnectResult, which drops it on any nonzero code, restarts SdkInitializer and passes the code
 * to reportState. reportState stores the code in the state field, forwards it to UnionSdkManager,
 * may show a network toast and sends a report. The AssetInstaller gets this object as its listener
 * and backs getFilePath.
 */
package com.vivo.unionsdk.connect;

import android.content.Context;
import android.content.res.Configuration;
import android.widget.Toast;

import com.vivo.unionsdk.Constants;
import com.vivo.unionsdk.channel2.SdkInitializer;
import com.vivo.unionsdk.channel2.UnionSdkManager;
import com.vivo.unionsdk.manifest.ManifestBootstrap;
import com.vivo.unionsdk.report.ReportHelper;
import com.vivo.unionsdk.utils.DeviceInfo;
import com.vivo.unionsdk.utils.Logger;

import guard.text.runtime.codec.impl.ByteStringDecoder;
import guard.text.runtime.codec.impl.StringDecoder;

import java.util.HashMap;

/**
 * 插件连接类，主要包括安装新的插件以及连接插件
 */
public class PluginConnector implements ConnectorBase.ConnectorCallback, AssetInstaller.Listener {
    private Context appContext;
    private String pluginId;
    private int pluginType;

    private boolean autoRetry = false;
    private boolean useService = false;

    private AssetInstaller installer;
    private ConnectorBase connector;
    /**
     * Connection state code. It starts at 1 and is 2 while connect is in progress. Otherwise it
     * holds the last code passed to reportState: 5 from tryConnect, 3 from a failed bind sequence,
     * or any code delivered to onConnectResult.
     */
    private int state = 1;

    /**
     * 构造函数
     *
     * @param context    Android上下文
     * @param pluginId   插件ID
     * @param pluginType 插件类型
     * @param autoRetry  自动重试标志
     */
    public PluginConnector(Context context, String pluginId, int pluginType, boolean autoRetry) {
        this.appContext = context.getApplicationContext();
        this.pluginId = pluginId;
        this.pluginType = pluginType;
        this.autoRetry = autoRetry;
        installer = new AssetInstaller(context, this);
    }

    /**
     * 上报当前状态
     *
     * @param state 连接插件的状态
     */
    private void reportState(int state) {
        this.state = state;
        UnionSdkManager.getInstance().onInitResult(this.state);
        // For codes 3 and 4 with no network, a short toast shows a message looked up through
        // Constants.
        if ((state == 3 || state == 4) && !DeviceInfo.isNetworkConnected()) {
            Toast.makeText(appContext, Constants.getString(ByteStringDecoder.decode(new byte[]{}, 225)), Toast.LENGTH_SHORT).show();
        }

        HashMap<String, String> params = new HashMap<String, String>();
        // The report carries two entries: a fixed event value and the state as decimal text, so
        // state 3 is sent as "3".
        params.put(StringDecoder.decode(new byte[]{}, 144), ByteStringDecoder.decode(new byte[]{}, 199));
        String state2Str = String.valueOf(this.state);
        params.put(ByteStringDecoder.decode(new byte[]{}, 201), state2Str);
        ReportHelper.report(params, appContext, pluginType, appContext.getPackageName(), null);
    }

    /**
     * 获取连接类
     *
     * @return 连接类
     */
    public ConnectorBase getConnector() {
        return connector;
    }

    /**
     * The service app's version code (as text) while the service connection is in use, else null.
     */
    public String getRemoteVersion() {
        return connector instanceof ServiceConnector ? String.valueOf(((ServiceConnector) connector).getVersion()) : null;
    }

    /**
     * 获取安装路径
     *
     * @return 安装路径
     */
    public String getFilePath() {
        return installer.getInstallPath();
    }

    /**
     * 获取连接插件的状态
     *
     * @return 连接插件的状态
     */
    public int getState() {
        return state;
    }

    /**
     * 连接插件入口
     */
    public void connect() {
        // A second connect while one is in progress (state 2) is only logged and ignored. Any
        // other state, including a finished one, starts a fresh attempt.
        if (state == 2) {
            Logger.i(ByteStringDecoder.decode(new byte[]{}, 235), ByteStringDecoder.decode(new byte[]{}, 7));
            return;
        }

        state = 2;
        tryConnect(true);
    }

    /**
     * 连接插件回调
     *
     * @param state 插件连接状态
     */
    @Override
    public void onConnectResult(int state) {
        // Code 0 keeps the connector. Any other code clears it, so getConnector and
        // getRemoteVersion return null until the next tryConnect, and SdkInitializer is started
        // again.
        if (state != 0) {
            connector = null;
            SdkInitializer.getInstance().start();
        }
        reportState(state);
    }

    public void onConfigurationChanged(Configuration newConfig) {
    }

    /**
     * 连接插件
     *
     * @param auth 为false时直接上报状态5
     */
    public void tryConnect(boolean auth) {
        String tag = StringDecoder.decode(new byte[]{}, 168) + auth;
        Logger.d(StringDecoder.decode(new byte[]{}, 82), tag);
        if (!auth) {
            reportState(5);
            return;
        }

        if (connector != null) {
            // The old connector is disconnected before it is replaced, so its connection is
            // released first.
            connector.disconnect();
        }

        int versionCode = DeviceInfo.getPackageVersionCode(appContext, StringDecoder.decode(new byte[]{}, 108));
        // 根据插件类型和版本决定是否使用Service方式连接
        if (versionCode >= 0) {
            if ((pluginType != 0 || versionCode >= 9)
                    && (pluginType != 2 || versionCode >= 600)) {
                useService = true;
            } else {
                useService = false;
            }
        } else {
            useService = false;
        }

        // 特定包名在插件版本低于600时不使用Service方式
        if (appContext.getPackageName().equals(StringDecoder.decode(new byte[]{}, 31))) {
            if (versionCode < 600) {
                useService = false;
            }
        }
        // The version code is handed to ServiceConnector, where it drives isOldVersion and the
        // other version checks.
        connector = useService ? new ServiceConnector(appContext, pluginId, pluginType, versionCode, this)
                : new LegacyConnector(appContext, pluginId, pluginType, this);
        // ManifestBootstrap.start runs before connector.connect, whichever connector was chosen.
        ManifestBootstrap.start(appContext);
        connector.connect();
    }


}
