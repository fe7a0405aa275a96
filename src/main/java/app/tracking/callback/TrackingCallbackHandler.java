package app.tracking.callback;

import app.util.Logger;
import app.tracking.sdk.common.TrackingPrefs;
import app.util.ProxyObjectMethods;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

/**
 * Handler for tracking SDK callbacks implemented via dynamic proxy.
 * Processes SDK responses and forwards results to Logger and TrackingPrefs.
 */
public class TrackingCallbackHandler implements InvocationHandler {

    public final InitCallback callback;

    public TrackingCallbackHandler(InitCallback callback) {
        this.callback = callback;
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) {
        String methodName = method.getName();

        if (method.getDeclaringClass() == Object.class) {
            return ProxyObjectMethods.answer(proxy, method, args);
        }

        // Matching is by substring, so any method name containing onSuccess takes this branch; its
        // first two arguments must be Strings.
        if (methodName.contains("onSuccess")) {
            // Success callback: extract ID and data
            String id = (String) args[0];
            TrackingPrefs.saveId(id);

            String data = (String) args[1];
            TrackingPrefs.saveData(data);

        } else if (methodName.contains("onLocal")) {
            // Local mode callback: store ID with empty data
            String id = (String) args[0];
            TrackingPrefs.saveId(id);

            TrackingPrefs.saveData("");

        } else {
            // Any other callback is treated as a failure
            Logger.logInfo("TrackingIO", "init MobDNA failed!!");
        }

        // Notify the registered task, if any
        if (InitCallback.getTask(callback) != null) {
            // Runs after every callback, failure included, on the thread that invoked the proxy.
            InitCallback.getTask(callback).execute();
        }

        // Proxied methods must return void; a primitive return type cannot unbox null.
        return null;
    }
}
