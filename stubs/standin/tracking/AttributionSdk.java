/*
 * Stand-in for the outside attribution SDK (TrackingIO's device-id part, "MobDNA", in the code's log text), which
 * can't be had. Without its server it answers in local mode: an id made on this device, kept for the process.
 */
package standin.tracking;

import android.content.Context;

import java.util.UUID;

public final class AttributionSdk {

    /** The SDK's start answer: onSuccess(id, data), onLocal(id) without its server, onFailure(reason). */
    public interface Listener {
        void onSuccess(String id, String data);

        void onLocal(String id);

        void onFailure(String reason);
    }

    private static final String localId = UUID.randomUUID().toString();

    private AttributionSdk() {
    }

    public static void init(Context context, Listener listener) {
        listener.onLocal(localId);
    }
}
