package app.core.singleton;

import java.util.HashMap;

/**
 * Base of the app's singletons: one instance per class, made on first use.
 */
public class SingletonBase {

    private static final HashMap<Class, SingletonBase> instances = new HashMap<>();

    public static synchronized SingletonBase getInstance(Class clazz) {
        SingletonBase instance = instances.get(clazz);
        if (instance == null) {
            try {
                instance = (SingletonBase) clazz.newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
            instances.put(clazz, instance);
        }
        return instance;
    }
}
