package app.util;

import java.lang.reflect.Method;

/**
 * Answers Object's own methods (equals, hashCode, toString) for a dynamic proxy by the proxy's identity, so that an
 * invocation handler written for its interface's callbacks doesn't take them for one.
 */
public final class ProxyObjectMethods {

    private ProxyObjectMethods() {
    }

    /** The answer to one of Object's methods called on the proxy. */
    public static Object answer(Object proxy, Method method, Object[] args) {
        if ("equals".equals(method.getName())) {
            return proxy == args[0];
        }
        if ("hashCode".equals(method.getName())) {
            return System.identityHashCode(proxy);
        }
        return proxy.getClass().getName() + "@" + Integer.toHexString(System.identityHashCode(proxy));
    }
}
