package app.message.services;

import android.util.SparseArray;

import app.analytics.bridge.AnalyticsServiceImpl;
import app.message.services.modules.AnalyticsService;
import app.message.services.modules.LifecycleCallbacks;
import app.ui.dialog.ServiceLifecycleImpl;
import iiiI1III.ii1IiIii.iIIiIiIi.II11i.services.ServiceRegistry;

import java.util.HashMap;

/**
 * The registry of the app's @ServiceImpl classes: each service interface to its implementations.
 */
final public class ServiceRegistryImpl implements ServiceRegistry {
    public static final HashMap<Class, SparseArray<Object>> serviceMap = new HashMap<Class, SparseArray<Object>>();

    static {
        {
            SparseArray<Object> map = new SparseArray<Object>();
            map.put(0, new AnalyticsServiceImpl());
            serviceMap.put(AnalyticsService.class, map);
        }
        {
            SparseArray<Object> map = new SparseArray<Object>();
            map.put(0, new ServiceLifecycleImpl());
            serviceMap.put(LifecycleCallbacks.class, map);
        }
    }

    @Override
    public HashMap<Class, SparseArray<Object>> getServiceMap() {
        return serviceMap;
    }
}
