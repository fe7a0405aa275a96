/*
 * Coordinates the game process's side of the SDK as a lazily created singleton. init stores the
 * application context, builds a main-thread Handler, the sidebar and helper objects, and finally
 * opens a PluginConnector. When that connection reports back, onInitResult sets up the registry
 * and command client, sends launch and login-restore commands, and replays the one request that
 * was deferred in pendingAction. Most public entry points check their arguments and then post a
 * task object to the main handler. Results come back through the on* methods, which look up the
 * matching callback in a map or field, call it and drop it. The static one-argument accessors and
 * setters let the companion task classes in this package read and write the private state.
 */
package com.vivo.unionsdk.channel2;

import android.app.Activity;
import android.app.Application;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.widget.Toast;

import com.vivo.sdkplugin.callback.PayInfoListener;
import com.vivo.sdkplugin.callback.VerifyListener;
import com.vivo.sdkplugin.order.OrderManager;
import com.vivo.sdkplugin.plugin.DataMasker;
import com.vivo.sdkplugin.plugin.PluginDetail;
import com.vivo.sdkplugin.plugin.PluginRegistry;
import com.vivo.unionsdk.Constants;
import com.vivo.unionsdk.AccountManager;
import com.vivo.unionsdk.SidebarManager;
import com.vivo.unionsdk.account.AccountCache;
import com.vivo.unionsdk.app.AppInfo;
import com.vivo.unionsdk.cmd.BaseCommand;
import com.vivo.unionsdk.cmd.ClientLaunchCommand;
import com.vivo.unionsdk.cmd.ClientLoginCommand;
import com.vivo.unionsdk.cmd.ClientReconnectRemoteCommand;
import com.vivo.unionsdk.cmd.ClientRequestLogoutCommand;
import com.vivo.unionsdk.cmd.CommandClient;
import com.vivo.unionsdk.cmd.CommandServer;
import com.vivo.unionsdk.cmd.HideAssitViewCommand;
import com.vivo.unionsdk.cmd.JumpIndirectCommand;
import com.vivo.unionsdk.cmd.JumpUtils;
import com.vivo.unionsdk.cmd.MissOrderHandlerCommand;
import com.vivo.unionsdk.cmd.RegisterSecretaryCommand;
import com.vivo.unionsdk.cmd.RestoreLoginStateCommand;
import com.vivo.unionsdk.cmd.ShowAssitViewCommand;
import com.vivo.unionsdk.connect.ConnectorBase;
import com.vivo.unionsdk.connect.PluginConnector;
import com.vivo.unionsdk.connect.ServiceConnector;
import com.vivo.unionsdk.open.FillRealNameCallback;
import com.vivo.unionsdk.open.MissOrderEventHandler;
import com.vivo.unionsdk.open.OrderResultInfo;
import com.vivo.unionsdk.open.SecretaryHandler;
import com.vivo.unionsdk.open.SignPayInfo;
import com.vivo.unionsdk.open.SignPayResultCallback;
import com.vivo.unionsdk.open.VibrateStatusCallback;
import com.vivo.unionsdk.open.VivoAccountCallback;
import com.vivo.unionsdk.open.VivoCallback;
import com.vivo.unionsdk.open.VivoCommunityCallback;
import com.vivo.unionsdk.open.VivoConfigInfo;
import com.vivo.unionsdk.open.VivoConstants;
import com.vivo.unionsdk.open.VivoExitCallback;
import com.vivo.unionsdk.open.VivoPayCallback;
import com.vivo.unionsdk.open.VivoPayInfo;
import com.vivo.unionsdk.open.VivoRealNameInfoCallback;
import com.vivo.unionsdk.open.VivoRechargeInfo;
import com.vivo.unionsdk.open.VivoRoleInfo;
import com.vivo.unionsdk.report.ReportHelper;
import com.vivo.unionsdk.utils.DeviceInfo;
import com.vivo.unionsdk.utils.Logger;

