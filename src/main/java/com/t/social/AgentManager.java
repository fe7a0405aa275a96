/*
 * Keeps a single registry of PlatformCallback agents and routes activity lifecycle events and
 * account, invite, share and login requests to the agent whose getChannelId matches a given id.
 * init runs once: it gathers class names from ClassHolder and from XML entries loaded through
 * AssetPackLoader, and creates each class by reflection. It adds each agent to agents only when
 * that agent's onAppAttach completion Runnable runs, then reads a default agent id from an asset
 * XML file. Most request methods post work through MainThread.post3 and do nothing when no agent
 * matches. Callbacks registered before wxAppid is known are queued and flushed by setWxAppid.
 */
package com.t.social;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import app.settings.SettingsFacade;
import app.stats.DataReadyListener;
import app.stats.ParamsHolder;
import app.stats.StringCallback;

import ads.host.plugin.AdHost;

import app.util.AssetPackLoader;
import app.util.Logger;
import app.util.MainThread;

import com.app.holder.ClassHolder;
import com.talletra.sdk.PlatformCallback;

import app.common.util.text.decode.StringDecoder;
import app.common.util.text.decode.ByteStringDecoder;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Element;
import org.xml.sax.SAXException;

public class AgentManager {
    /**
     * Static, so it is shared by every AgentManager; loadAgentNames clears and refills it, and
     * init reads it after the ClassHolder classes.
     */
    private static final List<String> agentNames = new ArrayList<String>() {
    };
    /**
     * Created lazily by getInstance, which does no locking.
     */
    private static AgentManager instance = null;
    /**
     * Filled only from the Runnable that loadAgent hands to onAppAttach; getAgent scans it in
     * insertion order, so with duplicate channel ids the first added agent wins.
     */
    private List<PlatformCallback> agents = new ArrayList<>();
    /**
     * Set to true before any loading starts, so a second init call returns at once even if the
     * first one threw partway through.
     */
    private boolean initialized = false;
    /**
     * Stays 0 until init runs, then becomes 1 unless the asset file names another known value.
     */
    private int defaultAgentId = 0;
    /**
     * Volatile so that registerWxConfigCallback on another thread sees the value written by
     * setWxAppid.
     */
    private volatile String wxAppid;
    /**
     * Stays null until the first registerWxConfigCallback call.
     */
    private CopyOnWriteArrayList<StringCallback> wxCallbacks;

    /**
     * 通知注册的微信回调
     */
    private void flushWxCallbacks() {
        // CopyOnWriteArrayList iterates over a snapshot, so removing each callback right after
        // calling it does not disturb the loop, and every callback queued at the start gets the
        // current wxAppid exactly once.
        synchronized (AgentManager.class) {
            if (wxCallbacks != null && wxCallbacks.size() != 0) {
                for (StringCallback next : wxCallbacks) {
                    next.onResult(wxAppid);
                    wxCallbacks.remove(next);
                }
            } else {
                // With no queue or an empty queue, the flush only logs.
                Logger.logDebug(
                        ByteStringDecoder.decodeString(new byte[]{}, 10),
                        ByteStringDecoder.decodeString(new byte[]{}, 96));
            }
        }
    }

