/*
 * Builds, when the class loads, one static map that holds a single StatsService under
 * LifecycleListener.class at key 0, and returns that same shared map from getServiceMap.
 */
package com.welnofen;

import android.util.SparseArray;

import app.message.services.modules.LifecycleListener;
import app.stats.StatsService;
import app.services.ServiceRegistry;

import java.util.HashMap;

final public class ServiceRegistryImpl implements ServiceRegistry {
    /**
     * Callers receive this live map, not a copy.
     */
    public static final HashMap<Class, SparseArray<Object>> serviceMap = new HashMap<Class, SparseArray<Object>>();

    static {
        {
            SparseArray<Object> map = new SparseArray<Object>();
            map.put(0, new StatsService());
            serviceMap.put(LifecycleListener.class, map);
        }
    }

    @Override
    public HashMap<Class, SparseArray<Object>> getServiceMap() {
        return serviceMap;
    }
}
