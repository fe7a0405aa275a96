package app.tracking.callback;

import android.content.Context;

import java.lang.reflect.Proxy;

import standin.tracking.AttributionSdk;

/**
 * Starts the attribution SDK with its listener made as a dynamic proxy, whose calls TrackingCallbackHandler takes.
 * TrackingInitTask runs it.
 */
public class TrackingInitializer {

    public final Context context;
    public final InitCallback callback;

    public TrackingInitializer(Context context, InitCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    public static void initialize(TrackingInitializer initializer) {
        AttributionSdk.Listener listener = (AttributionSdk.Listener) Proxy.newProxyInstance(
                AttributionSdk.Listener.class.getClassLoader(), new Class<?>[]{AttributionSdk.Listener.class},
                new TrackingCallbackHandler(initializer.callback));
        AttributionSdk.init(initializer.context, listener);
    }
}