    /**
     * 从配置的 XML 条目中读取代理类名
     */
    private void loadAgentNames(Context context) {
        Logger.logDebugAlt(StringDecoder.decodeString(new byte[]{}, 103),
                StringDecoder.decodeString(new byte[]{}, 103));
        // A null context returns before the clear, so names from an earlier load are kept.
        if (context == null)
            return;
        // Cleared first so that repeated loads do not add the same names twice.
        agentNames.clear();
        try {
            // load agent names from Settings
            Element element;
            // The settings value is passed to AssetPackLoader as the name of what to load.
            String str = SettingsFacade.shared().getStringValue(
                    ByteStringDecoder.decodeString(new byte[]{}, 252));
            Logger.logDebugAlt(StringDecoder.decodeString(new byte[]{}, 229),
                    StringDecoder.decodeString(new byte[]{}, 96) + str);
            List<String> loadEntries = AssetPackLoader.loadEntries(context, str);
            Logger.logDebugAlt(ByteStringDecoder.decodeString(new byte[]{}, 188),
                    StringDecoder.decodeString(new byte[]{}, 50) + loadEntries);
            // With no entries, agentNames stays empty and init creates only the ClassHolder
            // classes.
            if (loadEntries == null || loadEntries.size() == 0) {
                Logger.logDebugAlt(StringDecoder.decodeString(new byte[]{}, 38),
                        ByteStringDecoder.decodeString(new byte[]{}, 191));
                return;
            }
            for (String item : loadEntries) {
                // Each entry is parsed as a separate XML document from its default-charset bytes;
                // a SAXException on one entry leaves the loop, so later entries are skipped while
                // names already added stay.
                Element element2 = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                        .parse(new ByteArrayInputStream(item.getBytes())).getDocumentElement();
                if (element2 == null)
                    continue;
                Logger.logDebugAlt(ByteStringDecoder.decodeString(new byte[]{}, 188),
                        ByteStringDecoder.decodeString(new byte[]{}, 199));
                // Only the first matching element's text is taken from each entry.
                element = (Element) element2.getElementsByTagName(
                        ByteStringDecoder.decodeString(new byte[]{}, 132)).item(0);
                if (element != null) {
                    agentNames.add(element.getTextContent());
                    Logger.logDebugAlt(StringDecoder.decodeString(new byte[]{}, 86),
                            ByteStringDecoder.decodeString(new byte[]{}, 63) + element.getTextContent());
                }
            }
        } catch (IOException ex) {
            // Checked parse and IO errors are only printed, and init continues with whatever names
            // were collected.
            ex.printStackTrace();
        } catch (ParserConfigurationException ex) {
            ex.printStackTrace();
        } catch (SAXException ex) {
            ex.printStackTrace();
        } catch (Throwable t) {
            // Any other throwable is logged and rethrown, so it leaves init with initialized
            // already true.
            Logger.logDebugAlt(ByteStringDecoder.decodeString(new byte[]{}, 251),
                    StringDecoder.decodeString(new byte[]{}, 118));
            throw t;
        }
        Logger.logDebugAlt(
                StringDecoder.decodeString(new byte[]{}, 137),
                ByteStringDecoder.decodeString(new byte[]{}, 154));
    }

    /**
     * 按类名反射创建代理实例, 初始化完成后加入缓存
     */
    private void loadAgent(String className) {
        Logger.logDebugAlt(StringDecoder.decodeString(new byte[]{}, 136),
                ByteStringDecoder.decodeString(new byte[]{}, 224) + className);
        // A null name is ignored, not passed to loadClass.
        if (className == null) {
            return;
        }
        Class agentType = PlatformCallback.class;
        final ClassLoader classLoader = this.getClass().getClassLoader();
        try {
            Class agentClass = classLoader.loadClass(className);
            // Classes that do not implement PlatformCallback are skipped without a log.
            if (agentType.isAssignableFrom(agentClass)) {
                // newInstance needs an accessible no-argument constructor; anything it throws ends
                // in the empty catch below.
                final PlatformCallback agent = (PlatformCallback) (agentClass.newInstance());
                Logger.logDebugAlt(ByteStringDecoder.decodeString(new byte[]{}, 240),
                        StringDecoder.decodeString(new byte[]{}, 132));
                // The agent is not reachable yet: it joins agents only when onAppAttach runs the
                // Runnable. If onAppAttach never runs it, getAgent never finds this agent, and
                // until it runs, lookups return null.
                agent.onAppAttach(AdHost.getInstance().getDisplayContext(),
                        new Runnable() {
                            public void run() {
                                Logger.logDebugAlt(ByteStringDecoder.decodeString(new byte[]{}, 124),
                                        StringDecoder.decodeString(new byte[]{}, 68) + className);
                                // Adds through the static accessor to the same list that getAgent
                                // scans.
                                AgentManager.getAgents(AgentManager.this).add(agent);
                            }
                        });
            }

        } catch (Exception e) {

        }
    }

    /**
     * Returns the live list, not a copy, so callers that change it change the registry.
     */
    public static List getAgents(AgentManager instance) {
        return instance.agents;
    }


    public static AgentManager getInstance() {
        if (instance == null) {
            instance = new AgentManager();
        }
        return instance;
    }

    /**
     * Each activity* method forwards the event to every agent in list order; before init, the list
     * is empty and nothing is called.
     */
    public void activityOnActivityResult(final Activity activity, final int i, final int i1, final Intent intent) {
        for (PlatformCallback c : agents) {
            c.onActivityResult(activity, i, i1, intent);
        }
    }

    public void activityOnConfigurationChanged(final Activity activity, Configuration configuration) {
        for (PlatformCallback c : agents) {
            c.onActivityConfigurationChanged(activity, configuration);
        }
    }

