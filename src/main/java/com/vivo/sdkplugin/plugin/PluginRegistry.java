/*
 * Process-wide registry of PluginDetail records keyed by id, plus a map from package name to id.
 * init must run first, because register reads the stored context's package name. register stores
 * details only for the host app's own package. findById and findByPackage read the two maps, and
 * removePackage drops only the package-to-id link. It also keeps the current package and external
 * user id for callers.
 */
package com.vivo.sdkplugin.plugin;

import android.content.Context;
import android.text.TextUtils;

import com.vivo.unionsdk.utils.Logger;

import obfuscation.support.strings.codec.StringUtils.StringDecoder;
import obfuscation.support.strings.codec.StringUtils.ByteStringDecoder;

import java.util.HashMap;

public class PluginRegistry {
    private static PluginRegistry instance = null;
    private Context context;
    /**
     * Maps a package name to the id of the detail registered for it. This map is filled only by
     * register.
     */
    private HashMap packageToId = new HashMap();
    private HashMap pluginsById = new HashMap();
    private String currentPackage;
    private String currentExtUid;

    private PluginRegistry() {
    }

    /**
     * Lazily creates the single instance. The method is synchronized, so concurrent first calls
     * share one object.
     */
    public static synchronized PluginRegistry getInstance() {
        if (instance == null) {
            instance = new PluginRegistry();
        }
        return instance;
    }

    public PluginDetail findByPackage(String packageName) {
        PluginDetail plugin = null;
        // Returns null for an empty name, an unknown package or a mapped id with no stored detail.
        if (!TextUtils.isEmpty(packageName) && packageToId.size() > 0) {
            String id = (String) packageToId.get(packageName);
            if (!TextUtils.isEmpty(id)) {
                plugin = (PluginDetail) pluginsById.get(id);
            }
        }
        return plugin;
    }

    public String getCurrentPackage() {
        return currentPackage;
    }

    public void setCurrentPackage(String currentPackage) {
        this.currentPackage = currentPackage;
    }

    /** The game's own user id of the account that pays now (app type 2, the game's own accounts). */
    public void setCurrentExtUid(String extUid) {
        this.currentExtUid = extUid;
    }

    public PluginDetail findById(String id) {
        return (PluginDetail) pluginsById.get(id);
    }

    /**
     * Only the first call has effect, and later contexts are ignored. Storing the application
     * context keeps the registry from holding a shorter-lived component.
     */
    public void init(Context context) {
        if (this.context != null) {
            return;
        }
        this.context = context.getApplicationContext();
    }

    /**
     * Removes only the package-to-id link. The detail stays in pluginsById, so findById still
     * finds it while findByPackage returns null.
     */
    public void removePackage(String packageName, int version) {
        packageToId.remove(packageName);
    }

    public void register(String packageName, PluginDetail detail, PluginDetail mainDetail) {
        // Calling this before init throws, because context is still null here.
        String log = ByteStringDecoder.decode(new byte[]{}, 134) + packageName + ByteStringDecoder.decode(new byte[]{}, 152) + context.getPackageName();
        Logger.debug(StringDecoder.decode(new byte[]{}, 17), log);
        // Registration happens only when packageName equals the host app's own package; any other
        // package is just logged.
        if (context.getPackageName().equals(packageName)) {
            synchronized (pluginsById) {
                String id = detail.getId();
                pluginsById.put(id, detail);
                if (mainDetail != null) {
                    // mainDetail, when given, is stored under its own id. The package below still
                    // maps to detail's id, not mainDetail's. A repeated id replaces the earlier
                    // detail.
                    String id2 = mainDetail.getId();
                    pluginsById.put(id2, mainDetail);
                }
            }
            String id3 = detail.getId();
            packageToId.put(packageName, id3);
        }
    }


}
