/*
 * Maps each of the four service interfaces to a `SparseArray` holding one implementation under key
 * 0. The static block fills this once, when the class loads. `getServiceMap` hands out the shared
 * map itself, so a change made through it is seen by every caller.
 */
package app.message.services;

import android.util.SparseArray;

import account.hook.service.AccountServiceImpl;
import app.analytics.bridge.AnalyticsServiceImpl;
import app.message.services.modules.AccountStore;
import app.message.services.modules.AnalyticsService;
import app.message.services.modules.CountdownService;
import app.net.request.CountdownServiceImpl;
import app.message.services.modules.LifecycleCallbacks;
import app.ui.dialog.ServiceLifecycleImpl;
import app.services.ServiceRegistry;

import java.util.HashMap;

/**
 * The registry of the app's @ServiceImpl classes: each service interface to its implementations.
 */
final public class ServiceRegistryImpl implements ServiceRegistry {
    /**
     * Public and mutable; anyone holding it can add or replace entries.
     */
    public static final HashMap<Class, SparseArray<Object>> serviceMap = new HashMap<Class, SparseArray<Object>>();

    static {
        {
            SparseArray<Object> map = new SparseArray<Object>();
            // The single implementation sits at key 0.
            map.put(0, new AnalyticsServiceImpl());
            serviceMap.put(AnalyticsService.class, map);
        }
        {
            SparseArray<Object> map = new SparseArray<Object>();
            map.put(0, new CountdownServiceImpl());
            serviceMap.put(CountdownService.class, map);
        }
        {
            SparseArray<Object> map = new SparseArray<Object>();
            map.put(0, new AccountServiceImpl());
            serviceMap.put(AccountStore.class, map);
        }
        {
            SparseArray<Object> map = new SparseArray<Object>();
            map.put(0, new ServiceLifecycleImpl());
            serviceMap.put(LifecycleCallbacks.class, map);
        }
    }

    @Override
    public HashMap<Class, SparseArray<Object>> getServiceMap() {
        // Returns the same static instance each time.
        return serviceMap;
    }
}