    /**
     * Calls init before broadcasting, so agents created by a synchronous onAppAttach already
     * receive this event.
     */
    public void activityOnCreate(final Activity activity) {
        init();
        for (PlatformCallback c : agents) {
            c.onActivityStarted(activity);
        }
    }

    public void activityOnDestroy(final Activity activity) {
        for (PlatformCallback c : agents) {
            c.onActivityPostCreate(activity);
        }
    }

    public void activityOnNewIntent(final Activity activity, final Intent intent) {
        for (PlatformCallback c : agents) {
            c.onActivityNewIntent(activity, intent);
        }
    }

    public void activityOnPause(final Activity activity) {
        for (PlatformCallback c : agents) {
            c.onActivityStopped(activity);
        }
    }

    public void activityOnRestart(final Activity activity) {
        for (PlatformCallback c : agents) {
            c.onActivityDestroyed(activity);
        }
    }

    public void activityOnResume(final Activity activity) {
        for (PlatformCallback c : agents) {
            c.onActivityResumed(activity);
        }
    }

    public void activityOnSaveInstanceState(final Activity activity, final Bundle bundle) {
        for (PlatformCallback c : agents) {
            c.onActivityCreated(activity, bundle);
        }
    }

    public void activityOnStop(final Activity activity) {
        for (PlatformCallback c : agents) {
            c.onActivityRestarted(activity);
        }
    }

    public void activityonStart(final Activity activity) {
        for (PlatformCallback c : agents) {
            c.onActivityPaused(activity);
        }
    }

    /**
     * Looks up the agent by n2 and passes the other arguments to requestPermissions; the listener
     * copies the result into a fresh map that is then discarded.
     */
    public void askPeopleForSomething(final int n, final String[] array, final String s, final String s2, final int n2) {
        final PlatformCallback agent = getInstance().getAgent(n2);
        if (agent != null) {
            agent.requestPermissions(n, array, s, s2, new DataReadyListener() {
                @Override
                public void onDataReady(ParamsHolder paramsHolder) {
                    paramsHolder.fillParams(new HashMap<>());
                }

            });
        }
    }

    /**
     * 给你id 查询id 返回对应的 对象
     */
    public PlatformCallback getAgent(final int id) {
        for (final PlatformCallback c : agents) {
            if (c.getChannelId() == id) {
                return c;
            }
        }
        return null;
    }

    /**
     * Returns getAgent(0) before init has run.
     */
    public PlatformCallback getDefaultAgent() {
        return getAgent(defaultAgentId);
    }

    /**
     * Copies the agent's account info into a new map through fillParams; returns null when no
     * agent matches or the agent has no account info.
     */
    public HashMap<String, String> getLoginResult(final int n) {
        final PlatformCallback agent = getInstance().getAgent(n);
        if (agent != null) {
            final ParamsHolder accountInfo = agent.getAccountInfo();
            if (accountInfo != null) {
                HashMap<String, String> result = new HashMap<>();
                accountInfo.fillParams(result);
                return result;
            }
        }
        return null;
    }

    /**
     * Same as getLoginResult, but reads getUserInfo.
     */
    public HashMap<String, String> getUserInfo(final int n) {
        final PlatformCallback agent = getInstance().getAgent(n);
        if (agent != null) {
            final ParamsHolder userInfo = agent.getUserInfo();
            if (userInfo != null) {
                HashMap<String, String> result = new HashMap<>();
                userInfo.fillParams(result);
                return result;
            }
        }
        return null;
    }