import strings.runtime.codec.core.impl.ByteStringDecoder;
import strings.runtime.codec.core.impl.StringDecoder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class UnionSdkManager
{
   /**
    * Process-wide counter behind nextRequestId. It starts at 0 and is shared by every caller.
    */
   private static int requestIdCounter;
   /**
    * Singleton slot, filled on the first getInstance call.
    */
   private static UnionSdkManager instance;
   private SecretaryHandler secretaryHandler;
   /**
    * Connection created and connected at the end of init, so it is null before init.
    * checkConnected reads its state, and getInvoker and getRemoteVersion read through it.
    */
   private PluginConnector loginSession;
   /**
    * Holds only the dialog most recently created by showProgress, so dismissProgress can close
    * only that one.
    */
   private ProgressDialog progressDialog;
   private Context appContext;
   /**
    * Number of reconnect attempts made in onRemoteDisconnected. Within this class it is only ever
    * increased, and attempts stop once it reaches 5.
    */
   private int reconnectCount;
   private OrderManager missOrderManager;//漏单监听管理类
   private String pendingExtraInfo;
   private Handler mainHandler;
   private boolean isDebug;
   /**
    * Set true by registerMissOrderHandler and false when miss-order support is missing.
    * queryMissOrder and reportOrderComplete act only while it is true.
    */
   private boolean missOrderReady;
   private String packageName;
   private VivoPayInfo pendingPayInfo;
   private String appId;
   private VivoRechargeInfo pendingRechargeInfo;
   /**
    * Taken from the config in init. Value 0 shows the sidebar and makes logout exit the game, 1
    * takes pay identity from the registered account, and 2 copies the ext uid into the uid; types
    * 0 and 1 start the sidebar.
    */
   private int appType;
   private VivoPayCallback pendingPayCallback;
   /**
    * Keys map to HashSets of account callbacks, as notifyAccountCallbacks casts them. The map
    * stays null until setAccountCallbacks installs one, and until then no callback is notified.
    */
   private HashMap accountCallbacks;//注册部分的回调集合
   private SignPayResultCallback pendingSignCallback;
   private VivoExitCallback exitCallback;//退出部分的回调
   private SignPayInfo pendingSignInfo;
   private VivoCommunityCallback communityCallback;//交流部分的回调
   private String pendingOpenId;
   private FillRealNameCallback realNameCallback;
   /**
    * Request code replayed with payForResult when the deferred action is 2.
    */
   private int pendingRequestCode;
   private VivoRealNameInfoCallback realNameInfoCallback;
   private String pendingAuthToken;
   private AppHelper appHelper;
   private String pendingUid;
   private Activity pendingActivity;
   private MissOrderEventHandler missOrderEventHandler;//漏单回调
   private VibrateStatusCallback vibrateCallback;//震动回调
   /**
    * Two-element array [x, y]. showAssistView loads it lazily from AccountManager, or
    * saveAssistPosition creates it.
    */
   private int[] assistPosition;
   private SidebarManager sidebarManager;
   private PayInfoListener payStateListener;
   private VerifyListener signStateListener;
   private PayLauncher payLauncher;
   private boolean loginPending;
   /**
    * Only with this flag true does onRemoteDisconnected try to bring the assist view back.
    */
   private boolean autoReconnect = false;
   /**
    * Starts true. When no account is registered for the package, showAssistView returns early only
    * if this is false, and onInitResult shows the view at start only while it is true.
    */
   private boolean autoLoginEnabled = Boolean.TRUE;
   /**
    * Default is overwritten by init from the config and read back through isSelfCheck.
    */
   private boolean selfCheck = Boolean.TRUE;
   /**
    * Activities tracked by addActivity and removeActivity, without duplicates. The assist view
    * and, for type 0, the sidebar stay up while it is non-empty.
    */
   private ArrayList activityStack = new ArrayList<>();
   private HashSet registeredPackages = new HashSet<>();
   private Activity currentActivity = null;
   /**
    * Built once and reused. Every onInitResult then registers the same Thread, and Runtime refuses
    * a repeat registration with an exception that is caught there.
    */
   private Thread shutdownThread = null;
   /**
    * Keyed by the order number a result is matched on, either the cp order number or the
    * transaction number; entries are removed once a result is delivered.
    */
   private HashMap payCallbacks = new HashMap<>();//支付部分的回调集合
   /**
    * Keyed by the request key given to onSignPayResult, which removes the entry as it delivers the
    * result.
    */
   private HashMap signCallbacks = new HashMap<>();//签约支付部分的回调集合
   /**
    * Keyed by the callback key; onCallbackResult calls the entry at most once and removes it.
    */
   private Map pendingCallbacks = new HashMap<>();//拓展接口部分的回调
   /**
    * Request deferred until the connection is ready: -1 none, 0 login, 1 pay, 2 payForResult, 3
    * recharge, 4 restoreAccount, 5 signPay, 6 miss-order registration. onInitResult replays it;
    * restoreAccount and registerMissOrderEventHandler write it here, and setPendingAction writes
    * it from outside.
    */
   private int pendingAction = -1;
   private boolean secretaryRegistered = false;//小秘书是否注册完成
   /**
    * Registered on the application context by registerActionReceiver during init.
    */
   private BroadcastReceiver actionReceiver = new PackageChangeReceiver(this);
   /**
    * One shared ReconnectTask handed out by getSessionTask, while reconnect() posts a new instance
    * each time.
    */
   private Runnable sessionTask = new ReconnectTask(this);

   /**
    * Private, so getInstance is the only way to obtain a manager.
    */
   private UnionSdkManager()
   {
   }

   /**
    * Returns the PayLauncher built in init, or null before init.
    */
   public static PayLauncher getAuthManager(UnionSdkManager manager)
   {
      return manager.payLauncher;
   }

   /**
    * Like the other static setters below, it writes one private field and returns the value
    * written, so callers can use it as an expression.
    */
   public static boolean setLoginPending(UnionSdkManager manager, boolean pending)
   {
      manager.loginPending = pending;
      return pending;
   }

   public static Handler getMainHandler(UnionSdkManager manager)
   {
      return manager.mainHandler;
   }

   public static VivoExitCallback getExitCallback(UnionSdkManager manager)
   {
      return manager.exitCallback;
   }

   /**
    * Skips a null or finishing activity, whose window can no longer host the dialog. Only the
    * dialog in progressDialog is closed, so an earlier dialog replaced by a later showProgress
    * stays open.
    */
   private void dismissProgress(Activity activity)
   {
      if (activity == null || activity.isFinishing())
      {
         return;
      }
      if (progressDialog != null)
      {
         progressDialog.dismiss();
      }
   }

   public static void dismissProgress(UnionSdkManager manager, Activity activity)
   {
      manager.dismissProgress(activity);
   }

   public static int setPendingAction(UnionSdkManager manager, int action)
   {
      manager.pendingAction = action;
      return action;
   }

   /**
    * Synchronized so that concurrent first calls create only one instance.
    */
   public static synchronized UnionSdkManager getInstance()
   {
      if (instance == null)
      {
         instance = new UnionSdkManager();
      }
      return instance;
   }

   /**
    * Fills in identity before the pay info is turned into a map, and it changes the passed info in
    * place. Type 1 copies uid, ext uid and token from the account registered for this package.
    * Type 2 copies the ext uid into the uid. Any other type only logs an error. The open id is set
    * only for type 1 with a registered account and is null otherwise.
    */
   private Map buildPayParams(VivoPayInfo info)
   {
      int type = appType;
      String openId;
      if (type == 1)
      {
         PluginDetail detail = PluginRegistry.getInstance().findByPackage(packageName);
         if (detail != null)
         {
            openId = detail.getOpenId();
            info.setUid(detail.getUid());
            info.setExtUid(detail.getOpenId());
            info.setToken(detail.getAuthToken());
         }
         else
         {
            openId = null;
         }
      }
      else
      {
         if (type == 2)
         {
            info.setUid(info.getExtUid());
         }
         else
         {
            Logger.e(ByteStringDecoder.decode(new byte[]{}, 222),
                  StringDecoder.decode(new byte[]{}, 216));
         }
         openId = null;
      }
      Map params = info.toMapParams();
      // The open id is added under its own key even when null, so the map always carries that
      // entry.
      params.put(StringDecoder.decode(new byte[]{}, 8), openId);
      return params;
   }

   public static void showProgress(UnionSdkManager manager, Activity activity)
   {
      manager.showProgress(activity);
   }

   public static void logPayInfo(UnionSdkManager manager, VivoPayInfo info)
   {
      manager.logPayInfo(info);
   }

   public static boolean isDebug(UnionSdkManager manager)
   {
      return manager.isDebug;
   }

   public static boolean checkConnected(UnionSdkManager manager, boolean showToast)
   {
      return manager.checkConnected(showToast);
   }

   public static Activity getCurrentActivity(UnionSdkManager manager)
   {
      return manager.currentActivity;
   }

   private String getPackageName()
   {
      return packageName;
   }

   public static SidebarManager getSidebarManager(UnionSdkManager manager)
   {
      return manager.sidebarManager;
   }

   /**
    * Reports a fixed event with an empty parameter array.
    */
   private void reportEvent()
   {
      Context context = appContext;
      String[] params = {};
      ReportHelper.reportEvent(context, StringDecoder.decode(new byte[]{}, 79), params);
   }

   /**
    * Sets the flag after sending the command. onMessageCountChanged forwards counts only once this
    * has run.
    */
   private void registerSecretary()
   {
      RegisterSecretaryCommand command = new RegisterSecretaryCommand();
      CommandClient.getInstance().sendCommandToServer(appContext.getPackageName(), command);
      secretaryRegistered = true;
   }

   public static int setPendingRequestCode(UnionSdkManager manager, int requestCode)
   {
      manager.pendingRequestCode = requestCode;
      return requestCode;
   }

   public static Activity setCurrentActivity(UnionSdkManager manager, Activity activity)
   {
      manager.currentActivity = activity;
      return activity;
   }

   public static Context getAppContext(UnionSdkManager manager)
   {
      return manager.appContext;
   }

   public static VivoPayInfo setPendingPayInfo(UnionSdkManager manager, VivoPayInfo info)
   {
      manager.pendingPayInfo = info;
      return info;
   }

   /**
    * The contains check keeps an activity from being listed twice when it is added again. The
    * assist view is refreshed on every call, and for type 0 the sidebar is shown once the list is
    * non-empty.
    */
   private void addActivity(Activity activity)
   {
      if (!activityStack.contains(activity))
      {
         activityStack.add(activity);
      }
      showAssistView(ByteStringDecoder.decode(new byte[]{}, 251));
      if (appType == 0 && activityStack.size() > 0)
      {
         sidebarManager.show();
      }
   }

   private void logPayInfo(VivoPayInfo info)
   {
      String message = StringDecoder.decode(new byte[]{}, 6) + info;
      Logger.i(StringDecoder.decode(new byte[]{}, 248), message);
   }

   public static PluginConnector getLoginSession(UnionSdkManager manager)
   {
      return manager.loginSession;
   }

   /**
    * Builds a fresh dialog on each call and replaces the stored reference. It cannot be cancelled
    * by touch or back, so only dismissProgress or the replayed request closes it. A
    * CheckAndToastTask is posted to run 3000 ms later with the same activity.
    */
   private void showProgress(Activity activity)
   {
      if (activity == null || activity.isFinishing())
      {
         return;
      }
      progressDialog = new ProgressDialog(activity);
      progressDialog.setCanceledOnTouchOutside(false);
      progressDialog.setCancelable(false);
      progressDialog.setMessage(Constants.getString(StringDecoder.decode(new byte[]{}, 238)));
      if (!progressDialog.isShowing())
      {
         progressDialog.show();
      }

      // mainHandler must exist here, so this path is only valid after init.
      mainHandler.postDelayed(new CheckAndToastTask(this, activity), 3000L);
   }

   public static void addActivity(UnionSdkManager manager, Activity activity)
   {
      manager.addActivity(activity);
   }

   public static boolean checkConnected(UnionSdkManager manager)
   {
      return manager.checkConnected();
   }

   public static int getAppType(UnionSdkManager manager)
   {
      return manager.appType;
   }

   /**
    * Returns early when no account is registered for the package and auto login is off. Otherwise
    * it acts only while at least one activity is tracked. Orientation defaults to portrait when
    * there is no current activity. The cached position is passed as x = position[0] and y =
    * position[1].
    */
   private void showAssistView(String reason)
   {
      if (PluginRegistry.getInstance().findByPackage(appContext.getPackageName()) == null && !autoLoginEnabled)
      {
         String message = ByteStringDecoder.decode(new byte[]{}, 88) + autoLoginEnabled;
         Logger.d(StringDecoder.decode(new byte[]{}, 69), message);
         return;
      }
      if (activityStack.size() > 0)
      {
         if (assistPosition == null)
         {
            assistPosition = AccountManager.getInstance(appContext).getAssistPosition();
         }
         Activity activity = getCurrentActivity();
         boolean portrait = activity != null ? DeviceInfo.isPortrait(activity) : true;
         String packageName = appContext.getPackageName();
         int[] position = assistPosition;
         showAssistView(packageName, position[0], position[1], portrait, reason);
      }
   }

   public static AppHelper getAppHelper(UnionSdkManager manager)
   {
      return manager.appHelper;
   }

   /**
    * Logs the key and removes it. Removing a key that is absent does nothing.
    */
   private void removePayCallback(String orderKey)
   {
      String message = ByteStringDecoder.decode(new byte[]{}, 70) + orderKey;
      Logger.i(StringDecoder.decode(new byte[]{}, 144), message);
      payCallbacks.remove(orderKey);
   }

   public static HashMap getAccountCallbacks(UnionSdkManager manager)
   {
      return manager.accountCallbacks;
   }

   /**
    * One-shot: reports the status, calls the callback and then clears it, so a second result is
    * not delivered. The caller must make sure realNameCallback is set; onRealNameResult checks
    * this before calling.
    */
   private void notifyRealNameStatus(int status)
   {
      Context context = appContext;
      String[] params = {String.valueOf(status)};
      ReportHelper.reportEvent(context, ByteStringDecoder.decode(new byte[]{}, 189), params);
      realNameCallback.onRealNameStatus(status);
      realNameCallback = null;
   }

   public static VivoCommunityCallback getCommunityCallback(UnionSdkManager manager)
   {
      return manager.communityCallback;
   }

   public static void reportEvent(UnionSdkManager manager)
   {
      manager.reportEvent();
   }

   public static HashMap getPayCallbacks(UnionSdkManager manager)
   {
      return manager.payCallbacks;
   }

   public static HashMap getSignCallbacks(UnionSdkManager manager)
   {
      return manager.signCallbacks;
   }

   public static String getPackageName(UnionSdkManager manager)
   {
      return manager.packageName;
   }

   public static Runnable getSessionTask(UnionSdkManager manager)
   {
      return manager.sessionTask;
   }

   /**
    * Returns the current value and then increments it, so the first id is 0, then 1, and so on.
    */
   public static int nextRequestId()
   {
      return requestIdCounter++;
   }

   public static HashSet getRegisteredPackages(UnionSdkManager manager)
   {
      return manager.registeredPackages;
   }

   /**
    * Sends the registration command, then builds the OrderManager around whatever handler is
    * stored at that moment. This is why both callers set missOrderEventHandler first.
    */
   private void registerMissOrderHandler()
   {
      MissOrderHandlerCommand command = new MissOrderHandlerCommand();
      CommandClient.getInstance().sendCommandToServer(appContext.getPackageName(), command);
      missOrderManager = new OrderManager(appContext, missOrderEventHandler);
      missOrderReady = true;
   }

   public static VivoRealNameInfoCallback getRealNameInfoCallback(UnionSdkManager manager)
   {
      return manager.realNameInfoCallback;
   }

   /**
    * Same as checkConnected(true), which shows a toast when the state is not 0 or 2.
    */
   private boolean checkConnected()
   {
      return checkConnected(true);
   }

   public static Map getPendingCallbacks(UnionSdkManager manager)
   {
      return manager.pendingCallbacks;
   }

   /**
    * Listens for two package actions limited to one data scheme. The receiver holds this manager.
    */
   private void registerActionReceiver()
   {
      IntentFilter filter = new IntentFilter();
      filter.addAction(ByteStringDecoder.decode(new byte[]{}, 231));
      filter.addAction(ByteStringDecoder.decode(new byte[]{}, 192));
      filter.addDataScheme(ByteStringDecoder.decode(new byte[]{}, 241));
      appContext.registerReceiver(actionReceiver, filter);
   }

   private int getAppType()
   {
      return appType;
   }

   /**
    * Chooses the jump route from the installed version code of one package and from whether an
    * account is registered for the game. If logged in and at 600 or above, a command is sent at
    * 1540 or above, and below that a URI is opened with the host package put in place of its
    * placeholder. If not logged in and at 1500 or above, jump type 2 is used. Every other case
    * opens a client activity with code 26 and the remote version. For example, logged in at 1200
    * takes the URI route, while logged out at 1200 takes the last branch.
    */
   private void jumpToForum()
   {
      int versionCode = DeviceInfo.getPackageVersionCode(appContext,
            StringDecoder.decode(new byte[]{}, 250));
      boolean loggedIn = PluginRegistry.getInstance().findByPackage(packageName) != null;
      if (loggedIn && versionCode >= 600)
      {
         if (versionCode >= 1540)
         {
            JumpIndirectCommand command = new JumpIndirectCommand();
            command.setParams(VivoConstants.JumpType.FORUM);
            CommandClient.getInstance().sendCommandToServer(packageName, command);
         }
         else
         {
            HashMap params = new HashMap<>();
            params.put(StringDecoder.decode(new byte[]{}, 185),
                  StringDecoder.decode(new byte[]{}, 51));
            params.put(ByteStringDecoder.decode(new byte[]{}, 242),
                  StringDecoder.decode(new byte[]{}, 156));
            String hostPackage = packageName;
            String target = ByteStringDecoder.decode(new byte[]{}, 150)
                  .replace(StringDecoder.decode(new byte[]{}, 13), hostPackage);
            JumpUtils.jumpTo(getCurrentActivity(), target, packageName, params);
         }
      }
      else if (!loggedIn && versionCode >= 1500)
      {
         HashMap params = new HashMap<>();
         String flag = String.valueOf(true);
         params.put(StringDecoder.decode(new byte[]{}, 161), flag);
         JumpUtils.jumpTo(getCurrentActivity(), 2, packageName, params);
      }
      else
      {
         HashMap params = new HashMap<>();
         String code = String.valueOf(26);
         params.put(StringDecoder.decode(new byte[]{}, 242), code);
         String remoteVersion = getInstance().getRemoteVersion();
         params.put(StringDecoder.decode(new byte[]{}, 217), remoteVersion);
         String flag = String.valueOf(true);
         params.put(ByteStringDecoder.decode(new byte[]{}, 9), flag);
         Activity activity = getCurrentActivity();
         String packageName = appContext.getPackageName();
         JumpUtils.jumpToClientActivity(activity,
               ByteStringDecoder.decode(new byte[]{}, 187), packageName, params);
      }
   }

   /**
    * For the host package it answers from this manager's own appType; for any other package it
    * asks CommandServer.
    */
   public static int getAppType(Context context, String packageName)
   {
      if (isHostApp(context))
      {
         return getInstance().getAppType();
      }
      return CommandServer.getInstance(context).getAppType(packageName);
   }

   public static Activity setPendingActivity(UnionSdkManager manager, Activity activity)
   {
      manager.pendingActivity = activity;
      return activity;
   }

   public static OrderManager getMissOrderManager(UnionSdkManager manager)
   {
      return manager.missOrderManager;
   }

   public static FillRealNameCallback setRealNameCallback(UnionSdkManager manager, FillRealNameCallback callback)
   {
      manager.realNameCallback = callback;
      return callback;
   }

   public static SignPayInfo setPendingSignInfo(UnionSdkManager manager, SignPayInfo info)
   {
      manager.pendingSignInfo = info;
      return info;
   }

   public static SignPayResultCallback setPendingSignCallback(UnionSdkManager manager, SignPayResultCallback callback)
   {
      manager.pendingSignCallback = callback;
      return callback;
   }

   public static VibrateStatusCallback setVibrateCallback(UnionSdkManager manager, VibrateStatusCallback callback)
   {
      manager.vibrateCallback = callback;
      return callback;
   }

   public static VivoCommunityCallback setCommunityCallback(UnionSdkManager manager, VivoCommunityCallback callback)
   {
      manager.communityCallback = callback;
      return callback;
   }

   public static VivoExitCallback setExitCallback(UnionSdkManager manager, VivoExitCallback callback)
   {
      manager.exitCallback = callback;
      return callback;
   }

   public static VivoPayCallback setPendingPayCallback(UnionSdkManager manager, VivoPayCallback callback)
   {
      manager.pendingPayCallback = callback;
      return callback;
   }

   public static VivoRealNameInfoCallback setRealNameInfoCallback(UnionSdkManager manager,
         VivoRealNameInfoCallback callback)
   {
      manager.realNameInfoCallback = callback;
      return callback;
   }

   public static VivoRechargeInfo setPendingRechargeInfo(UnionSdkManager manager, VivoRechargeInfo info)
   {
      manager.pendingRechargeInfo = info;
      return info;
   }

   public static HashMap setAccountCallbacks(UnionSdkManager manager, HashMap callbacks)
   {
      manager.accountCallbacks = callbacks;
      return callbacks;
   }

   public static Map buildPayParams(UnionSdkManager manager, VivoPayInfo info)
   {
      return manager.buildPayParams(info);
   }

   /**
    * Persists a logged-in flag to default SharedPreferences that is true only for state 0 with a
    * detail. commit() writes synchronously before any callback runs. It then walks every callback
    * set. State 0 calls login with the masked user name, the open id and the auth token, falling
    * back to the identifier when the token is empty, and saves the detail to AccountCache. State 2
    * calls logout with the code. Any other state calls cancel. Callers pass a non-null detail
    * whenever state is 0.
    */
   private void notifyAccountCallbacks(int state, PluginDetail detail, int code)
   {
      Context context = appContext;
      if (context != null)
      {
         SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
         boolean loggedIn = state == 0 && detail != null;
         defaultSharedPreferences.edit()
               .putBoolean(StringDecoder.decode(new byte[]{}, 80), loggedIn).commit();
      }
      HashMap callbacks = accountCallbacks;
      if (callbacks != null)
      {
         for (Map.Entry entry : (Set<Map.Entry>) callbacks.entrySet())
         {
            HashSet value = (HashSet) entry.getValue();
            // Entries whose set is null are skipped, as are null callbacks inside a set.
            if (value == null)
            {
               continue;
            }
            if (entry.getKey() != null && entry.getKey() instanceof String)
            {
               String key = (String) entry.getKey();
               String message = StringDecoder.decode(new byte[]{}, 55) + key;
               Logger.i(ByteStringDecoder.decode(new byte[]{}, 158), message);
            }
            for (VivoAccountCallback callback : (HashSet<VivoAccountCallback>) value)
            {
               if (callback == null)
               {
                  continue;
               }
               String message = ByteStringDecoder.decode(new byte[]{}, 132) + callback.toString();
               Logger.i(StringDecoder.decode(new byte[]{}, 89), message);
               if (state == 0)
               {
                  String authToken = detail.getAuthToken();
                  if (TextUtils.isEmpty(authToken))
                  {
                     Logger.d(ByteStringDecoder.decode(new byte[]{}, 186),
                           ByteStringDecoder.decode(new byte[]{}, 237));
                     authToken = detail.getIdentifier();
                  }
                  callback.onVivoAccountLogin(DataMasker.mask(detail.getUserName()), detail.getOpenId(), authToken);
                  // Runs once per notified callback, so the same detail may be saved several
                  // times.
                  AccountCache.getInstance().save(detail);
                  continue;
               }
               if (state == 2)
               {
                  callback.onVivoAccountLogout(code);
                  continue;
               }
               callback.onVivoAccountLoginCancel();
            }
         }
      }
   }

   /**
    * Hides the view only once no tracked activity remains, so moving between activities does not
    * hide it.
    */
   private void hideAssistViewIfNoActivity(long delay, String reason)
   {
      if (activityStack.size() <= 0)
      {
         hideAssistView(appContext.getPackageName(), delay, reason);
      }
   }

   /**
    * Removing an activity that is not in the list changes nothing, though the hide check still
    * runs. For type 0 the sidebar is hidden once the list is empty.
    */
   private void removeActivity(Activity activity, long delay, String reason)
   {
      activityStack.remove(activity);
      hideAssistViewIfNoActivity(delay, reason);
      if (appType == 0 && activityStack.size() <= 0)
      {
         sidebarManager.hide();
      }
   }

   /**
    * The lifecycle tracker is always registered. The configuration watcher is added only while the
    * context is set.
    */
   private void registerLifecycle(Application application)
   {
      application.registerActivityLifecycleCallbacks(new ActivityTracker(this));
      Context context = appContext;
      if (context == null)
      {
         return;
      }
      context.registerComponentCallbacks(new ConfigurationWatcher(this));
   }

   public static void notifyRealNameStatus(UnionSdkManager manager, int status)
   {
      manager.notifyRealNameStatus(status);
   }

   public static void removeActivity(UnionSdkManager manager, Activity activity, long delay, String reason)
   {
      manager.removeActivity(activity, delay, reason);
   }

   public static void hideAssistView(UnionSdkManager manager, String packageName, long delay, String reason)
   {
      manager.hideAssistView(packageName, delay, reason);
   }

   /**
    * Before init the handler is null, and the runnable is dropped without running.
    */
   private void postTask(Runnable runnable)
   {
      Handler handler = mainHandler;
      if (handler != null)
      {
         handler.post(runnable);
      }
   }

   /**
    * checkConnected(false) is true only for state 0, so the command is sent only then and no toast
    * appears on failure.
    */
   private void showAssistView(String packageName, int x, int y, boolean portrait, String reason)
   {
      if (checkConnected(false))
      {
         ShowAssitViewCommand command = new ShowAssitViewCommand();
         command.setCommandParams(x, y, portrait, reason);
         CommandClient.getInstance().sendCommandToServer(packageName, command);
      }
   }

   /**
    * Needs the same state 0 as the show command, so a hide request made while not connected is not
    * sent.
    */
   private void hideAssistView(String packageName, long delay, String reason)
   {
      if (checkConnected(false))
      {
         HideAssitViewCommand command = new HideAssitViewCommand();
         command.setCommandParams(delay, reason);
         CommandClient.getInstance().sendCommandToServer(packageName, command);
      }
   }

   /**
    * False before init, because the stored package is empty and TextUtils.isEmpty treats null and
    * empty alike.
    */
   private static boolean isHostApp(Context context)
   {
      String hostPackage = getInstance().getPackageName();
      return !TextUtils.isEmpty(hostPackage) && hostPackage.equals(context.getPackageName());
   }

   public static boolean setAutoReconnect(UnionSdkManager manager, boolean enabled)
   {
      manager.autoReconnect = enabled;
      return enabled;
   }

   /**
    * A null context throws first. For any state other than 0 or 2 it may show a toast and always
    * logs a warning with a stack trace. A context from another package throws. States outside 0, 1
    * and 2 post a ConnectStateTask to the main thread. Only state 0 returns true. For example,
    * state 2 returns false with no toast or task, state 1 returns false after the toast, and state
    * 3 returns false after the toast and the task.
    */
   private boolean checkConnected(boolean showToast)
   {
      if (appContext == null)
      {
         throw new IllegalArgumentException(StringDecoder.decode(new byte[]{}, 221));
      }
      int state = loginSession.getState();
      boolean connected = false;
      if (state != 2 && state != 0)
      {
         if (showToast)
         {
            Toast.makeText(appContext,
                  Constants.getString(StringDecoder.decode(new byte[]{}, 25)), 0).show();
         }
         String message = ByteStringDecoder.decode(new byte[]{}, 137) + state;
         Throwable e = new Throwable();
         Logger.w(ByteStringDecoder.decode(new byte[]{}, 204), message, e);
      }
      if (!isHostApp(appContext))
      {
         throw new IllegalArgumentException(StringDecoder.decode(new byte[]{}, 251));
      }
      if (state != 0 && state != 2 && state != 1)
      {
         postTask(new ConnectStateTask(this, state));
      }
      return state == 0 ? true : connected;
   }

   public String getAppId()
   {
      return appId;
   }

   /** The token of the account signed in for the game, null without one. */
   public String getSessionToken()
   {
      PluginDetail detail = PluginRegistry.getInstance().findByPackage(packageName);
      return detail == null ? null : detail.getAuthToken();
   }

   /**
    * Null before init, when no connection exists yet.
    */
   public String getRemoteVersion()
   {
      PluginConnector connector = loginSession;
      return connector == null ? null : connector.getRemoteVersion();
   }

   /**
    * Runs on the main thread through postTask, so nothing happens before init.
    */
   public void requestAccount(int code)
   {
      postTask(new AccountRequestTask(this, code));
   }

   /**
    * Requests logout with reason 20000 before telling the game that exit is confirmed, and clears
    * the callback so it fires once. The helper exits the game even when no exit callback was set.
    */
   public void onExitConfirm(String result)
   {
      String message = ByteStringDecoder.decode(new byte[]{}, 205) + result;
      Logger.i(StringDecoder.decode(new byte[]{}, 161), message);
      if (exitCallback != null)
      {
         logout(20000);
         exitCallback.onExitConfirm();
         exitCallback = null;
      }
      AppHelper helper = appHelper;
      if (helper != null)
      {
         helper.exitGame();
      }
   }

   /**
    * Codes 0 and 1 notify account callbacks of logout through state 2. Every other code exits the
    * game instead. The assist view is hidden with no delay in both cases.
    */
   public void onLogout(int code)
   {
      String message = ByteStringDecoder.decode(new byte[]{}, 33) + code;
      Logger.d(ByteStringDecoder.decode(new byte[]{}, 129), message);
      if (code != 0 && code != 1)
      {
         AppHelper helper = appHelper;
         if (helper != null)
         {
            helper.exitGame();
         }
      }
      else
      {
         notifyAccountCallbacks(2, null, code);
      }
      hideAssistView(appContext.getPackageName(), 0L,
            StringDecoder.decode(new byte[]{}, 130));
   }

   /**
    * The activity's own package is passed under two parameter keys and also as the jump target.
    */
   public void jumpToGameCenter(Activity activity)
   {
      HashMap params = new HashMap<>();
      params.put(StringDecoder.decode(new byte[]{}, 46),
            ByteStringDecoder.decode(new byte[]{}, 173));
      String packageName = activity.getPackageName();
      params.put(StringDecoder.decode(new byte[]{}, 236), packageName);
      String sourcePackage = activity.getPackageName();
      params.put(ByteStringDecoder.decode(new byte[]{}, 161), sourcePackage);
      params.put(StringDecoder.decode(new byte[]{}, 36),
            StringDecoder.decode(new byte[]{}, 143));
      params.put(StringDecoder.decode(new byte[]{}, 185),
            ByteStringDecoder.decode(new byte[]{}, 195));
      String targetPackage = activity.getPackageName();
      JumpUtils.jumpToGameCenter(activity,
            StringDecoder.decode(new byte[]{}, 87), targetPackage, params);
   }

   /**
    * A null info or activity returns with no callback at all. For type 2 the ext uid is stored in
    * the registry before the task is posted, so the task sees the current payer.
    */
   public void pay(Activity activity, VivoPayInfo info, VivoPayCallback callback)
   {
      if (info == null)
      {
         return;
      }
      if (activity == null)
      {
         return;
      }
      if (appType == 2)
      {
         PluginRegistry.getInstance().setCurrentExtUid(info.getExtUid());
      }
      postTask(new PayTask(this, info, activity, callback));
   }

   /**
    * Same checks as pay, but the ext uid is not stored for type 2.
    */
   public void payForResult(Activity activity, VivoPayInfo info, VivoPayCallback callback, int requestCode)
   {
      if (info == null)
      {
         return;
      }
      if (activity == null)
      {
         return;
      }
      postTask(new PayTask2(this, info, activity, callback, requestCode));
   }

   /**
    * State 1 reaches the cancel branch in notifyAccountCallbacks; the -1 code is not used there.
    */
   public void onLoginCancel(String source)
   {
      Logger.d(StringDecoder.decode(new byte[]{}, 77),
            ByteStringDecoder.decode(new byte[]{}, 18));
      notifyAccountCallbacks(1, null, -1);
      Context context = appContext;
      String[] params = {ByteStringDecoder.decode(new byte[]{}, 221), source};
      ReportHelper.reportEvent(context, ByteStringDecoder.decode(new byte[]{}, 233), params);
   }

   /**
    * The key is removed even when no callback was found, so a result for a given key is delivered
    * once at most.
    */
   public void onCallbackResult(String key, String code, String data)
   {
      VivoCallback callback = (VivoCallback) pendingCallbacks.get(key);
      if (callback != null)
      {
         callback.onCallbackResult(key, code, data);
      }
      pendingCallbacks.remove(key);
   }

   /**
    * Ignored until a handler is registered through registerSecretaryHandler.
    */
   public void onSecretaryEnable(boolean enabled, int code)
   {
      SecretaryHandler handler = secretaryHandler;
      if (handler != null)
      {
         handler.onSecretaryEnable(enabled, code);
      }
   }

   public Activity getCurrentActivity()
   {
      return currentActivity;
   }

   /**
    * Types 0 and 2 just exit the game through the helper. Other types need the context. They skip
    * the request when the installed version is below 1500 and no account is registered, and
    * otherwise send a logout command with the reason. For example, type 1 at version 1400 with no
    * account sends nothing, while the same type with an account sends the command.
    */
   public void logout(int reason)
   {
      int type = appType;
      if (type != 0 && type != 2)
      {
         if (appContext == null)
         {
            return;
         }
         boolean loggedIn;
         if (PluginRegistry.getInstance().findByPackage(appContext.getPackageName()) != null)
         {
            loggedIn = true;
         }
         else
         {
            loggedIn = false;
         }
         String message = StringDecoder.decode(new byte[]{}, 111) + reason
               + ByteStringDecoder.decode(new byte[]{}, 25) + loggedIn;
         Logger.d(StringDecoder.decode(new byte[]{}, 248), message);
         if (1500 > DeviceInfo.getPackageVersionCode(appContext,
               StringDecoder.decode(new byte[]{}, 22)) && !loggedIn)
         {
            return;
         }
         ClientRequestLogoutCommand command = new ClientRequestLogoutCommand();
         command.setCommandParams(reason);
         CommandClient.getInstance().sendCommandToServer(appContext.getPackageName(), command);
         return;
      }
      AppHelper helper = appHelper;
      if (helper != null)
      {
         helper.exitGame();
      }
   }

   /**
    * Needs an agreement number, and payNow then also needs an order number. If either is missing,
    * the callback gets -1 through notifyPayResult.
    */
   public void payWithHold(Activity activity, VivoPayInfo info, VivoPayCallback callback)
   {
      if (info != null && !TextUtils.isEmpty(info.getCpAgreementNo()))
      {
         info.setWithHoldPay(true);
         payNow(activity, info, callback);
      }
      else
      {
         notifyPayResult(-1, OrderResultInfo.fromOrderResultInfo(info), callback);
      }
   }

   public void onMissOrderData(String data)
   {
      OrderManager manager = missOrderManager;
      if (manager != null)
      {
         manager.handleMissOrders(data);
      }
   }

   /**
    * Null before init.
    */
   public ConnectorBase getInvoker()
   {
      PluginConnector connector = loginSession;
      return connector == null ? null : connector.getConnector();
   }

   /**
    * Counts that arrive before registerSecretary has run are logged and dropped.
    */
   public void onMessageCountChanged(int count)
   {
      if (!secretaryRegistered)
      {
         Logger.e(StringDecoder.decode(new byte[]{}, 128),
               StringDecoder.decode(new byte[]{}, 54));
         return;
      }
      secretaryHandler.onMessageCountChanged(count);
   }

   /**
    * One-shot: the callback is cleared after it fires. Unlike onExitConfirm, it does not log out
    * or exit.
    */
   public void onExitCancel(String result)
   {
      String message = StringDecoder.decode(new byte[]{}, 254) + result;
      Logger.i(ByteStringDecoder.decode(new byte[]{}, 215), message);
      VivoExitCallback callback = exitCallback;
      if (callback != null)
      {
         callback.onExitCancel();
         exitCallback = null;
      }
   }

   public void refreshAssistView()
   {
      showAssistView(ByteStringDecoder.decode(new byte[]{}, 64));
   }

   public void requestStatus(int code)
   {
      postTask(new ReportTask(this, code));
   }

   public void setAppId(String appId)
   {
      this.appId = appId;
   }

   public void requestLogout()
   {
      logout(20002);
   }

   public void onVibrateStatus(int status)
   {
      VibrateStatusCallback callback = vibrateCallback;
      if (callback != null)
      {
         callback.onReceivedVibrateStatus(status);
         vibrateCallback = null;
      }
   }

   public void restoreAssistView()
   {
      showAssistView(StringDecoder.decode(new byte[]{}, 96));
   }

   /**
    * The listener set by dispatchCommand stays in place until clearSignStateListener, so later
    * results reach it too.
    */
   public void onVerifyResult(int code)
   {
      VerifyListener listener = signStateListener;
      if (listener != null)
      {
         listener.onResult(code);
      }
   }

   /**
    * Every pay still waiting fails with -100, keyed by its stored order number as the transaction
    * number, and then the map is cleared. After that, if the connector is a ServiceConnector that
    * is not ready, auto reconnect is on and fewer than 5 attempts have been made, the count goes
    * up and the assist view is shown again. Any exception is caught and logged, so the disconnect
    * handler does not throw.
    */
   public void onRemoteDisconnected()
   {
      String message = ByteStringDecoder.decode(new byte[]{}, 7) + autoReconnect;
      Logger.d(StringDecoder.decode(new byte[]{}, 101), message);
      try
      {
         for (Map.Entry entry : (Set<Map.Entry>) payCallbacks.entrySet())
         {
            String key = (String) entry.getKey();
            VivoPayCallback value = (VivoPayCallback) entry.getValue();
            notifyPayResult(-100, new OrderResultInfo.Builder().transNo(key).build(), value);
         }
         payCallbacks.clear();
         ConnectorBase invoker = loginSession.getConnector();
         if (invoker instanceof ServiceConnector && autoReconnect && !ServiceConnector.isReady((ServiceConnector) invoker))
         {
            int count = reconnectCount;
            if (count < 5)
            {
               reconnectCount = count + 1;
               Logger.i(ByteStringDecoder.decode(new byte[]{}, 235),
                     StringDecoder.decode(new byte[]{}, 195));
               showAssistView(StringDecoder.decode(new byte[]{}, 241));
            }
         }
      }
      catch (Exception e)
      {
         String errorMessage = StringDecoder.decode(new byte[]{}, 74) + e;
         Logger.e(StringDecoder.decode(new byte[]{}, 105), errorMessage);
      }
   }

   /**
    * After this, checkConnected throws and init runs again in full, because init only skips when
    * the context is set.
    */
   public void clearContext()
   {
      appContext = null;
   }

   public String getDeviceId()
   {
      return DeviceInfo.getDeviceId(appContext);
   }

   public void openSecretary()
   {
      postTask(new SecretaryJumpTask(this));
   }

   public void reconnect()
   {
      postTask(new ReconnectTask(this));
   }

   public void clearSignStateListener()
   {
      signStateListener = null;
   }

   public void clearPayStateListener()
   {
      payStateListener = null;
   }

   /**
    * Runs when the connection reports its init code, and builds a log line only while the context
    * is set. If the config holder is disabled, the code is stored there and nothing else runs. A
    * non-zero code or a missing context also stops here. Otherwise the registry and command client
    * are set up, commands are sent, helpers are started, and the deferred request is replayed.
    */
   public void onInitResult(int code)
   {
      String codeLabel = ByteStringDecoder.decode(new byte[]{}, 135);
      String invokerLabel = StringDecoder.decode(new byte[]{}, 190);
      String invoker = String.valueOf(loginSession.getConnector());
      String appTypeLabel = ByteStringDecoder.decode(new byte[]{}, 155);
      Context context = appContext;
      if (context != null)
      {
         String message = codeLabel + code + invokerLabel + invoker + appTypeLabel
               + getAppType(context, context.getPackageName()) + StringDecoder.decode(new byte[]{}, 235) + "4741"
               + StringDecoder.decode(new byte[]{}, 182) + ByteStringDecoder.decode(new byte[]{}, 170)
               + StringDecoder.decode(new byte[]{}, 152) + appContext.getPackageName();
         Logger.d(StringDecoder.decode(new byte[]{}, 113), message);
      }
      if (!ConfigHolder.getInstance().isEnabled())
      {
         ConfigHolder.getInstance().setStatusValue(code);
         return;
      }
      if (code != 0)
      {
         return;
      }
      if (appContext == null)
      {
         return;
      }
      // The registry and command client must be initialised, and the client pointed at the current
      // connector, before any command below is sent.
      PluginRegistry.getInstance().init(appContext);
      CommandClient.getInstance().init(appContext);
      CommandClient.getInstance().onInvokerChanged(loginSession.getConnector());
      ClientLaunchCommand command = new ClientLaunchCommand();
      command.setParams(AppInfo.getInstance().getLaunchParams(), DeviceInfo.isPortrait(appContext));
      CommandClient.getInstance().sendCommandToServer(appContext.getPackageName(), command);
      CommandClient.getInstance().sendCommandToServer(appContext.getPackageName(), new ClientReconnectRemoteCommand());
      // Restores the login for an account already registered for this package. A sub-account also
      // carries its parent, if the parent id resolves.
      PluginDetail detail = PluginRegistry.getInstance().findByPackage(appContext.getPackageName());
      if (detail != null)
      {
         String restoreMessage = StringDecoder.decode(new byte[]{}, 157) + detail.getOpenId();
         Logger.i(ByteStringDecoder.decode(new byte[]{}, 173), restoreMessage);
         RestoreLoginStateCommand restoreCommand = new RestoreLoginStateCommand();
         restoreCommand.setCommandPrams(detail);
         if (detail.isSubAccount())
         {
            PluginDetail parent = PluginRegistry.getInstance().findById(detail.getParentId());
            if (parent != null)
            {
               String parentMessage = StringDecoder.decode(new byte[]{}, 131) + parent.getOpenId();
               Logger.i(ByteStringDecoder.decode(new byte[]{}, 27), parentMessage);
               restoreCommand.addParentParam(parent);
            }
         }
         CommandClient.getInstance().sendCommandToServer(appContext.getPackageName(), restoreCommand);
      }
      appHelper.init();
      ReportHelper.init(appContext);
      int type = appType;
      if (type == 0 || type == 1)
      {
         sidebarManager.start();
      }
      // The same thread is reused across calls, so a second registration throws. That exception is
      // caught and only logged.
      if (shutdownThread == null)
      {
         shutdownThread = new Thread(new InitCheckTask(this));
      }
      try
      {
         Runtime.getRuntime().addShutdownHook(shutdownThread);
      }
      catch (Exception e)
      {
         Logger.e(ByteStringDecoder.decode(new byte[]{}, 123),
               ByteStringDecoder.decode(new byte[]{}, 169), e);
      }
      // The assist view comes up at start only when the installed version is 1500 or above and
      // auto login is on.
      if (1500 <= DeviceInfo.getPackageVersionCode(appContext,
            StringDecoder.decode(new byte[]{}, 202)) && autoLoginEnabled)
      {
         showAssistView(ByteStringDecoder.decode(new byte[]{}, 52));
      }
      // Replays the deferred request. Each branch first closes the progress dialog that was opened
      // when the request was deferred, then repeats the call if its stored inputs are present.
      // Only the pay (1) and sign pay (5) branches clear their stored inputs afterward.
      // pendingAction itself is not reset here.
      int action = pendingAction;
      if (action == 0)
      {
         dismissProgress(pendingActivity);
         Activity activity = pendingActivity;
         if (activity != null)
         {
            login(activity);
         }
      }
      else if (action == 1)
      {
         dismissProgress(pendingActivity);
         Activity activity = pendingActivity;
         if (activity != null)
         {
            VivoPayInfo info = pendingPayInfo;
            if (info != null)
            {
               VivoPayCallback callback = pendingPayCallback;
               if (callback != null)
               {
                  pay(activity, info, callback);
                  pendingActivity = null;
                  pendingPayInfo = null;
                  pendingPayCallback = null;
               }
            }
         }
      }
      else if (action == 2)
      {
         dismissProgress(pendingActivity);
         Activity activity = pendingActivity;
         if (activity != null)
         {
            VivoPayInfo info = pendingPayInfo;
            if (info != null)
            {
               VivoPayCallback callback = pendingPayCallback;
               if (callback != null)
               {
                  payForResult(activity, info, callback, pendingRequestCode);
               }
            }
         }
      }
      else if (action == 3)
      {
         dismissProgress(pendingActivity);
         Activity activity = pendingActivity;
         if (activity != null)
         {
            VivoRechargeInfo info = pendingRechargeInfo;
            if (info != null)
            {
               VivoPayCallback callback = pendingPayCallback;
               if (callback != null)
               {
                  recharge(activity, info, callback);
               }
            }
         }
      }
      else if (action == 4)
      {
         dismissProgress(pendingActivity);
         Activity activity = pendingActivity;
         if (activity != null)
         {
            String openId = pendingOpenId;
            if (openId != null)
            {
               restoreAccount(activity, openId, pendingAuthToken, pendingExtraInfo, pendingUid);
            }
         }
      }
      else if (action == 5)
      {
         dismissProgress(pendingActivity);
         Activity activity = pendingActivity;
         if (activity != null)
         {
            SignPayInfo info = pendingSignInfo;
            if (info != null)
            {
               SignPayResultCallback callback = pendingSignCallback;
               if (callback != null)
               {
                  signPay(activity, info, callback);
                  pendingActivity = null;
                  pendingSignInfo = null;
                  pendingSignCallback = null;
               }
            }
         }
      }
      else if (action == 6)
      {
         // Action 6 needs no activity and registers the handler stored by
         // registerMissOrderEventHandler.
         registerMissOrderHandler();
      }
   }

   /**
    * Updates the cached position in place, creating it on first use, and persists it through
    * AccountManager.
    */
   public void saveAssistPosition(int x, int y)
   {
      if (assistPosition == null)
      {
         assistPosition = new int[2];
      }
      int[] position = assistPosition;
      position[0] = x;
      position[1] = y;
      AccountManager.getInstance(appContext).saveAssistPosition(x, y);
   }

   /**
    * Does nothing unless both the info and the callback are present. The reported event carries
    * the code and the transaction number.
    */
   public void notifyPayResult(int code, OrderResultInfo info, VivoPayCallback callback)
   {
      if (info != null && callback != null)
      {
         callback.onMideDexResult(code, info);
         Context context = appContext;
         String[] params = {null, String.valueOf(code), info.getTransNo()};
         ReportHelper.reportEvent(context, StringDecoder.decode(new byte[]{}, 114), params);
      }
   }

   public void dispatchEvent(int code, boolean flag, String data)
   {
      appHelper.dispatchEvent(code, flag, data);
   }

   /**
    * A null activity is ignored. The login itself runs later on the main thread.
    */
   public void login(Activity activity)
   {
      if (activity == null)
      {
         return;
      }
      postTask(new LoginJumpTask(this, activity));
   }

   /**
    * Posted without null checks; the task receives the callback and activity as given.
    */
   public void fillRealName(Activity activity, FillRealNameCallback callback)
   {
      postTask(new RealNameHolder(this, callback, activity));
   }

   /**
    * A null callback is ignored. A null info returns -3 at once. A null activity is ignored with
    * no result.
    */
   public void signPay(Activity activity, SignPayInfo info, SignPayResultCallback callback)
   {
      if (callback == null)
      {
         return;
      }
      if (info == null)
      {
         callback.onSignPayResult(-3, null);
         return;
      }
      if (activity == null)
      {
         return;
      }
      postTask(new SignPayTask(this, info, callback, activity));
   }

   /**
    * Registration is posted to the main thread, so it takes effect after the current call returns.
    */
   public void registerAccountCallback(Activity activity, VivoAccountCallback callback)
   {
      postTask(new AccountLoginTask(this, activity, callback));
   }

   public void exit(Activity activity, VivoExitCallback callback)
   {
      if (activity == null)
      {
         return;
      }
      postTask(new ExitTask(this, callback, activity));
   }

   /**
    * Requires a cp order number, marks the info as pushed by the SDK and goes through pay. Without
    * the number the callback receives -1.
    */
   public void payNow(Activity activity, VivoPayInfo info, VivoPayCallback callback)
   {
      if (info != null && !TextUtils.isEmpty(info.getCpOrderNo()))
      {
         info.setPushBySdk(true);
         pay(activity, info, callback);
      }
      else
      {
         notifyPayResult(-1, OrderResultInfo.fromOrderResultInfo(info), callback);
      }
   }

   /**
    * Same order-number check as payNow, then goes through payForResult with the request code.
    */
   public void payNowForResult(Activity activity, VivoPayInfo info, VivoPayCallback callback, int requestCode)
   {
      if (info != null && !TextUtils.isEmpty(info.getCpOrderNo()))
      {
         info.setPushBySdk(true);
         payForResult(activity, info, callback, requestCode);
      }
      else
      {
         notifyPayResult(-1, OrderResultInfo.fromOrderResultInfo(info), callback);
      }
   }

   public void getRealNameInfo(Activity activity, VivoRealNameInfoCallback callback)
   {
      if (activity == null)
      {
         return;
      }
      postTask(new RealNameTask(this, callback, activity));
   }

   /**
    * Unlike pay, info and callback are passed through unchecked.
    */
   public void recharge(Activity activity, VivoRechargeInfo info, VivoPayCallback callback)
   {
      if (activity == null)
      {
         return;
      }
      postTask(new RechargeTask(this, info, callback, activity));
   }

   /**
    * If connected, it clears any deferred request and posts a restore task with a new detail built
    * from the arguments. Otherwise it stores the arguments as action 4 and shows the progress
    * dialog until onInitResult replays them. checkConnected() may show a toast on the deferred
    * path.
    */
   public void restoreAccount(Activity activity, String openId, String authToken, String extraInfo, String uid)
   {
      if (appContext == null)
      {
         return;
      }
      if (checkConnected())
      {
         pendingAction = -1;
         PluginDetail detail = new PluginDetail();
         detail.setOpenId(openId);
         detail.setAuthToken(authToken);
         detail.setExtraInfo(extraInfo);
         detail.setUid(uid);
         mainHandler.post(new RestoreAccountTask(this, detail, openId, authToken, extraInfo, uid, activity));
      }
      else
      {
         pendingAction = 4;
         showProgress(activity);
         pendingOpenId = openId;
         pendingActivity = activity;
         pendingAuthToken = authToken;
         pendingExtraInfo = extraInfo;
         pendingUid = uid;
      }
   }

   /**
    * An unsupported device is reported, the ready flag is cleared, and the call returns without an
    * exception. After that, a missing context or a null handler throws. The handler is stored on
    * both paths: it is registered now if connected, or deferred as action 6 otherwise.
    */
   public void registerMissOrderEventHandler(Context context, MissOrderEventHandler handler)
   {
      if (!appHelper.isMissOrderSupported(context))
      {
         Context reportContext = appContext;
         String[] params = new String[0];
         ReportHelper.reportEvent(reportContext, ByteStringDecoder.decode(new byte[]{}, 115), params);
         missOrderReady = false;
         Logger.e(ByteStringDecoder.decode(new byte[]{}, 8),
               StringDecoder.decode(new byte[]{}, 174));
         return;
      }
      if (appContext == null)
      {
         throw new RuntimeException(StringDecoder.decode(new byte[]{}, 72));
      }
      if (handler == null)
      {
         throw new RuntimeException(StringDecoder.decode(new byte[]{}, 17));
      }
      if (checkConnected())
      {
         pendingAction = -1;
         missOrderEventHandler = handler;
         registerMissOrderHandler();
      }
      else
      {
         pendingAction = 6;
         missOrderEventHandler = handler;
         Logger.d(StringDecoder.decode(new byte[]{}, 97),
               ByteStringDecoder.decode(new byte[]{}, 229));
      }
   }

   /**
    * The handler is stored before any check so it can receive the outcome. Code 2 means the
    * feature is unsupported and code 1 means not connected. On success, registerSecretary runs and
    * no immediate callback is made.
    */
   public void registerSecretaryHandler(Context context, SecretaryHandler handler)
   {
      if (handler == null)
      {
         throw new RuntimeException(ByteStringDecoder.decode(new byte[]{}, 197));
      }
      secretaryHandler = handler;
      if (checkConnected(false))
      {
         if (!appHelper.isSecretarySupported())
         {
            secretaryHandler.onSecretaryEnable(false, 2);
            return;
         }
         registerSecretary();
      }
      else
      {
         secretaryHandler.onSecretaryEnable(false, 1);
      }
   }

   /**
    * The action is logged before the null check, so a null context still leaves a log line.
    */
   public void invokeCommand(Context context, String action, String params, VivoCallback callback)
   {
      String message = StringDecoder.decode(new byte[]{}, 47) + action;
      Logger.i(ByteStringDecoder.decode(new byte[]{}, 1), message);
      if (context == null)
      {
         return;
      }
      postTask(new UnionCommandTask(this, context, callback, action, params));
   }

   /**
    * Ignored while a context is held, so only the first init runs until clearContext. The
    * application context is cast to Application for lifecycle callbacks. The order matters: the
    * handler, sidebar, receiver, helpers and launcher all exist before the connector connects,
    * because its result calls onInitResult, which uses them.
    */
   public void init(Context context, String sdkAppId, boolean debug, VivoConfigInfo info)
   {
      if (appContext != null)
      {
         Logger.w(ByteStringDecoder.decode(new byte[]{}, 90),
               ByteStringDecoder.decode(new byte[]{}, 84));
         return;
      }
      Context applicationContext = appContext = context.getApplicationContext();
      if (debug)
      {
         // Toast duration 1 is the long length.
         Toast.makeText(applicationContext,
               Constants.getString(StringDecoder.decode(new byte[]{}, 40)), 1).show();
      }
      SdkInitializer.getInstance().init(context, sdkAppId, info);
      selfCheck = info.isSelfCheck();
      appType = info.getAppType();
      isDebug = debug;
      appId = sdkAppId;
      packageName = appContext.getPackageName();
      String message = ByteStringDecoder.decode(new byte[]{}, 115) + packageName;
      Logger.d(StringDecoder.decode(new byte[]{}, 236), message);
      mainHandler = new Handler(appContext.getMainLooper());
      sidebarManager = new SidebarManager(appContext, appType);
      registerActionReceiver();
      registerLifecycle((Application) appContext);
      appHelper = new AppHelper(appContext);
      payLauncher = new PayLauncher(appContext);
      (loginSession = new PluginConnector(appContext, sdkAppId, appType, debug)).connect();
   }

   /**
    * A plain login success, delivered as a result that is not restored.
    */
   public void onLoginSuccess(PluginDetail detail)
   {
      onLoginResult(detail, false, StringDecoder.decode(new byte[]{}, 115));
   }

   /**
    * The login command is sent for both fresh and restored logins. Only a fresh login notifies
    * account callbacks and reports an event, so a restore does not call the game's login callbacks
    * again.
    */
   public void onLoginResult(PluginDetail detail, boolean restored, String source)
   {
      String message = StringDecoder.decode(new byte[]{}, 71) + restored;
      Logger.d(StringDecoder.decode(new byte[]{}, 108), message);
      if (appContext == null)
      {
         return;
      }
      showAssistView(StringDecoder.decode(new byte[]{}, 15));
      ClientLoginCommand command = new ClientLoginCommand();
      command.setCommandParams(AccountManager.getInstance(appContext).getLoginParams(), restored);
      CommandClient.getInstance().sendCommandToServer(appContext.getPackageName(), command);
      if (!restored)
      {
         notifyAccountCallbacks(0, detail, -1);
         Context context = appContext;
         String[] params = {ByteStringDecoder.decode(new byte[]{}, 45), source};
         ReportHelper.reportEvent(context, StringDecoder.decode(new byte[]{}, 84), params);
      }
   }

   /**
    * Keeps the listener for onVerifyResult, then hands the command to AuthenticManager for the
    * target package.
    */
   public void dispatchCommand(BaseCommand command, VerifyListener listener, String targetPackage)
   {
      signStateListener = listener;
      AuthenticManager.getInstance().dispatchCommand(targetPackage, command);
   }

   /**
    * Keeps the listener for onPayInfo and replaces any earlier one.
    */
   public void dispatchCommand(BaseCommand command, PayInfoListener listener, String targetPackage)
   {
      payStateListener = listener;
      AuthenticManager.getInstance().dispatchCommand(targetPackage, command);
   }

   /**
    * The lookup key is the cp order number or the transaction number, depending on byCpOrder. An
    * empty or non-numeric code becomes -100. For example, "" or "abc" gives -100 and "0" gives 0.
    * The entry is removed even when no callback was found.
    */
   public void onPayResult(OrderResultInfo info, String code, boolean byCpOrder)
   {
      String message = StringDecoder.decode(new byte[]{}, 227) + info.toString()
            + ByteStringDecoder.decode(new byte[]{}, 123) + code;
      Logger.i(StringDecoder.decode(new byte[]{}, 80), message);
      String cpOrderNumber;
      if (byCpOrder)
      {
         cpOrderNumber = info.getCpOrderNumber();
      }
      else
      {
         cpOrderNumber = info.getTransNo();
      }
      VivoPayCallback callback = (VivoPayCallback) payCallbacks.get(cpOrderNumber);
      if (callback != null)
      {
         int resultCode = -100;
         try
         {
            if (!TextUtils.isEmpty(code))
            {
               resultCode = Integer.valueOf(code);
            }
         }
         catch (NumberFormatException e)
         {
            String errorMessage = e.toString();
            Logger.d(ByteStringDecoder.decode(new byte[]{}, 53), errorMessage);
         }
         notifyPayResult(resultCode, info, callback);
      }
      removePayCallback(cpOrderNumber);
   }

   /**
    * Always reports code 0. A missing callback is passed on as null, and notifyPayResult ignores
    * it.
    */
   public void onPaySuccess(OrderResultInfo info, boolean byCpOrder)
   {
      String message = ByteStringDecoder.decode(new byte[]{}, 35)
            + info.toString();
      Logger.i(StringDecoder.decode(new byte[]{}, 46), message);
      String cpOrderNumber;
      if (byCpOrder)
      {
         cpOrderNumber = info.getCpOrderNumber();
      }
      else
      {
         cpOrderNumber = info.getTransNo();
      }
      notifyPayResult(0, info, (VivoPayCallback) payCallbacks.get(cpOrderNumber));
      removePayCallback(cpOrderNumber);
   }

   /**
    * Reports -1 whether the user cancelled or the pay failed; cancelled is only logged.
    */
   public void onPayFailed(OrderResultInfo info, boolean cancelled, boolean byCpOrder)
   {
      String message = StringDecoder.decode(new byte[]{}, 195) + info.toString()
            + StringDecoder.decode(new byte[]{}, 170) + cancelled;
      Logger.i(ByteStringDecoder.decode(new byte[]{}, 108), message);
      String cpOrderNumber;
      if (byCpOrder)
      {
         cpOrderNumber = info.getCpOrderNumber();
      }
      else
      {
         cpOrderNumber = info.getTransNo();
      }
      notifyPayResult(-1, info, (VivoPayCallback) payCallbacks.get(cpOrderNumber));
      removePayCallback(cpOrderNumber);
   }

   /**
    * Posted without a null check on the callback.
    */
   public void getVibrateStatus(VibrateStatusCallback callback)
   {
      postTask(new VibrateTask(this, callback));
   }

   public void queryCommunity(VivoCommunityCallback callback)
   {
      if (appContext == null)
      {
         return;
      }
      postTask(new CommunityTask(this, callback));
   }

   /**
    * Only FORUM and SECRETARY do anything, and other types return quietly. A null type or a
    * missing context is logged as an error instead.
    */
   public void jumpTo(VivoConstants.JumpType type)
   {
      String tag;
      String message;
      if (type == null)
      {
         tag = ByteStringDecoder.decode(new byte[]{}, 162);
         message = StringDecoder.decode(new byte[]{}, 42);
      }
      else
      {
         if (appContext != null)
         {
            switch (type)
            {
               case FORUM:
                  jumpToForum();
                  break;
               case SECRETARY:
                  openSecretary();
                  break;
               default:
                  break;
            }
            return;
         }
         tag = ByteStringDecoder.decode(new byte[]{}, 254);
         message = ByteStringDecoder.decode(new byte[]{}, 225);
      }
      Logger.e(tag, message);
   }

   public void onPayInfo(VivoPayInfo info)
   {
      PayInfoListener listener = payStateListener;
      if (listener != null)
      {
         listener.onPayInfo(info);
      }
   }

   /**
    * Dropped without posting when init has not run.
    */
   public void reportRoleInfo(VivoRoleInfo info)
   {
      if (appContext == null)
      {
         return;
      }
      postTask(new RoleInfoTask(this, info));
   }

   /**
    * Returns with a log line when miss-order registration has not happened. It throws if the ready
    * flag is set but no manager exists. On success it posts the query and reports the event.
    */
   public void queryMissOrder(String data)
   {
      if (!missOrderReady)
      {
         Logger.e(StringDecoder.decode(new byte[]{}, 66),
               ByteStringDecoder.decode(new byte[]{}, 251));
         return;
      }
      if (missOrderManager == null)
      {
         throw new RuntimeException(StringDecoder.decode(new byte[]{}, 105));
      }
      postTask(new MissOrderQueryTask(this));
      Context context = appContext;
      String[] params = {ByteStringDecoder.decode(new byte[]{}, 109)};
      ReportHelper.reportEvent(context, StringDecoder.decode(new byte[]{}, 44), params);
   }

   /**
    * Status text equal to "true", ignoring case, maps to 1; anything else, including null, maps to
    * 2. Nothing is sent when no callback is waiting.
    */
   public void onRealNameResult(String result, String status)
   {
      String message = ByteStringDecoder.decode(new byte[]{}, 47) + result
            + StringDecoder.decode(new byte[]{}, 54) + status;
      Logger.i(StringDecoder.decode(new byte[]{}, 177), message);
      if (realNameCallback != null)
      {
         notifyRealNameStatus(status != null && Boolean.parseBoolean(status) ? 1 : 2);
      }
   }

   /**
    * A result with an empty request key is only logged. Otherwise the code is parsed as in
    * onPayResult, where empty or non-numeric gives -100, and the callback is removed and called
    * once.
    */
   public void onSignPayResult(String code, String data, String requestKey)
   {
      String message = StringDecoder.decode(new byte[]{}, 198) + code + StringDecoder.decode(new byte[]{}, 9)
            + data + StringDecoder.decode(new byte[]{}, 74) + requestKey;
      Logger.i(ByteStringDecoder.decode(new byte[]{}, 223), message);
      if (!TextUtils.isEmpty(requestKey))
      {
         int resultCode = -100;
         try
         {
            if (!TextUtils.isEmpty(code))
            {
               resultCode = Integer.valueOf(code);
            }
         }
         catch (NumberFormatException e)
         {
            String errorMessage = e.toString();
            Logger.d(StringDecoder.decode(new byte[]{}, 81), errorMessage);
         }
         SignPayResultCallback callback = (SignPayResultCallback) signCallbacks.remove(requestKey);
         if (callback != null)
         {
            callback.onSignPayResult(resultCode, data);
         }
      }
   }

   /**
    * An empty or null list, or registration not yet done, only logs an error. The list elements
    * must be Strings, because they are cast while being joined with a separator. The completion
    * task is posted before the joined ids are reported, and the report is tagged by whether
    * completion was automatic.
    */
   public void reportOrderComplete(List list, boolean autoComplete)
   {
      String tag;
      String message;
      if (list != null && !list.isEmpty())
      {
         if (missOrderReady)
         {
            if (missOrderManager == null)
            {
               throw new RuntimeException(StringDecoder.decode(new byte[]{}, 44));
            }
            postTask(new OrderCompleteTask(this, list));
            StringBuilder builder = new StringBuilder();
            // The separator goes between elements only, so ["a","b"] joins as a, separator, b with
            // none trailing.
            for (int index = 0; index < list.size(); index++)
            {
               builder.append((String) list.get(index));
               if (index < list.size() - 1)
               {
                  builder.append(ByteStringDecoder.decode(new byte[]{}, 46));
               }
            }
            if (!TextUtils.isEmpty(builder.toString()))
            {
               ReportHelper.reportEvent(appContext, StringDecoder.decode(new byte[]{}, 21),
                     autoComplete ? StringDecoder.decode(new byte[]{}, 191)
                           : ByteStringDecoder.decode(new byte[]{}, 57), builder.toString());
            }
            return;
         }
         tag = ByteStringDecoder.decode(new byte[]{}, 53);
         message = ByteStringDecoder.decode(new byte[]{}, 185);
      }
      else
      {
         tag = ByteStringDecoder.decode(new byte[]{}, 233);
         message = StringDecoder.decode(new byte[]{}, 34);
      }
      Logger.e(tag, message);
   }

   /**
    * An age of -1 signals failure. Any other age is passed on with the verified flag. The callback
    * then fires once and is cleared.
    */
   public void onRealNameInfo(boolean verified, int age)
   {
      VivoRealNameInfoCallback callback = realNameInfoCallback;
      if (callback != null)
      {
         if (age == -1)
         {
            callback.onGetRealNameInfoFailed();
         }
         else
         {
            callback.onGetRealNameInfoSucc(verified, age);
         }
         realNameInfoCallback = null;
      }
   }

   /**
    * One-shot like the other single callbacks: it is cleared after delivery.
    */
   public void onCommunityResult(boolean success, String code, String data)
   {
      VivoCommunityCallback callback = communityCallback;
      if (callback != null)
      {
         callback.onCommunityResult(success, code, data);
         communityCallback = null;
      }
   }

   public void dispatchStatus(boolean first, boolean second, int code)
   {
      appHelper.dispatchStatus(first, second, code);
   }

   public boolean isSelfCheck()
   {
      return selfCheck;
   }
}
