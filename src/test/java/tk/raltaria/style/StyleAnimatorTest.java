/*
 * Robolectric tests run StyleAnimator against a real View and move the main looper's clock 500 ms,
 * well past the 100 ms duration, before checking the final values. The first test animates one
 * named property to a string target and counts calls to the end function. The second takes its
 * keyframes from the ComponentNode and checks both the view and the node's style map.
 */
package tk.raltaria.style;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.kwad.v8.V8Function;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.HashMap;

import tk.core.engine.ScriptFunction;
import tk.core.engine.component.ComponentNode;

/** The script engine's view animations: one property to a target, and a node's keyframes. */
@RunWith(RobolectricTestRunner.class)
public class StyleAnimatorTest {

    /**
     * JUnit makes a new test instance for each test, so each test gets a fresh View.
     */
    private final View view = new View(RuntimeEnvironment.getApplication());

    /**
     * Builds a keyframe holding one property; the tests add more properties to it afterwards
     * through frames.get.
     */
    private static HashMap<String, Object> frame(String property, Object value) {
        HashMap<String, Object> frame = new HashMap<>();
        frame.put(property, value);
        return frame;
    }

    @Test
    public void animatesOnePropertyAndCallsTheEndFunctionOnce() {
        // A one-slot array lets the lambda change the count while the local variable stays
        // effectively final.
        final int[] ends = {0};
        StyleAnimator animator = new StyleAnimator(RuntimeEnvironment.getApplication(), null);
        animator.animateProperty = "opacity";
        animator.target = "0.5";
        animator.duration = 100;
        animator.endFunction = new V8Function(() -> ends[0]++);
        animator.animateView(new ComponentNode(view, null));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(0.5f, view.getAlpha(), 0.001f);
        assertEquals(1, ends[0]);
        // The test expects the animator to release the end function once it has been called.
        assertTrue(animator.endFunction.isReleased());
    }

    @Test
    public void playsTheNodesKeyframesAndWritesLayoutValuesAsStyle() {
        // Keys are keyframe positions, from 0 at the start to 1 at the end.
        HashMap<Float, HashMap<String, Object>> frames = new HashMap<>();
        frames.put(0f, frame("alpha", 0f));
        frames.put(1f, frame("alpha", 1f));
        frames.get(0f).put("width", 10f);
        frames.get(1f).put("width", 40f);
        frames.get(1f).put("scaleX", 2f);
        ComponentNode node = new ComponentNode(view, frames);
        StyleAnimator animator = new StyleAnimator(RuntimeEnvironment.getApplication(), null);
        animator.duration = 100;
        animator.showFunction = new ScriptFunction(() -> { });
        animator.animateView(node);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(1f, view.getAlpha(), 0.001f);
        assertEquals(1f, view.getScaleX(), 0.001f);
        // Width is expected in the node's style as pixels divided by density, so at density 2 the
        // final 40 would read 20.
        float density = view.getResources().getDisplayMetrics().density;
        assertEquals(40f / density, (Float) node.style.get("width"), 0.001f);
    }
}
