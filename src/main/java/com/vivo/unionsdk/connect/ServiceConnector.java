/*
 * Connects to the plugin through a bound Android service. connect may launch the plugin activity
 * when offline, then posts a RetryTask to the main thread; that task binds the service and falls
 * back to connectWithRetry on failure. connectWithRetry launches the activity if it has not been
 * started, retries the bind up to three times and then reports code 3 to the listener. Static
 * accessors let other classes in the package, such as RetryTask, read and set the private fields.
 * execute stores a command as pending and reruns the bind sequence.
 */
package com.vivo.unionsdk.connect;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;

import com.vivo.plugin.aidl.ExecuteServiceAIDL;
import com.vivo.plugin.aidl.IAccountCallBack;
import com.vivo.plugin.aidl.IClient;
import com.vivo.plugin.aidl.IPayAndRechargeCallBack;
import com.vivo.plugin.aidl.ISinglePayCallBack;
import com.vivo.unionsdk.cmd.BaseCommand;
import com.vivo.unionsdk.utils.DeviceInfo;
import com.vivo.unionsdk.utils.Logger;

import guard.text.runtime.codec.impl.ByteStringDecoder;
import guard.text.runtime.codec.impl.StringDecoder;

/**
 * 封装Service方式的连接
 */
public class ServiceConnector extends ConnectorBase {
    /**
     * Set once the plugin activity has launched, so connectWithRetry skips a second launch. It is
     * cleared when a bind sequence ends, whether it succeeded or gave up.
     */
    private boolean activityStarted = false;

    private int version = 0;
    private boolean ready = false;
    private BaseCommand pendingCommand = null;
    private ExecuteServiceAIDL service;
    private Handler handler;

    /**
     * Counts the bind attempts connectWithRetry has made in the current sequence. It is reset to 0
     * on success or after the third failure.
     */
    private int retryCount;

    /**
     * The connection listener and the four callback objects are created once per connector, and
     * each is given this connector.
     */
    private ServiceConnection serviceConnection = new ServiceConnectionListener(this);
    private IClient client = new ClientStub(this);
    private IAccountCallBack accountCallback = new AccountCallbackStub(this);
    private IPayAndRechargeCallBack payCallback = new PayCallbackStub(this);
    private ISinglePayCallBack singlePayCallback = new SinglePayCallbackStub(this);

    /**
     * 构造函数
     *
     * @param context    Android的上下文
     * @param pluginId   插件ID
     * @param pluginType 插件类型
     * @param version    插件版本
     * @param callback   连接插件的回调
     */
    public ServiceConnector(Context context, String pluginId, int pluginType, int version, ConnectorCallback callback) {
        super(context, pluginId, pluginType, callback);
        this.version = version;
        // Main-looper handler. connect posts RetryTask to it, so the first bind runs on the UI
        // thread 100 ms later.
        handler = new Handler(context.getMainLooper());
    }

    public static IAccountCallBack getAccountCallback(ServiceConnector connector) {
        return connector.accountCallback;
    }

    public static int getVersionCode(ServiceConnector connector) {
        return connector.version;
    }

    public static int getRetryCount(ServiceConnector connector) {
        return connector.retryCount;
    }

    public static void retryConnect(ServiceConnector connector) {
        connector.connectWithRetry();
    }

    public static IPayAndRechargeCallBack getPayCallback(ServiceConnector connector) {
        return connector.payCallback;
    }

    public static ISinglePayCallBack getSinglePayCallback(ServiceConnector connector) {
        return connector.singlePayCallback;
    }

    public static ExecuteServiceAIDL getBoundService(ServiceConnector connector) {
        return connector.service;
    }

    public static IClient getClient(ServiceConnector connector) {
        return connector.client;
    }

    public static boolean isActivityStarted(ServiceConnector connector) {
        return connector.activityStarted;
    }

    public static boolean isReady(ServiceConnector connector) {
        return connector.ready;
    }

    public static BaseCommand getPendingCommand(ServiceConnector connector) {
        return connector.pendingCommand;
    }

    public static Handler getHandler(ServiceConnector connector) {
        return connector.handler;
    }

    /**
     * Returns the value it stores, so a caller can assign and use it in one expression; setReady
     * works the same way.
     */
    public static ExecuteServiceAIDL setService(ServiceConnector connector, ExecuteServiceAIDL service) {
        connector.service = service;
        return service;
    }

