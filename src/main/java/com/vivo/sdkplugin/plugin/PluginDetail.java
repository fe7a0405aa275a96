/*
 * Extends PluginInfo with an enabled flag, a detail string and account and plugin fields. fromMap
 * and toMap convert between this object and a string map: they handle enabled and detail
 * themselves and delegate every shared field to PluginInfo.applyFrom and writeTo. The enabled flag
 * travels as "1" or "0". The account and plugin/game fields are not carried by either map method
 * and only change through their setters.
 */
package com.vivo.sdkplugin.plugin;

import android.text.TextUtils;

import com.vivo.unionsdk.utils.Logger;

import obfuscation.support.strings.codec.StringUtils.StringDecoder;
import obfuscation.support.strings.codec.StringUtils.ByteStringDecoder;

import java.util.HashMap;
import java.util.Map;

public class PluginDetail extends PluginInfo {
    public boolean enabled = false;
    private String detail;
    /**
     * userName, openId, authToken, uid and the fields below them are filled only through setters;
     * neither fromMap nor toMap reads or writes them.
     */
    private String userName;
    private String openId;
    private String authToken;
    private String uid;
    private String pluginName;
    private String pluginSize;
    private String gameName;
    private String pluginUrl;
    private String gamePackage;
    private String extraInfo;
    private String parentId;

    /**
     * Returns null, after logging an error, for a null or empty map. Otherwise it returns a new
     * object whose fields are set only from the non-empty entries.
     */
    public static PluginDetail fromMap(Map map) {
        PluginDetail detail = null;
        if (map != null && map.size() > 0) {
            detail = new PluginDetail();
            String enabledStr = (String) map.get(StringDecoder.decode(new byte[]{}, 68));
            if (!TextUtils.isEmpty(enabledStr)) {
                // Only the exact string "1" enables the plugin. Any other non-empty value sets
                // false, and a missing or empty value keeps the default false.
                detail.setEnabled(String.valueOf(1).equals(enabledStr));
            }
            String detailStr = (String) map.get(ByteStringDecoder.decode(new byte[]{}, 175));
            if (!TextUtils.isEmpty(detailStr)) {
                detail.setDetail(detailStr);
            }
            // Shared fields are copied after enabled and detail. Each value is cast to String, so
            // a map holding another value type throws ClassCastException.
            PluginInfo.applyFrom(map, detail);
        } else {
            Logger.error(ByteStringDecoder.decode(new byte[]{}, 220), StringDecoder.decode(new byte[]{}, 15));
        }
        return detail;
    }

    @Override
    public String toString() {
        // Detailed output with id, package, icon, enabled flag and source tag is built only when
        // Logger.debugEnabled is set. Otherwise the inherited toString is used.
        if (Logger.debugEnabled) {
            StringBuilder sbuilder = new StringBuilder();
            sbuilder.append(StringDecoder.decode(new byte[]{}, 99));
            sbuilder.append(id);
            sbuilder.append(ByteStringDecoder.decode(new byte[]{}, 112));
            sbuilder.append(packageName);
            sbuilder.append(ByteStringDecoder.decode(new byte[]{}, 140));
            sbuilder.append(iconUrl);
            sbuilder.append(ByteStringDecoder.decode(new byte[]{}, 34));
            sbuilder.append(enabled);
            sbuilder.append(ByteStringDecoder.decode(new byte[]{}, 47));
            sbuilder.append(sourceTag);
            sbuilder.append(StringDecoder.decode(new byte[]{}, 210));
            return sbuilder.toString();
        }
        return super.toString();
    }

    /**
     * Prefers packageName and falls back to id when the package name is null or empty. Example: id
     * "7" with packageName "" gives "7".
     */
    public String getIdentifier() {
        String identifier = id;
        if (!TextUtils.isEmpty(packageName)) {
            identifier = packageName;
        }
        return identifier;
    }

    public boolean hasPackageName() {
        return !TextUtils.isEmpty(packageName);
    }

    public Map toMap() {
        Map map = new HashMap();
        // Writes 1 or 0 as a string, matching the "1" test in fromMap so a round trip keeps the
        // flag.
        String value = String.valueOf(enabled ? 1 : 0);
        map.put(StringDecoder.decode(new byte[]{}, 103), value);
        if (!TextUtils.isEmpty(detail)) {
            map.put(ByteStringDecoder.decode(new byte[]{}, 45), detail);
        }
        // Adds the shared PluginInfo fields after enabled and detail, skipping empty ones.
        writeTo(map);
        return map;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public String getUserName() {
        return userName;
    }

    public String getOpenId() {
        return openId;
    }

    public String getAuthToken() {
        return authToken;
    }

    public String getUid() {
        return uid;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public void setAuthToken(String authToken) {
        this.authToken = authToken;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setExtraInfo(String extraInfo) {
        this.extraInfo = extraInfo;
    }

    /** The parent account of a sub-account; nothing in the SDK hands one in, so accounts are never sub-accounts. */
    public String getParentId() {
        return parentId;
    }

    /**
     * True only when parentId is non-empty. No method shown here assigns parentId.
     */
    public boolean isSubAccount() {
        return !TextUtils.isEmpty(parentId);
    }

    // The web sign-in's cookie values; which of them are the account's name, openId, token and uid is hidden.
    public void setPluginName(String pluginName) {
        this.pluginName = pluginName;
    }

    public void setPluginSize(String pluginSize) {
        this.pluginSize = pluginSize;
    }

    public void setGameName(String gameName) {
        this.gameName = gameName;
    }

    public void setPluginUrl(String pluginUrl) {
        this.pluginUrl = pluginUrl;
    }

    public void setGamePackage(String gamePackage) {
        this.gamePackage = gamePackage;
    }
}
