package tk.raltaria.style;

import java.util.Arrays;
import java.util.List;

/**
 * The style properties that StyleAnimator's keyframe animation reads from a node's frames, in the order it builds
 * their animators.
 */
public final class KeyframeProperties {

    private KeyframeProperties() {
    }

    public static List<String> list() {
        return Arrays.asList("translationX", "translationY", "translationZ", "scaleX", "scaleY", "rotationY",
                "rotationX", "rotation", "margin", "marginTop", "marginBottom", "marginLeft", "marginRight", "width",
                "height", "alpha", "backgroundColor", "shadowOffset", "shadowColor", "shadowOpacity", "shadowRadius");
    }
}
