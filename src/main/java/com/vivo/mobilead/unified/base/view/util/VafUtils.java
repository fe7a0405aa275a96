/*
 * Stateless helpers for the virtual-view layer. They parse a four-value rectangle string into a
 * ViewRect, convert a value through the context's ViewManager, read one field from a view's JSON
 * action parameter, and scale a configured express width against the screen. parseRect relies on
 * dpOrRpToPx, and getScaleRatio relies on getExpressSize for its lower bound.
 */
package com.vivo.mobilead.unified.base.view.util;

import android.content.Context;
import android.text.TextUtils;

import com.vivo.ad.model.ViewRect;
import com.vivo.advv.Utils;
import com.vivo.advv.vaf.framework.VafContext;
import com.vivo.advv.vaf.framework.ViewManager;
import com.vivo.advv.vaf.virtualview.core.ViewBase;
import com.vivo.advv.vaf.virtualview.util.VVLog;
import com.vivo.ic.jsonparser.JsonParserUtil;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.util.NetworkUtils;

import strguard.runtime.core.decode.impl.StringDecoder;
import strguard.runtime.core.decode.impl.ByteStringDecoder;

import org.json.JSONObject;

public final class VafUtils {

    /**
     *  解析位置大小，以dp为单位
     */
    public static ViewRect parseRect(VafContext vafContext, String str){
        ViewRect rect = null;
        if (str != null) {
            String value4H = str.trim();
            // The trimmed text must begin and end with the decoded delimiters. substring then
            // drops exactly one character at each end before splitting.
            if (value4H.startsWith(StringDecoder.decode(new byte[]{}, 121)) && value4H.endsWith(StringDecoder.decode(new byte[]{}, 18))) {
                String sub = value4H.substring(1, value4H.length() - 1);
                String[] split = sub.split(ByteStringDecoder.decode(new byte[]{}, 136));
                // Exactly four values are accepted, assigned in order to left, top, right and
                // bottom. Any other count is logged, and the method returns null.
                if (split.length == 4) {
                    float[] nums = new float[split.length];
                    int count = 0;
                    try {
                        while (count < split.length) {
                            // Each value is read by its suffix. One suffix keeps the number as is,
                            // another sends it through dpOrRpToPx, and a bare number goes through
                            // Utils.dp2px. A suffix is removed by dropping the last character.
                            if (split[count].endsWith(StringDecoder.decode(new byte[]{}, 107))) {
                                nums[count] = Float.parseFloat(split[count].substring(0, split[count].length() - 1));
                            } else if (split[count].endsWith(ByteStringDecoder.decode(new byte[]{}, 7))) {
                                nums[count] = dpOrRpToPx(vafContext, Float.parseFloat(split[count].substring(0, split[count].length() - 1)));
                            } else {
                                nums[count] = Utils.dp2px(Float.parseFloat(split[count]));
                            }
                            count++;
                        }
                    } catch (Exception e) {
                    }
                    // count reaches four only if every value parsed. A failure on the third value
                    // leaves count at 2, so the whole rect is rejected rather than partly filled.
                    if (count == split.length) {
                        rect= new ViewRect();
                        rect.setLeft(nums[0]);
                        rect.setTop(nums[1]);
                        rect.setRight(nums[2]);
                        rect.setBottom(nums[3]);
                    }else {
                        rect=null;
                    }
                } else {
                    String message=ByteStringDecoder.decode(new byte[]{}, 250)+split.length;
                    VVLog.e(StringDecoder.decode(new byte[]{}, 121), message);
                }
            } else {
                VVLog.e(StringDecoder.decode(new byte[]{}, 134), ByteStringDecoder.decode(new byte[]{}, 52));
            }
        }
        return rect;
    }

    /**
     *  Rp -> px转换
     */
    public static int dpOrRpToPx(VafContext context, double value) {
        int result;
        // Without a context or a ViewManager, the value is only truncated, with no unit
        // conversion: for example, 12.7 becomes 12.
        if (null == context) {
            result = (int) value;
        } else {
            ViewManager vm = context.getViewManager();
            if (null != vm) {
                result = vm.rp2px(value);
            } else {
                result = (int) value;
            }
        }
        return result;
    }

    /**
     * 从 actionParam 中读取指定字段的值
     */
    public static String getActionParamValue(ViewBase viewBase){
        String result = "";
        if (viewBase != null) {
            String actionParam = viewBase.getActionParam();
            // Returns "" when viewBase is null, when the action parameter is empty by either
            // TextUtils check, or when it is not valid JSON. Otherwise it returns JsonParserUtil's
            // value for one decoded key.
            if (!TextUtils.isEmpty(actionParam) && !com.vivo.advv.TextUtils.isEmpty(actionParam)) {
                String actionValue = "";
                try {
                    JSONObject actionObject = new JSONObject(actionParam);
                    String key = ByteStringDecoder.decode(new byte[]{}, 5);
                    actionValue = JsonParserUtil.getString(key,actionObject);
                } catch (Exception e) {
                }
                result = actionValue;
            }
        }
        return result;
    }

    public static int[] getExpressSize(int mateiralMode){
        // Width and height per material mode. Modes 5, 6 and any unlisted mode get 240 by 210.
        // getScaleRatio uses only the width, as a minimum.
        int[] size = {240, 210};
        switch (mateiralMode) {
            case 1:
                size = new int[]{240, 173};
                break;
            case 2:
                size = new int[]{240, 125};
                break;
            case 3:
                size = new int[]{240, 100};
                break;
            case 4:
                size = new int[]{240, 100};
                break;
            case 5:
                size = new int[]{240, 210};
                break;
            case 6:
                size = new int[]{240, 210};
                break;
            case 7:
                size = new int[] {131, 292};
                break;
            default:
                break;
        }
        return size;

    }
    public static float getScaleRatio(AdParams adParams, Context context, int mateiralMode) {
        float scaleRatio = 1.0f;
        if (adParams == null || context == null) {
            return scaleRatio;
        }
        // 获取屏幕宽度
        int screenWidth = NetworkUtils.px2dp(context, NetworkUtils.getScreenWidth(context));
        // A zero screen width would make the division below meaningless, so the ratio stays at 1.
        if (screenWidth == 0) {
            return scaleRatio;
        }
        int[] defaultSize = getExpressSize(mateiralMode);
        // 取配置宽度
        int width = 360;
        if (adParams != null && adParams.getNativeExpressWidth() != -1) {
            width = adParams.getNativeExpressWidth();
        }
        // Clamps the width to the screen width, or raises it to the mode's base width. For
        // example, on a 392 dp screen: no configured width (-1) gives 360/392 ≈ 0.918, a width of
        // 500 gives 1.0, and 200 in mode 1 gives 240/392 ≈ 0.612. On a screen narrower than 240
        // dp, a small width is raised to 240, so the ratio can exceed 1.
        if (width > screenWidth) {
            width = screenWidth;
        } else if (width < defaultSize[0]) {
            width = defaultSize[0];
        }
        scaleRatio = width / (float) screenWidth;

        return scaleRatio;
    }

}
