/*
 * Stand-in for the social platforms' sign-in agents (com.talletra.sdk.PlatformCallback plugins, e.g. WeChat's) that
 * com.t.social.AgentManager loads by class names hidden in the encrypted asset pack; neither the agents nor their
 * platforms can be had. It is agent 1 (AgentManager's default and its WeChat agent). It signs in on the device at
 * once: the account is an open id made on first use and kept in a preferences file, with a new token each sign-in.
 * AgentManager calls the agent's methods under other names than its own: login -> logout(listener),
 * logout -> init(), updateUserInfo -> requestLogin(listener), share -> pay, openWxCustomer -> submitExtraData,
 * launchMiniProgram -> setExtraData. Each answer is the listener's ParamsHolder, null when there is none.
 */
package standin.social;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.talletra.sdk.PlatformCallback;

import java.util.HashMap;
import java.util.UUID;

import app.stats.DataReadyListener;
import app.stats.ParamsHolder;

public class SocialAgent extends PlatformCallback {

    public static final int CHANNEL_ID = 1;

    private SharedPreferences prefs;
    private String token;

    @Override
    public void onAppAttach(Context base, Runnable attachAsap) {
        prefs = base.getSharedPreferences("standin_social", Context.MODE_PRIVATE);
        attachAsap.run();
    }

    private String openId() {
        String id = prefs.getString("openid", null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            prefs.edit().putString("openid", id).apply();
        }
        return id;
    }

    private static ParamsHolder holder(String... pairs) {
        HashMap<String, String> map = new HashMap<>();
        for (int i = 0; i + 1 < pairs.length; i += 2) {
            map.put(pairs[i], pairs[i + 1]);
        }
        ParamsHolder holder = new ParamsHolder();
        holder.setParams(map);
        return holder;
    }

    /** Signs out. */
    @Override
    public void init() {
        token = null;
    }

    @Override
    public boolean isLoginSupported() {
        return true;
    }

    @Override
    public boolean isPaySupported() {
        return false;
    }

    @Override
    public boolean isExitSupported() {
        return false;
    }

    /** The signed-in user's info. */
    @Override
    public void requestLogin(DataReadyListener listener) {
        listener.onDataReady(getUserInfo());
    }

    /** Shares: answers what it shared while signed in. */
    @Override
    public void pay(HashMap<String, String> map, DataReadyListener listener) {
        ParamsHolder shared = null;
        if (token != null) {
            shared = new ParamsHolder();
            shared.setParams(map);
        }
        listener.onDataReady(shared);
    }

    /** Signs in. */
    @Override
    public void logout(DataReadyListener listener) {
        token = UUID.randomUUID().toString();
        listener.onDataReady(getAccountInfo());
    }

    @Override
    public void exit(DataReadyListener listener, int flags) {
        listener.onDataReady(null);
    }

    @Override
    public int getChannelId() {
        return CHANNEL_ID;
    }

    @Override
    public ParamsHolder getUserInfo() {
        return token == null ? null : holder("openid", openId());
    }

    @Override
    public ParamsHolder getAccountInfo() {
        return token == null ? null : holder("openid", openId(), "token", token);
    }

    @Override
    public void requestPermissions(int requestCode, String[] permissions, String title, String message,
                                   DataReadyListener listener) {
        listener.onDataReady(null);
    }

    /** Opens a customer-service chat for the signed-in user: answers its key and version. */
    @Override
    public void submitExtraData(String identifier, String data, DataReadyListener listener) {
        listener.onDataReady(token == null ? null : holder("key", identifier, "version", data));
    }

    @Override
    public void setExtraData(String identifier, String data) {
        System.out.println("SocialAgent mini program " + identifier + " " + data);
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    }

    @Override
    public boolean isInited() {
        return prefs != null;
    }

    @Override
    public boolean isLogined() {
        return token != null;
    }

    @Override
    public boolean isInviteEnabled() {
        return false;
    }

    @Override
    public boolean isSupportSocialAgent() {
        return true;
    }
}