    /**
     * 初始化Agency 模式
     */
    public synchronized void init() {
        if (!initialized) {
            initialized = true;
            //请求目前Context
            loadAgentNames(AdHost.getInstance().getDisplayContext());
            // ClassHolder classes are tried before the configured names, so with synchronous
            // attach callbacks they come first in agents.
            for (Class clazz : new ClassHolder().clzz) {
                loadAgent(clazz.getName());
            }
            for (String str : agentNames) {
                loadAgent(str);
            }

            // Fallback value: if the asset is missing, fails to parse, has no matching element or
            // has unrecognised text, the default id stays 1.
            defaultAgentId = 1;

            try {
                InputStream open = AdHost.getInstance().getDisplayContext().getAssets().open(StringDecoder.decodeString(new byte[]{}, 83));
                Element documentElement = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(open).getDocumentElement();
                if (documentElement != null) {
                    Element element = (Element) documentElement.getElementsByTagName(StringDecoder.decodeString(new byte[]{}, 172)).item(0);
                    if (element != null) {
                        String textContent = element.getTextContent();
                        // Case-insensitive match against four values, which map to ids 1 to 4 in
                        // order.
                        if (textContent.equalsIgnoreCase(ByteStringDecoder.decodeString(new byte[]{}, 110))) {
                            defaultAgentId = 1;
                        } else if (textContent.equalsIgnoreCase(ByteStringDecoder.decodeString(new byte[]{}, 214))) {
                            defaultAgentId = 2;
                        } else if (textContent.equalsIgnoreCase(StringDecoder.decodeString(new byte[]{}, 77))) {
                            defaultAgentId = 3;
                        } else if (textContent.equalsIgnoreCase(StringDecoder.decodeString(new byte[]{}, 198))) {
                            defaultAgentId = 4;
                        }
                    }

                }
            } catch (Exception ignored) {
            }
        }
    }

    public void invite(final HashMap<String, String> hashMap) {
        MainThread.post3(new Runnable() {
            public void run() {
                // Runs on the main thread and needs the checked key in the map; a non-numeric id
                // makes parseInt throw inside the posted Runnable.
                if (hashMap != null && hashMap.get(ByteStringDecoder.decodeString(new byte[]{}, 223)) != null) {
                    final PlatformCallback agent = getInstance().getAgent(Integer.parseInt(hashMap.get(StringDecoder.decodeString(new byte[]{}, 156))));
                    if (agent != null) {
                        // The queryOrder result is ignored.
                        agent.queryOrder(hashMap, new DataReadyListener() {
                            @Override
                            public void onDataReady(final ParamsHolder paramsHolder) {

                            }
                        });
                    }
                }
            }
        });
    }

    public Boolean inviteEnable(final HashMap<String, String> hashMap) {
        // Runs synchronously on the caller's thread: it returns false for a null map, a missing
        // key or no matching agent, and a non-numeric id throws NumberFormatException to the
        // caller.
        if (hashMap != null && hashMap.get(ByteStringDecoder.decodeString(new byte[]{}, 183)) != null) {
            final PlatformCallback agent = getInstance().getAgent(Integer.parseInt(hashMap.get(StringDecoder.decodeString(new byte[]{}, 147))));
            if (agent != null) {
                return agent.isInviteEnabled();
            }
        }
        return false;
    }

    public boolean isInited(final int n) {
        final PlatformCallback agent = getInstance().getAgent(n);
        // False when no agent matches; the same holds for isLogined and isSupportSocialAgent.
        return agent != null && agent.isInited();
    }

    public boolean isLogined(final int n) {
        final PlatformCallback agent = getInstance().getAgent(n);
        return agent != null && agent.isLogined();
    }

    public boolean isSupportSocialAgent(final int n) {
        final PlatformCallback agent = getInstance().getAgent(n);
        return agent != null && agent.isSupportSocialAgent();
    }

    /**
     * Forwards both strings to setExtraData and does nothing when no agent matches.
     */
    public void launchMiniProgram(final int n, final String s, final String s2) {
        final PlatformCallback agent = getInstance().getAgent(n);
        if (agent != null) {
            agent.setExtraData(s, s2);
        }
    }

    public void launchPage(int n, String s, String s2) {
        // Only n == 3 is handled; any other value returns without doing anything.
        if (n == 3) {
            Intent intent;
            try {
                // getPackageInfo throws when the named package is absent, which moves control to
                // the catch branch, where an intent built from s2 is started instead of one built
                // from s.
                AdHost.getInstance()
                        .getDisplayContext()
                        .getPackageManager()
                        .getPackageInfo(StringDecoder.decodeString(new byte[]{}, 5), 0);
                intent = new Intent(ByteStringDecoder.decodeString(new byte[]{}, 227),
                        Uri.parse(StringDecoder.decodeString(new byte[]{}, 97) + s));
                AdHost.getInstance().getDisplayContext().startActivity(intent);
                return;
            } catch (Exception e) {
                intent = new Intent(ByteStringDecoder.decodeString(new byte[]{}, 90),
                        Uri.parse(ByteStringDecoder.decodeString(new byte[]{}, 236) + s2));
                // This startActivity is not guarded, so a failure here propagates to the caller.
                AdHost.getInstance().getDisplayContext().startActivity(intent);
                return;
            }

        }
    }

