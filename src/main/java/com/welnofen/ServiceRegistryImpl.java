package com.welnofen;

import android.util.SparseArray;

import sdk.core.framework.internal.service.ServiceRegistry;
import sdk.core.framework.internal.service.lifecycle.LifecycleListener;

import java.util.HashMap;

final public class ServiceRegistryImpl implements ServiceRegistry {
    public static final HashMap<Class, SparseArray<Object>> serviceMap = new HashMap<Class, SparseArray<Object>>();

    static {
        {
            SparseArray<Object> map = new SparseArray<Object>();
            map.put(0, new sdk.core.api.AppStats());
            serviceMap.put(LifecycleListener.class, map);
        }
    }

    @Override
    public HashMap<Class, SparseArray<Object>> getServiceMap() {
        return serviceMap;
    }
}
