/*
 * Stand-in for the TK engine's cubic Bezier easing (tk.core.engine), which can't be had: Android's PathInterpolator
 * with the CSS timing functions' control points.
 */
package tk.core.engine.component.animation.interpolator;

import android.view.animation.PathInterpolator;

public class BezierInterpolator extends PathInterpolator {

    public BezierInterpolator(float x1, float y1, float x2, float y2) {
        super(x1, y1, x2, y2);
    }

    public static BezierInterpolator linear() {
        return new BezierInterpolator(0f, 0f, 1f, 1f);
    }

    public static BezierInterpolator easeIn() {
        return new BezierInterpolator(0.42f, 0f, 1f, 1f);
    }

    public static BezierInterpolator easeOut() {
        return new BezierInterpolator(0f, 0f, 0.58f, 1f);
    }

    public static BezierInterpolator easeInOut() {
        return new BezierInterpolator(0.42f, 0f, 0.58f, 1f);
    }
}
