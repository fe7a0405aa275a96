/*
 * Stand-in for the TK engine's view node (tk.core.engine.component), which can't be had: a view with the style the
 * script gave it and the keyframes of its animation.
 */
package tk.core.engine.component;

import android.view.View;

import com.tachikoma.core.component.view.TKViewBackgroundDrawable;

import java.util.HashMap;

public class ComponentNode {

    public final HashMap<String, Object> style = new HashMap<>();
    private final View view;
    private final HashMap<Float, HashMap<String, Object>> keyframes;

    /** The view and its keyframes: fraction (0..1) to the style properties at that point. */
    public ComponentNode(View view, HashMap<Float, HashMap<String, Object>> keyframes) {
        this.view = view;
        this.keyframes = keyframes;
    }

    public View getView() {
        return view;
    }

    public HashMap<Float, HashMap<String, Object>> getAnimationPropertySnapshot() {
        return keyframes;
    }

    public void setStyle(HashMap<String, Object> values) {
        style.putAll(values);
    }

    public void setBackgroundColorInt(int color) {
        if (view.getBackground() instanceof TKViewBackgroundDrawable) {
            ((TKViewBackgroundDrawable) view.getBackground()).setColor(color);
        } else {
            view.setBackground(new TKViewBackgroundDrawable(color));
        }
    }
}
