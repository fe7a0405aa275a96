/*
 * Runs view animations driven by script-side style settings, along one of three paths. The first
 * animates a single named property (animateProperty with target). The second plays a map of
 * properties together. The third, used when show or hide functions or JS args are set, builds a
 * keyframe AnimatorSet from the component node's animation property snapshot. animateView is the
 * entry point: it stops the previous run and picks a path, and the builders read the shared
 * repeat, reverse, delay, duration and easing fields set beforehand through the setters. The
 * started animators or sets carry animatorListener, which on start posts endRunnable after the
 * start delay and on end calls endFunction and restores saved view state. Keyframe sets are kept
 * on the view under tag R.id.tfa so pause, resume and stop can reach them.
 */
package tk.raltaria.style;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ArgbEvaluator;
import android.animation.Keyframe;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;

import com.ex.xxpsd.vivo.R;
import com.kwad.v8.V8Array;
import com.kwad.v8.V8Function;
import com.kwad.yoga.YogaValue;
import com.tachikoma.core.component.view.TKViewBackgroundDrawable;

import tk.core.engine.EngineGlobals;
import tk.core.engine.ScriptFunction;
import tk.core.engine.component.ComponentNode;
import tk.core.engine.component.animation.interpolator.BezierInterpolator;
import tk.core.engine.log.ErrorLogger;
import tk.core.engine.report.ErrorReporter;
import tk.core.engine.utils.DimensionUtils;
import tk.core.engine.utils.UiThreadHandler;
import tk.core.engine.utils.V8Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class StyleAnimator {
    /**
     * When true, saveViewState records the view's transform and alpha and restoreViewState writes
     * them back; when false both do nothing.
     */
    public boolean keepState;
    /**
     * Already in ObjectAnimator form (extra repeats, or INFINITE) as converted by setRepeatCount,
     * and copied onto every animator built here.
     */
    public int repeatCount;
    public boolean autoReverse;
    /**
     * Used as milliseconds by Animator.setStartDelay and by the endRunnable post; getStartDelay
     * truncates it to an int.
     */
    public float startDelay;

    /**
     * A non-empty name routes animateView to applyProperty; empty or null falls through to the
     * combined-map path.
     */
    public String animateProperty;
    /**
     * Only the single-property animators are assigned here; combined and keyframe sets are not, so
     * isAnimating and the cancel in stopAnimation only see single-property runs.
     */
    public Animator currentAnimator;
    /**
     * A scalar or {value}/{x,y} map for the single-property path, or a map keyed by property name
     * for the combined path.
     */
    public Object target;
    public float duration;
    public String timingFunction;
    public String easing;

    /**
     * Only its non-null presence is read, in hasCallbacks, where it selects the keyframe path.
     */
    public V8Array jsArgs;
    public ScriptFunction showFunction;
    public ScriptFunction hideFunction;
    public V8Function callbackFunction;
    public V8Function endFunction;

    /**
     * Assigned in animateView before the single-property and combined paths only; save and restore
     * act on whatever view it last held.
     */
    public View targetView;

    /**
     * Identity defaults, so restoring before any save resets the view to unscaled, untranslated,
     * unrotated and opaque.
     */
    public float initScaleX = 1f;
    public float initScaleY = 1f;
    public float initTranslationX = 0f;
    public float initTranslationY = 0f;
    public float initRotationX = 0f;
    public float initRotationY = 0f;
    public float initAlpha = 1f;

    /**
     * Posted from onAnimationStart with the start delay, so it runs when the delay elapses, not
     * when the animation finishes; stopAnimation removes it if it is still pending.
     */
    public Runnable endRunnable = new Runnable() {
        @Override
        public void run() {
            if (callbackFunction != null && !callbackFunction.isReleased()) {
                try {
                    // Errors from the script callback are logged and swallowed, so the release and
                    // saveViewState below still run.
                    callbackFunction.call(null, null);
                } catch (Throwable e) {
                    ErrorLogger.logError(null, e);
                }
                V8Utils.release(callbackFunction);
            }

            // Captures the view's values as they stand when the delay ends, which onAnimationEnd
            // later writes back through restoreViewState.
            saveViewState();
        }
    };
    /**
     * One listener instance is shared by every animator and set started here; Android also calls
     * onAnimationEnd after a cancel, so cancelled runs call endFunction and restore state as well.
     */
    public AnimatorListenerAdapter animatorListener = new AnimatorListenerAdapter() {
        @Override
        public void onAnimationEnd(Animator animation) {
            super.onAnimationEnd(animation);
            if (endFunction != null && !endFunction.isReleased()) {
                try {
                    endFunction.call(null, null);
                    V8Utils.release(endFunction);
                } catch (Throwable e) {
                    ErrorLogger.logError(null, e);
                }
            }
            // Resets transform and alpha to the snapshot taken by endRunnable, so with keepState
            // on the view does not keep the animated end values.
            restoreViewState();
        }

        @Override
        public void onAnimationStart(Animator animation) {
            super.onAnimationStart(animation);
            UiThreadHandler.postDelayed(endRunnable, getStartDelay());
        }
    };

    /**
     * Reflects currentAnimator only, so a running combined or keyframe set reports false.
     */
    public boolean isAnimating() {
        return currentAnimator != null && (currentAnimator.isRunning());
    }

    public void setStartDelay(float startDelay) {
        this.startDelay = startDelay;
    }

    /**
     * Keyframe values for layout properties such as width or margins reach the view through
     * component style rather than a View setter; each frame's pixel value is converted to dp with
     * DimensionUtils.pxToDp and set under the same property name.
     */
    public final void bindFloatUpdate(ObjectAnimator animator, final ComponentNode viewNode, final String property) {
        if (animator == null || viewNode == null || viewNode.getView() == null) {
            return;
        }
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                Object animatedValue = animation.getAnimatedValue();
                // A non-Float frame is reported through ErrorReporter and skipped, leaving the
                // style at the previous frame.
                if (!(animatedValue instanceof Float)) {
                    ErrorReporter.report("updateAnimateLayoutParams", new IllegalStateException("unknown state " + property));
                    return;
                }
                // The view can be detached between frames; the update is dropped rather than
                // touching a null view.
                if (viewNode.getView() == null) {
                    return;
                }
                // A fresh map per frame holding just this property, so setStyle only changes the
                // animated entry.
                HashMap<String, Object> style = new HashMap<>();
                style.put(property, DimensionUtils.pxToDp(viewNode.getView().getContext(), (Float) animatedValue));
                viewNode.setStyle(style);
            }
        });
    }

    /**
     * Keyframe animation when JS callbacks are bound, otherwise a single-property or combined style animation.
     */
    public void animateView(ComponentNode viewNode) {
        // Stopping first cancels a started single animator and removes a pending endRunnable, so
        // the previous run's callback cannot fire for the new one. The keyframe branch returns
        // before targetView is assigned, leaving save and restore on the previously stored view.
        stopAnimation(viewNode);
        if (hasCallbacks()) {
            startKeyframeAnimation(viewNode);
            return;
        }
        targetView = viewNode.getView();
        if (!TextUtils.isEmpty(animateProperty)) {
            applyProperty(targetView);
            return;
        }
        // With no animateProperty and a null target nothing starts and no listener callbacks run.
        if (target != null) {
            runCombinedAnimations(targetView);
        }
    }


    /**
     * Animates alpha from the current value to the parsed target. When they already match it
     * returns before creating an animator, so no listener and no callbacks fire.
     */
    public void animateOpacity(View targetView) {
        float fromAlpha = targetView.getAlpha();
        // An unparsable value becomes 0 through parseFloat, so for example "abc" fades the view
        // out fully.
        float toAlpha = parseFloat(getStringValue(target));
        if (fromAlpha == toAlpha) {
            return;
        }
        currentAnimator = ObjectAnimator.ofFloat(targetView, "alpha", fromAlpha, toAlpha).setDuration(getDuration());
        ObjectAnimator animator = (ObjectAnimator) currentAnimator;
        animator.setRepeatCount(repeatCount);
        // REVERSE plays alternate repeats backwards; with repeatCount 0 the mode has no visible
        // effect.
        animator.setRepeatMode(autoReverse ? ObjectAnimator.REVERSE : ObjectAnimator.RESTART);
        animator.setStartDelay(getStartDelay());
        animator.setInterpolator(createInterpolator());
        animator.addListener(animatorListener);
        animator.start();
    }

    public void setTimingFunction(String timingFunction) {
        this.timingFunction = timingFunction;
    }

    /**
     * AnimatorSet.pause needs API 19; on older versions the set is cancelled instead, which fires
     * onAnimationEnd on its listeners.
     */
    public final void pauseSet(AnimatorSet animatorSet) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            pauseSet19(animatorSet);
            return;
        }
        cancelSet(animatorSet);
    }

    /**
     * Returns 0 on any parse failure, including null input whose NullPointerException is caught;
     * "1.5" gives 1.5f, "abc" gives 0f.
     */
    public float parseFloat(String str) {
        float realFloat = 0f;
        try {
            realFloat = Float.parseFloat(str);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return realFloat;
    }

    /**
     * Reads target's "scale" entry as {x, y}: x drives scaleX and y drives scaleY. Each holder has
     * one value, so it animates from the current scale. A missing coordinate becomes the string
     * "null" in toPointArray and parses to 0.
     */
    public final ObjectAnimator createScaleAnimator(View targetView) {
        if (!((Map) target).containsKey("scale")) {
            return null;
        }
        String[] points = toPointArray(((Map) target).get("scale"));
        if (points == null || points.length != 2) {
            return null;
        }

        float[] realPoints = {0f, 0f};
        realPoints[0] = parseFloat(points[0]);
        realPoints[1] = parseFloat(points[1]);
        ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(targetView, PropertyValuesHolder.ofFloat("scaleX", realPoints[0]), PropertyValuesHolder.ofFloat("scaleY", realPoints[1]));
        animator.setDuration(getDuration());
        animator.setRepeatCount(repeatCount);
        animator.setRepeatMode(autoReverse ? ObjectAnimator.REVERSE : ObjectAnimator.RESTART);
        return animator;
    }

    /**
     * Truncates toward zero: 250.9 becomes 250 ms.
     */
    public int getStartDelay() {
        return (int) startDelay;
    }

    /**
     * Values must share a type to be equal: 1f against Integer 1 is false, as is null against any
     * value. Float.compare treats NaN as equal to NaN but 0.0f and -0.0f as different. YogaValue
     * pairs compare only their value field.
     */
    public final boolean valuesEqual(Object v1, Object v2) {
        if (v1 == null && v2 == null) {
            return true;
        }
        if (v1 instanceof Float && v2 instanceof Float) {
            return Float.compare((Float) v1, (Float) v2) == 0;
        } else if (v1 instanceof Integer && v2 instanceof Integer) {
            return ((Integer) v1).intValue() == ((Integer) v2).intValue();
        } else if (v1 instanceof YogaValue && v2 instanceof YogaValue) {
            YogaValue fv1 = (YogaValue) v1;
            YogaValue fv2 = (YogaValue) v2;
            return Float.compare(fv1.value, fv2.value) == 0;
        }
        return false;
    }

    public long getDuration() {
        return (long) duration;
    }

    /**
     * Compares each entry with the one before it in the map's iteration order and stops at the
     * first difference; an empty or single-entry map is false. For {0:1f, 0.5:1f, 1:2f} the 0.5/1
     * pair differs, giving true.
     */
    public final boolean hasChangingValues(HashMap<Float, Object> frames) {
        if (frames != null && !frames.isEmpty()) {
            if (frames.size() != 1) {
                Map.Entry<Float, Object> prevEntry = null;
                for (Map.Entry<Float, Object> entry : frames.entrySet()) {
                    if (prevEntry == null) {
                        prevEntry = entry;
                    } else {
                        if (!valuesEqual(prevEntry.getValue(), entry.getValue())) {
                            return true;
                        }
                        prevEntry = entry;
                    }
                }
            }
        }
        return false;
    }

    /**
     * @return 返回值已经过滤：只有有能动起来的属性，才会被返回
     */
    public Map<String, HashMap<Float, Object>> collectKeyframes(List<String> propertyList, HashMap<Float, HashMap<String, Object>> keyframes) {
        // Example: frames 0:{alpha:0f, width:100f} and 1:{alpha:1f, width:100f} give alpha {0:0f,
        // 1:1f}, while width is collected and then removed because both values match. Each inner
        // LinkedHashMap keeps frames in the snapshot map's iteration order.
        Map<String, HashMap<Float, Object>> map = new HashMap<>();
        if (keyframes != null && keyframes.size() > 0) {
            for (String property : propertyList) {
                HashMap<Float, Object> propertyValues = new LinkedHashMap<>();
                for (Map.Entry<Float, HashMap<String, Object>> entry : keyframes.entrySet()) {
                    Float frameKey = entry.getKey();
                    Map<String, Object> frameValue = entry.getValue();
                    if (frameValue.isEmpty()) {
                        continue;
                    }
                    if (frameValue.get(property) == null) {
                        continue;
                    }

                    propertyValues.put(frameKey, frameValue.get(property));
                }
                if (!propertyValues.isEmpty()) {
                    map.put(property, propertyValues);
                }
            }
            // Removal goes through the iterator because removing from the map inside a for-each
            // would throw ConcurrentModificationException.
            Iterator<Map.Entry<String, HashMap<Float, Object>>> it = map.entrySet().iterator();
            while (it.hasNext()) {
                Map.Entry<String, HashMap<Float, Object>> item = it.next();
                if (!hasChangingValues(item.getValue())) {
                    it.remove();
                }
            }
        }
        return map;
    }

    /**
     * Only scale, translation X/Y, rotation X/Y and alpha are written back; plain rotation,
     * translationZ and colours keep their animated values.
     */
    public void restoreViewState() {
        if (targetView != null && keepState) {
            targetView.setScaleX(initScaleX);
            targetView.setScaleY(initScaleY);
            targetView.setTranslationX(initTranslationX);
            targetView.setTranslationY(initTranslationY);
            targetView.setRotationX(initRotationX);
            targetView.setRotationY(initRotationY);
            targetView.setAlpha(initAlpha);
        }
    }

    /**
     * A "px" suffix (any case) is taken as raw pixels: "12px" gives 12. A bare number is dp
     * converted with dpToPx. Null or unparsable input gives 0.
     */
    public float parseDimension(String str) {
        float realFloat = 0f;
        try {
            if (str.toLowerCase().endsWith("px")) {
                realFloat = Float.parseFloat(str.substring(0, str.length() - 2));
            } else {
                float p = Float.parseFloat(str);
                realFloat = DimensionUtils.dpToPx(EngineGlobals.appContext, p);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return realFloat;
    }

    /**
     * Only finds sets stored under R.id.tfa, which only startKeyframeAnimation writes, so combined
     * and single-property runs are not paused here.
     */
    public void pauseAnimation(ComponentNode viewNode) {
        if (viewNode == null || viewNode.getView() == null) {
            return;
        }

        Object anim = viewNode.getView().getTag(R.id.tfa);
        if (!(anim instanceof AnimatorSet)) {
            return;
        }
        AnimatorSet animatorSet = (AnimatorSet) anim;
        pauseSet(animatorSet);
    }

    /**
     * On API 19+ resumes from the paused point; on older versions start() plays the set again from
     * the beginning.
     */
    public final void resumeSet(AnimatorSet animatorSet) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            resumeSet19(animatorSet);
            return;
        }
        startSet(animatorSet);
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
    public final void cancelSet(AnimatorSet animatorSet) {
        animatorSet.cancel();
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
    public final void startSet(AnimatorSet animatorSet) {
        animatorSet.start();
    }

    /**
     * Non-map input returns null, which callers check. Each coordinate is converted to a String,
     * so a Double 10.0 becomes "10.0" and a missing key becomes "null".
     */
    public String[] toPointArray(Object point) {
        String[] points = null;
        if (point instanceof Map) {
            Map<String, Object> mapPoint = (Map<String, Object>) point;
            points = new String[2];
            Object x = mapPoint.get("x");
            if (x instanceof String) {
                points[0] = (String) x;
            } else {
                points[0] = String.valueOf(x);
            }

            Object y = mapPoint.get("y");
            if (y instanceof String) {
                points[1] = (String) y;
            } else {
                points[1] = String.valueOf(y);
            }
        }

        return points;
    }

    public void releaseJsArgs() {
        V8Utils.release(jsArgs);
    }

    /**
     * The callback receives 0 only after hideFunction has been called; with no hide function
     * neither is invoked.
     */
    public void hide(final DoubleCallback callBack) {
        if (hideFunction == null) {
            return;
        }
        hideFunction.call();

        if (callBack != null) {
            callBack.onValue(0);
        }
    }

    public void resumeAnimation(ComponentNode viewNode) {
        if (viewNode == null || viewNode.getView() == null) {
            return;
        }

        Object anim = viewNode.getView().getTag(R.id.tfa);
        if (!(anim instanceof AnimatorSet)) {
            return;
        }
        AnimatorSet animatorSet = (AnimatorSet) anim;
        resumeSet(animatorSet);
    }

    /**
     * Called from endRunnable once the start delay has passed; only values read from targetView
     * are stored.
     */
    public void saveViewState() {
        if (targetView != null && keepState) {
            initScaleX = targetView.getScaleX();
            initScaleY = targetView.getScaleY();
            initTranslationX = targetView.getTranslationX();
            initTranslationY = targetView.getTranslationY();
            initRotationX = targetView.getRotationX();
            initRotationY = targetView.getRotationY();
            initAlpha = targetView.getAlpha();
        }
    }

    /**
     * Translates to the parsed {x, y} end values from the current translation. If target is not a
     * map, both stay 0 and the view animates back to no translation.
     */
    public void animatePosition(View targetView) {
        float[] realPoints = {0f, 0f};
        String[] points = toPointArray(target);
        if (points != null && points.length == 2) {
            realPoints[0] = parseDimension(points[0]);
            realPoints[1] = parseDimension(points[1]);
        }
        currentAnimator = ObjectAnimator.ofPropertyValuesHolder(targetView, PropertyValuesHolder.ofFloat("translationX", realPoints[0]), PropertyValuesHolder.ofFloat("translationY", realPoints[1]));
        ObjectAnimator animator = (ObjectAnimator) currentAnimator;
        animator.setRepeatCount(repeatCount);
        animator.setRepeatMode(autoReverse ? ObjectAnimator.REVERSE : ObjectAnimator.RESTART);
        animator.setStartDelay(getStartDelay());
        animator.setInterpolator(createInterpolator());
        animator.addListener(animatorListener);
        animator.start();
    }

    /**
     * For a map, the "value" entry is cast to String. Other objects use String.valueOf, so null
     * becomes "null" and later parses to 0.
     */
    public String getStringValue(Object value) {
        if (value instanceof Map) {
            Map<String, Object> objectMap = (Map<String, Object>) value;
            Object valueObj = objectMap.get("value");
            return (String) valueObj;
        }
        if (value instanceof String) {
            return (String) value;
        }
        return String.valueOf(value);
    }

    public void setEasing(String easing) {
        this.easing = easing;
    }

    /**
     * Matches names case-insensitively; animateScale treats 11 as scaleX, 12 as scaleY and any
     * other code as both. animateRotation treats 1 as X, 2 as Y and others as plain rotation. An
     * unrecognised name starts nothing and leaves currentAnimator unchanged.
     */
    public final void applyProperty(View targetView) {
        if ("position".equalsIgnoreCase(animateProperty)) {
            animatePosition(targetView);
        } else if ("opacity".equalsIgnoreCase(animateProperty)) {
            animateOpacity(targetView);
        } else if ("scale".equalsIgnoreCase(animateProperty)) {
            animateScale(targetView, 13);
        } else if ("scaleX".equalsIgnoreCase(animateProperty)) {
            animateScale(targetView, 11);
        } else if ("scaleY".equalsIgnoreCase(animateProperty)) {
            animateScale(targetView, 12);
        } else if ("rotationX".equalsIgnoreCase(animateProperty)) {
            animateRotation(targetView, 1);
        } else if ("rotationY".equalsIgnoreCase(animateProperty)) {
            animateRotation(targetView, 2);
        } else if ("rotationZ".equalsIgnoreCase(animateProperty)) {
            animateRotation(targetView, 3);
        } else if ("bgColor".equalsIgnoreCase(animateProperty)) {
            animateBackgroundColor(targetView);
        }
    }

    /**
     * An empty collection means no property changes across frames, so nothing starts and no
     * callbacks fire.
     */
    public final void startKeyframeAnimation(ComponentNode viewNode) {
        List<String> propertyList = KeyframeProperties.list();
        Map<String, HashMap<Float, Object>> collection = collectKeyframes(propertyList, viewNode.getAnimationPropertySnapshot());
        if (collection.isEmpty()) {
            return;
        }

        View targetView = viewNode.getView();
        List<Animator> animators = new ArrayList<>();

        for (String property : propertyList) {
            Map<Float, Object> keyFrameValue = collection.get(property);
            // At least two frames are needed for a keyframe animation; collectKeyframes already
            // drops properties whose values never change.
            if (keyFrameValue == null || 1 >= keyFrameValue.size()) {
                continue;
            }
            Animator animator = null;
            switch (property) {
                case "translationX": {
                    animator = createKeyframeAnimator(targetView, "translationX", keyFrameValue);
                    break;
                }
                case "translationY": {
                    animator = createKeyframeAnimator(targetView, "translationY", keyFrameValue);
                    break;
                }
                case "translationZ": {
                    animator = createKeyframeAnimator(targetView, "translationZ", keyFrameValue);
                    break;
                }
                case "scaleX": {
                    animator = createKeyframeAnimator(targetView, "scaleX", keyFrameValue);
                    break;
                }
                case "scaleY": {
                    animator = createKeyframeAnimator(targetView, "scaleY", keyFrameValue);
                    break;
                }
                case "rotationY": {
                    animator = createKeyframeAnimator(targetView, "rotationY", keyFrameValue);
                    break;
                }
                case "rotationX": {
                    animator = createKeyframeAnimator(targetView, "rotationX", keyFrameValue);
                    break;
                }
                case "rotation": {
                    animator = createKeyframeAnimator(targetView, "rotation", keyFrameValue);
                    break;
                }
                // Layout properties get both a View property animator and bindFloatUpdate, which
                // pushes each frame into component style.
                case "margin":
                case "marginTop":
                case "marginBottom":
                case "marginLeft":
                case "marginRight":
                case "width":
                case "height": {
                    animator = createKeyframeAnimator(targetView, property, keyFrameValue);
                    bindFloatUpdate((ObjectAnimator) animator, viewNode, property);
                    break;
                }
                case "alpha": {
                    animator = createKeyframeAnimator(targetView, "alpha", keyFrameValue);
                    break;
                }
                case "backgroundColor": {
                    animator = createColorKeyframeAnimator(viewNode, "backgroundColor", keyFrameValue);
                    break;
                }
                // Shadow properties are accepted but produce no animator, so they do not reach the
                // default error report.
                case "shadowOffset":
                case "shadowColor":
                case "shadowOpacity":
                case "shadowRadius":
                    break;
                default:
                    ErrorReporter.report("", new Exception("unknown animation property!!!"));

            }
            if (animator != null) {
                animators.add(animator);
            }
        }

        // The set is built and started even when the loop added nothing, so the listener's start
        // and end callbacks still run.
        AnimatorSet animatorSet = new AnimatorSet();
        // AnimatorSet.setDuration overrides each child's duration, including the colour animator
        // that sets none itself.
        animatorSet.setDuration(getDuration());
        animatorSet.playTogether(animators);
        animatorSet.setStartDelay(getStartDelay());
        animatorSet.setInterpolator(createInterpolator());
        animatorSet.addListener(animatorListener);
        animatorSet.start();
        // Stored after start so pauseAnimation, resumeAnimation and stopAnimation can find this
        // set on the view later.
        targetView.setTag(R.id.tfa, animatorSet);
    }

    /**
     * Always animates from 0 to the parsed angle. Axis 1 gives rotationX, 2 gives rotationY, and
     * any other value leaves plain "rotation", the Z axis.
     */
    public void animateRotation(View targetView, int axis) {
        String property = "rotation";
        if (axis == 1) {
            property += "X";
        } else if (axis == 2) {
            property += "Y";
        }

        currentAnimator = ObjectAnimator.ofFloat(targetView, property, 0f, parseFloat(getStringValue(target))).setDuration(getDuration());
        ObjectAnimator animator = (ObjectAnimator) currentAnimator;
        animator.setRepeatCount(repeatCount);
        animator.setRepeatMode(autoReverse ? ObjectAnimator.REVERSE : ObjectAnimator.RESTART);
        animator.setStartDelay(getStartDelay());
        animator.setInterpolator(createInterpolator());
        animator.addListener(animatorListener);
        animator.start();
    }

    /**
     * The arguments are ignored; every setting comes from the setters and public fields before
     * animateView is called.
     */
    public StyleAnimator(Context context, List<Object> args) {
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    public final void resumeSet19(AnimatorSet animatorSet) {
        animatorSet.resume();
    }

    /**
     * Adds a missing '#' so "ff0000" becomes "#ff0000" for Color.parseColor. Any parse failure
     * yields Color.WHITE.
     */
    public int parseColor(String color) {
        if (!color.startsWith("#")) {
            color = "#" + color;
        }

        int realColor = Color.WHITE;
        try {
            realColor = Color.parseColor((color));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return realColor;
    }

    /**
     * Null when the map has no "opacity" entry or the view is already at the target alpha, so
     * runCombinedAnimations skips it.
     */
    public final ObjectAnimator createOpacityAnimator(View targetView) {
        if (!((Map) target).containsKey("opacity")) {
            return null;
        }
        float fromAlpha = targetView.getAlpha();
        float toAlpha = parseFloat(getStringValue(((Map) target).get("opacity")));
        if (fromAlpha == toAlpha) {
            return null;
        }
        ObjectAnimator animator = ObjectAnimator.ofFloat(targetView, "alpha", fromAlpha, toAlpha);
        animator.setDuration(getDuration());
        animator.setRepeatCount(repeatCount);
        animator.setRepeatMode(autoReverse ? ObjectAnimator.REVERSE : ObjectAnimator.RESTART);
        return animator;
    }

    /**
     * Same {x, y} handling as animatePosition, but returns null instead of animating to zero when
     * the entry is missing or not a map.
     */
    public final ObjectAnimator createPositionAnimator(View targetView) {
        if (!((Map) target).containsKey("position")) {
            return null;
        }
        String[] points = toPointArray(((Map) target).get("position"));
        if (points == null || points.length != 2) {
            return null;
        }

        float[] realPoints = {0f, 0f};
        realPoints[0] = parseDimension(points[0]);
        realPoints[1] = parseDimension(points[1]);
        ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(targetView, PropertyValuesHolder.ofFloat("translationX", realPoints[0]), PropertyValuesHolder.ofFloat("translationY", realPoints[1]));
        animator.setDuration(getDuration());
        animator.setRepeatCount(repeatCount);
        animator.setRepeatMode(autoReverse ? ObjectAnimator.REVERSE : ObjectAnimator.RESTART);
        return animator;
    }

    /**
     * The scaleX and scaleY codes start from 0, so the view grows from nothing. Any other code
     * animates both axes from their current scale to the same value.
     */
    public void animateScale(View targetView, int axis) {
        float toScale = parseFloat(getStringValue(target));
        if (axis == 11) {
            currentAnimator = ObjectAnimator.ofFloat(targetView, "scaleX", 0f, toScale).setDuration(getDuration());
        } else if (axis == 12) {
            currentAnimator = ObjectAnimator.ofFloat(targetView, "scaleY", 0f, toScale).setDuration(getDuration());
        } else {
            currentAnimator = ObjectAnimator.ofPropertyValuesHolder(targetView, PropertyValuesHolder.ofFloat("scaleX", toScale), PropertyValuesHolder.ofFloat("scaleY", toScale));
        }

        ObjectAnimator animator = (ObjectAnimator) currentAnimator;
        animator.setRepeatCount(repeatCount);
        animator.setRepeatMode(autoReverse ? ObjectAnimator.REVERSE : ObjectAnimator.RESTART);
        animator.setStartDelay(getStartDelay());
        animator.setInterpolator(createInterpolator());
        animator.addListener(animatorListener);
        animator.start();
    }

    /**
     * Requires the background to be a TKViewBackgroundDrawable for the starting colour.
     * ArgbEvaluator interpolates each channel separately; a plain int interpolation would blend
     * the packed integers and pass through unrelated colours.
     */
    public void animateBackgroundColor(View targetView) {
        int fromColor = ((TKViewBackgroundDrawable) targetView.getBackground()).getColor();
        int toColor = parseColor(getStringValue(target));
        if (fromColor == toColor) {
            return;
        }
        currentAnimator = ObjectAnimator.ofInt(targetView, "backgroundColor", fromColor, toColor).setDuration(getDuration());
        ObjectAnimator animator = (ObjectAnimator) currentAnimator;
        animator.setRepeatCount(repeatCount);
        animator.setRepeatMode(autoReverse ? ObjectAnimator.REVERSE : ObjectAnimator.RESTART);
        animator.setStartDelay(getStartDelay());
        animator.setInterpolator(createInterpolator());
        animator.setEvaluator(new ArgbEvaluator());
        animator.addListener(animatorListener);
        animator.start();
    }

    public void setAnimateProperty(String animateProperty) {
        this.animateProperty = animateProperty;
    }

    /**
     * The {x, y} pair maps to rotationX and rotationY degrees, animated from the view's current
     * rotation.
     */
    public final ObjectAnimator createRotationAnimator(View targetView) {
        if (!((Map) target).containsKey("rotation")) {
            return null;
        }
        String[] points = toPointArray(((Map) target).get("rotation"));
        if (points == null || points.length != 2) {
            return null;
        }

        float[] realPoints = {0f, 0f};
        realPoints[0] = parseFloat(points[0]);
        realPoints[1] = parseFloat(points[1]);
        ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(targetView, PropertyValuesHolder.ofFloat("rotationX", realPoints[0]), PropertyValuesHolder.ofFloat("rotationY", realPoints[1]));
        animator.setDuration(getDuration());
        animator.setRepeatCount(repeatCount);
        animator.setRepeatMode(autoReverse ? ObjectAnimator.REVERSE : ObjectAnimator.RESTART);
        return animator;
    }

    /**
     * Each creator returns null when its key is missing or nothing would change; the set starts
     * only if at least one remains. The set is not stored in currentAnimator or the view tag.
     */
    public final void runCombinedAnimations(View targetView) {
        if (!(target instanceof Map)) {
            return;
        }
        ObjectAnimator positionAnimator = createPositionAnimator(targetView);
        ObjectAnimator scaleAnimator = createScaleAnimator(targetView);
        ObjectAnimator rotationAnimator = createRotationAnimator(targetView);
        ObjectAnimator opacityAnimator = createOpacityAnimator(targetView);
        ObjectAnimator bgColorAnimator = createBackgroundColorAnimator(targetView);
        List<Animator> animators = new ArrayList<>();
        if (positionAnimator != null) {
            animators.add(positionAnimator);
        }
        if (scaleAnimator != null) {
            animators.add(scaleAnimator);
        }
        if (rotationAnimator != null) {
            animators.add(rotationAnimator);
        }
        if (opacityAnimator != null) {
            animators.add(opacityAnimator);
        }
        if (bgColorAnimator != null) {
            animators.add(bgColorAnimator);
        }

        if (animators.size() == 0) {
            return;
        }
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(animators);
        animatorSet.setStartDelay(getStartDelay());
        animatorSet.setInterpolator(createInterpolator());
        animatorSet.addListener(animatorListener);
        animatorSet.start();
    }

    /**
     * Easing names are checked first, so a set easing wins over timingFunction. A timingFunction
     * that matches no keyword is read as four space-separated cubic bezier control points, e.g.
     * "0.25 0.1 0.25 1". Wrong token counts or parse errors fall back to accelerate-decelerate;
     * "0.25  0.1 0.25 1" with a double space splits into five tokens and falls back.
     */
    public TimeInterpolator createInterpolator() {
        if ("Linear".equalsIgnoreCase(easing)) {
            return new LinearInterpolator();
        }
        if ("EaseIn".equalsIgnoreCase(easing)) {
            return new AccelerateInterpolator();
        }
        if ("EaseOut".equalsIgnoreCase(easing)) {
            return new DecelerateInterpolator();
        }
        if ("EaseInEaseOut".equalsIgnoreCase(easing)) {
            return new AccelerateDecelerateInterpolator();
        }
        if ("linear".equalsIgnoreCase(timingFunction)) {
            return BezierInterpolator.linear();
        }
        if ("ease-in".equalsIgnoreCase(timingFunction)) {
            return BezierInterpolator.easeIn();
        }
        if ("ease-out".equalsIgnoreCase(timingFunction)) {
            return BezierInterpolator.easeOut();
        }
        if ("ease-in-out".equalsIgnoreCase(timingFunction)) {
            return BezierInterpolator.easeInOut();
        }
        if (!TextUtils.isEmpty(timingFunction)) {
            String[] splitParams = timingFunction.split(" ");
            if (4 != splitParams.length) {
                return new AccelerateDecelerateInterpolator();
            }
            try {
                return new BezierInterpolator(Float.parseFloat(splitParams[0]), Float.parseFloat(splitParams[1]), Float.parseFloat(splitParams[2]), Float.parseFloat(splitParams[3]));
            } catch (Throwable e) {
                return new AccelerateDecelerateInterpolator();
            }
        }

        return new AccelerateDecelerateInterpolator();
    }

    public void setStyleValue(Object value) {
        target = value;
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    public final void pauseSet19(AnimatorSet animatorSet) {
        animatorSet.pause();
    }

    /**
     * Map keys become keyframe fractions of the duration. Float and YogaValue values make float
     * keyframes, Integer values make int keyframes, and any other type is skipped. Returns null
     * when fewer than two frames are given or none are usable.
     */
    public final ObjectAnimator createKeyframeAnimator(View targetView, String property, Map<Float, Object> keyFrameValue) {
        if (keyFrameValue == null || 1 >= keyFrameValue.size()) {
            return null;
        }

        List<Keyframe> keyframes = new ArrayList<>();
        for (Map.Entry<Float, Object> item : keyFrameValue.entrySet()) {
            if (item == null || item.getValue() == null) {
                continue;
            }
            Object value = item.getValue();
            Keyframe keyframe;
            if (value instanceof Float) {
                keyframe = Keyframe.ofFloat(item.getKey().floatValue(), ((Float) value).floatValue());
            } else if (value instanceof YogaValue) {
                keyframe = Keyframe.ofFloat(item.getKey().floatValue(), ((YogaValue) value).value);
            } else if (value instanceof Integer) {
                keyframe = Keyframe.ofInt(item.getKey().floatValue(), ((Integer) value).intValue());
            } else {
                continue;
            }

            keyframes.add(keyframe);
        }
        if (keyframes.size() <= 0) {
            return null;
        }


        // ObjectAnimator resolves the property name to a setter on the View by name at run time.
        PropertyValuesHolder holder = PropertyValuesHolder.ofKeyframe(property, keyframes.toArray(new Keyframe[0]));
        ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(targetView, holder);
        animator.setDuration(getDuration());
        animator.setRepeatCount(repeatCount);
        animator.setRepeatMode(autoReverse ? ObjectAnimator.REVERSE : ObjectAnimator.RESTART);
        return animator;
    }

    public void setDuration(float duration) {
        this.duration = duration;
    }

    public void show(final DoubleCallback callBack) {
        if (showFunction == null) {
            return;
        }
        showFunction.call();

        if (callBack != null) {
            callBack.onValue(1);
        }
    }

    public final ObjectAnimator createBackgroundColorAnimator(View targetView) {
        if (!((Map) target).containsKey("backgroundColor")) {
            return null;
        }

        Object toColorObject = ((Map) target).get("backgroundColor");
        TKViewBackgroundDrawable drawable = (TKViewBackgroundDrawable) targetView.getBackground();
        int fromColor = drawable.getColor();
        int toColor = parseColor(getStringValue(toColorObject));
        if (fromColor == toColor) {
            return null;
        }

        ObjectAnimator animator = ObjectAnimator.ofInt(drawable, "color", fromColor, toColor);
        animator.setDuration(getDuration());
        animator.setEvaluator(new ArgbEvaluator());
        animator.setRepeatCount(repeatCount);
        animator.setRepeatMode(autoReverse ? ObjectAnimator.REVERSE : ObjectAnimator.RESTART);
        return animator;
    }

    /**
     * Converts a total play count into ObjectAnimator's extra repeats: 3 becomes 2.
     * Integer.MAX_VALUE becomes INFINITE, while 0 and negative values pass through unchanged.
     */
    public void setRepeatCount(int repeatCount) {
        if (repeatCount >= Integer.MAX_VALUE) {
            this.repeatCount = ObjectAnimator.INFINITE;
        } else if (repeatCount > 0) {
            this.repeatCount = repeatCount - 1;
        } else {
            this.repeatCount = repeatCount;
        }
    }

    /**
     * Decides both the keyframe path in animateView and whether stopAnimation ends the set stored
     * on the view.
     */
    public boolean hasCallbacks() {
        return hideFunction != null || showFunction != null || jsArgs != null;
    }

    /**
     * Only Integer colours become keyframes. The holder's name is built as "_backgroundColor_"
     * from the given property, and the colour reaches the view through the update listener below
     * via setBackgroundColorInt. No duration is set here; the enclosing set's duration applies.
     */
    public final ObjectAnimator createColorKeyframeAnimator(final ComponentNode viewNode, String property, Map<Float, Object> colors) {
        if (viewNode == null || viewNode.getView() == null) {
            return null;
        }

        if (colors == null || 1 >= colors.size()) {
            return null;
        }

        List<Keyframe> keyframes = new ArrayList<>();
        for (Map.Entry<Float, Object> item : colors.entrySet()) {
            if (item == null || item.getValue() == null) {
                continue;
            }
            Object value = item.getValue();
            Keyframe keyframe = null;
            if (value instanceof Integer) {
                keyframe = Keyframe.ofInt(item.getKey(), ((Integer) value).intValue());
            }
            if (keyframe == null) {
                continue;
            }
            keyframes.add(keyframe);
        }
        if (keyframes.size() <= 0) {
            return null;
        }

        PropertyValuesHolder holder = PropertyValuesHolder.ofKeyframe(String.format("_%s_", property), keyframes.toArray(new Keyframe[0]));


        ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(viewNode.getView(), holder);
        animator.setEvaluator(new ArgbEvaluator());
        animator.setRepeatCount(repeatCount);
        animator.setRepeatMode(autoReverse ? ObjectAnimator.REVERSE : ObjectAnimator.RESTART);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                if (!(animation.getAnimatedValue() instanceof Integer)) {
                    return;
                }
                if (viewNode.getView() == null) {
                    return;
                }
                viewNode.setBackgroundColorInt((Integer) animation.getAnimatedValue());
            }
        });
        return animator;
    }

    /**
     * Listeners are removed before end(), so ending the stored set jumps it to its final values
     * without calling endFunction or restoring state.
     */
    public void stopAnimation(ComponentNode viewNode) {
        if (hasCallbacks() && viewNode != null && viewNode.getView() != null) {
            Object anim = viewNode.getView().getTag(R.id.tfa);
            if (anim instanceof AnimatorSet) {
                AnimatorSet animatorSet = (AnimatorSet) anim;
                animatorSet.removeAllListeners();
                animatorSet.end();
            }
        }
        // isStarted also covers a start delay that is still pending, so an animator waiting out its
        // delay is cancelled here too. Cancelling fires animatorListener, which runs endFunction
        // and restoreViewState.
        if (currentAnimator != null && currentAnimator.isStarted()) {
            currentAnimator.cancel();
            currentAnimator = null;
        }

        // Removing the pending endRunnable keeps callbackFunction and the state snapshot from
        // running for a stopped run whose delay has not yet passed.
        UiThreadHandler.removeCallbacks(endRunnable);
    }

    public void setKeepState(boolean keepState) {
        this.keepState = keepState;
    }

    public void setAutoReverse(boolean autoReverse) {
        this.autoReverse = autoReverse;
    }

    /**
     * Receives 1 after show and 0 after hide.
     */
    public interface DoubleCallback {
        void onValue(double args);
    }

}
