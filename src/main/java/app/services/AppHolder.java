package app.services;

import android.util.SparseArray;

import com.app.holder.ClassHolder;

import java.util.HashMap;

/**
 * Finds the app's services: the ServiceRegistry classes listed in ClassHolder map each service type to its
 * implementations, the lowest index first.
 */
public final class AppHolder {

    public static final AppHolder instance = new AppHolder();

    private final HashMap<Class, SparseArray<Object>> services = new HashMap<>();

    private AppHolder() {
        for (Class clazz : new ClassHolder().clzz) {
            if (ServiceRegistry.class.isAssignableFrom(clazz)) {
                try {
                    services.putAll(((ServiceRegistry) clazz.newInstance()).getServiceMap());
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
    }

    /** The first implementation of the service, or null when none is registered. */
    public <T> T getService(Class<T> type) {
        SparseArray<Object> implementations = services.get(type);
        if (implementations == null || implementations.size() == 0) {
            return null;
        }
        return type.cast(implementations.valueAt(0));
    }
}
