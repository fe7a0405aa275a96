/*
 * Starts UnityGameActivity under Robolectric and checks what the attribution answer leaves for
 * Unity: a buy user id of 36 characters and an empty channel. The second test calls
 * TrackingCallbackHandler directly as a reflection invocation handler with the listener's
 * onFailure method, the way a proxy would. It expects the wrapped InitCallback task to run once
 * while the id in TrackingPrefs stays as it was.
 */
package app.tracking.callback;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RobolectricTestRunner;

import com.game.unity.UnityGameActivity;

import app.tracking.sdk.common.TrackingPrefs;
import standin.tracking.AttributionSdk;

/** The attribution SDK's answer at the app's start, kept by its callback and read by Unity as the buy user id and channel. */
@RunWith(RobolectricTestRunner.class)
public class TrackingTest {

    @Test
    public void theStartsAnswerReachesUnity() {
        ActivityController<UnityGameActivity> controller = Robolectric.buildActivity(UnityGameActivity.class).setup();
        UnityGameActivity activity = controller.get();
        assertEquals(36, activity.getBuyUserId().length());
        assertEquals("", activity.getBuyChannel());
        controller.pause().stop().destroy();
    }

    @Test
    public void aFailureChangesNothingButStillRunsTheTask() throws Exception {
        String id = TrackingPrefs.getId();
        // A one-element array lets the lambda count its runs, because a lambda can only capture
        // effectively final locals.
        final int[] runs = {0};
        TrackingCallbackHandler handler = new TrackingCallbackHandler(new InitCallback(() -> runs[0]++));
        // The proxy argument is null because only the method and its arguments are needed to route
        // the call.
        handler.invoke(null, AttributionSdk.Listener.class.getMethod("onFailure", String.class),
                new Object[]{"offline"});
        assertEquals(1, runs[0]);
        assertEquals(id, TrackingPrefs.getId());
    }
}