    public static boolean bindFromTask(ServiceConnector connector) {
        return connector.bindRemoteService();
    }

    public static boolean setReady(ServiceConnector connector, boolean ready) {
        connector.ready = ready;
        return ready;
    }

    /**
     * 获取插件版本号
     *
     * @return 插件版本号
     */
    public int getVersion() {
        return version;
    }

    /**
     * 获取ExecuteServiceAIDL接口类
     *
     * @return ExecuteServiceAIDL接口类
     */
    public ExecuteServiceAIDL getService() {
        return service;
    }

    /**
     * 注册插件
     *
     * @param pluginType 插件类型
     */
    public void registerClient(int pluginType) {
        try {
            this.pluginType = pluginType;
            // If service is still null, this call throws NullPointerException. The catch turns
            // that, or any remote failure, into a log entry, so the caller never sees an
            // exception.
            service.registerClient(client, appContext.getPackageName(), pluginId, this.pluginType, 4741);
        } catch (Exception ex) {
            String tag = ByteStringDecoder.decode(new byte[]{}, 5) + ex;
            Logger.e(StringDecoder.decode(new byte[]{}, 172), tag);
        }
    }

    /**
     * 连接插件
     */
    @Override
    public void connect() {
        Logger.d(Logger.Level.START);
        // Without network the plugin activity is launched first. In either case the bind runs 100
        // ms later through RetryTask.
        if (!DeviceInfo.isNetworkConnected()) {
            startPluginActivity();
        }
        handler.postDelayed(new RetryTask(this), 100L);
    }

    /**
     * 启动插件Activity
     */
    private void startPluginActivity() {
        try {
            Intent intent = new Intent();
            intent.setComponent(new ComponentName(ByteStringDecoder.decode(new byte[]{}, 130), ByteStringDecoder.decode(new byte[]{}, 184)));
            // Starting an activity from a context outside an activity requires
            // FLAG_ACTIVITY_NEW_TASK.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            appContext.startActivity(intent);
            // Set only when startActivity did not throw. After a failed launch, the next
            // connectWithRetry tries again.
            activityStarted = true;
        } catch (Exception ex) {
            Logger.e(ByteStringDecoder.decode(new byte[]{}, 222), StringDecoder.decode(new byte[]{}, 223));
        }
    }

    /**
     * 连接插件服务
     *
     * @return 是否绑定成功
     */
    private boolean bindRemoteService() {
        // The intent names the action, the package and the exact component of the plugin service.
        // BIND_AUTO_CREATE starts the service if it is not running. The result only says whether
        // the bind request was accepted; the connection itself arrives later through
        // serviceConnection.
        Intent bindIntent = new Intent(StringDecoder.decode(new byte[]{}, 251));
        bindIntent.setPackage(ByteStringDecoder.decode(new byte[]{}, 43));
        bindIntent.setComponent(new ComponentName(StringDecoder.decode(new byte[]{}, 99), StringDecoder.decode(new byte[]{}, 150)));

        return appContext.bindService(bindIntent, serviceConnection, Context.BIND_AUTO_CREATE);
    }

    private void connectWithRetry() {
        if (!activityStarted) {
            startPluginActivity();
        }

        // The attempt is counted before binding. Starting from 0, binds fail at counts 1 and 2 and
        // the method recurses. At count 3 the counter resets and the listener receives code 3.
        retryCount++;
        if (bindRemoteService()) {
            activityStarted = false;
            retryCount = 0;
        } else {
            if (retryCount < 3) {
                connectWithRetry();
            } else {
                activityStarted = false;
                retryCount = 0;
                if (listener != null) {
                    listener.onConnectResult(3);
                }
            }
        }
    }

    /**
     * 执行具体的命令
     *
     * @param cmd 命令
     */
    public void execute(BaseCommand cmd) {
        Logger.d(ByteStringDecoder.decode(new byte[]{}, 215), ByteStringDecoder.decode(new byte[]{}, 146) + cmd);
        // Stored for later reading through getPendingCommand; the bind sequence is then run again,
        // starting from the current retryCount.
        pendingCommand = cmd;
        connectWithRetry();
    }

    public boolean isBelowVersion5300() {
        return (version < 5300);
    }

    public boolean isBelowVersion620() {
        return (version < 620);
    }

    /**
     * The comparisons are strict: version 600 is not old and 599 is, and the other two checks
     * follow the same pattern at 5300 and 620.
     */
    public boolean isOldVersion() {
        return (version < 600);
    }

}