    public void login(int id) {
        // LoginTask looks the agent up only when it runs on the main thread.
        MainThread.post3(new LoginTask(this, id));
    }

    public void login(final int n, final int n2) {
        MainThread.post3(new LoginTypeTask(this, n, n2));
    }

    public void login(final int n, final DataReadyListener dataReadyListener) {
        MainThread.post3(new Runnable() {
            public void run() {
                final PlatformCallback agent = AgentManager.getInstance().getAgent(n);
                if (agent != null) {
                    // Calls logout with the caller's listener; with no agent, the listener gets
                    // null instead, so dataReadyListener must not be null.
                    agent.logout(dataReadyListener);
                } else {
                    dataReadyListener.onDataReady(null);
                }
            }
        });
    }

    public void logout(final int n) {
        MainThread.post3(new Runnable() {
            public void run() {
                final PlatformCallback agent = AgentManager.getInstance().getAgent(n);
                if (agent != null) {
                    // On the main thread this calls the agent's init method, not a logout method.
                    agent.init();
                }
            }
        });
    }

    public void openApplication(final int n) {
        MainThread.post3(new Runnable() {
            public void run() {
                final PlatformCallback agent = AgentManager.getInstance().getAgent(n);
                if (agent != null) {
                    agent.onAppInit();
                }
            }
        });
    }

    public void openWxCustomer(final String s, final String s2, final DataReadyListener dataReadyListener) {
        MainThread.post3(new Runnable() {
            public void run() {
                // Always targets the agent with channel id 1, whatever the default agent id is.
                final PlatformCallback agent = AgentManager.getInstance().getAgent(1);
                if (agent != null) {
                    agent.submitExtraData(s, s2, dataReadyListener);
                } else {
                    dataReadyListener.onDataReady(null);
                }
            }
        });
    }

    /**
     * 注册用于 Wx的回调
     */
    public void registerWxConfigCallback(StringCallback callback) {
        // The queue is created even when the callback turns out to be null.
        if (wxCallbacks == null) {
            wxCallbacks = new CopyOnWriteArrayList<StringCallback>();
        }
        if (callback == null) {
            return;
        }
        // With a known app id, the callback runs at once on the caller's thread and is not stored;
        // otherwise it waits for setWxAppid.
        if (!TextUtils.isEmpty(wxAppid)) {
            //AgentManager 中存在 appid 就回调
            callback.onResult(wxAppid);
        } else {
            //否则存在CopyOnWriteArrayList中
            wxCallbacks.add(callback);
        }
    }

    public void setUserInfo(final int n, final HashMap<String, String> hashMap) {
        final PlatformCallback agent = getInstance().getAgent(n);
        if (agent != null) {
            // Forwards the map synchronously to onPaymentInfo.
            agent.onPaymentInfo(hashMap);
        }
    }

    public void setWxAppid(String appid) {
        wxAppid = appid;
        // Every call flushes the queue, even with an empty or null id, and flushed callbacks
        // receive that value.
        flushWxCallbacks();
    }

    public void share(final HashMap<String, String> hashMap) {
        MainThread.post3(new Runnable() {
            public void run() {
                // Requires the checked key; the agent id is parsed from the map and the map is
                // handed to pay.
                if (hashMap != null && hashMap.get(ByteStringDecoder.decodeString(new byte[]{}, 49)) != null) {
                    final PlatformCallback agent = getInstance().getAgent(Integer.parseInt((String) hashMap.get(StringDecoder.decodeString(new byte[]{}, 201))));
                    if (agent != null) {
                        agent.pay(hashMap, new DataReadyListener() {
                            @Override
                            public void onDataReady(final ParamsHolder paramsHolder) {
                                if (paramsHolder != null) {
                                    // The params are read and the value is dropped.
                                    paramsHolder.getParams();
                                }
                            }
                        });
                    }
                }
            }
        });
    }

    public void updateUserInfo(final int n, final int n2) {
        // UpdateUserInfoTask chooses between requestLogin and exit according to n2.
        MainThread.post3(new UpdateUserInfoTask(this, n, n2));
    }

    public void updateUserInfo(final int n, final DataReadyListener dataReadyListener) {
        MainThread.post3(new Runnable() {
            public void run() {
                final PlatformCallback agent = getInstance().getAgent(n);
                if (agent != null) {
                    // With no agent, the listener gets null, so it must not be null.
                    agent.requestLogin(dataReadyListener);
                } else {
                    dataReadyListener.onDataReady(null);
                }
            }
        });
    }


}
