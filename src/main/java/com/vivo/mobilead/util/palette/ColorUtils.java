/*
 * Color arithmetic for the palette code: source-over compositing, alpha replacement, relative
 * luminance and contrast ratio, RGB to HSL conversion, and a search for the lowest foreground
 * alpha that reaches a contrast target. The contrast calculation and the alpha search need an
 * opaque background, and a translucent foreground is composited onto it before measuring.
 */
package com.vivo.mobilead.util.palette;

import android.graphics.Color;

import strings.decode.runtime.codec.core.StringDecoder;
import strings.decode.runtime.codec.core.ByteStringDecoder;

/**
 * 颜色相关的实用方法
 */

public class ColorUtils {
    /**
     * Integer source-over for one channel. The foreground is weighted by its alpha, the background
     * by its own alpha and by what the foreground lets through, and the sum is divided by the
     * output alpha. A zero output alpha returns 0 instead of dividing by zero.
     */
    private static int blendComponent(final int fg, final int fgAlpha, final int bg,
                                      final int bgAlpha, final int outAlpha) {
        if (outAlpha == 0) {
            return 0;
        }
        return (255 * fgAlpha * fg + bgAlpha * bg * (255 - fgAlpha)) / (255 * outAlpha);
    }

    /**
     * Output alpha of source-over. For example, src 128 over dst 0 gives 255 - 255*127/255 = 128,
     * and any src over an opaque dst gives 255.
     */
    private static int blendAlpha(final int src, final int dst) {
        return 255 - (((255 - dst) * (255 - src)) / 255);
    }

    /**
     * 将 src 合成到 dst 上的结果颜色
     */
    public static int compositeColors(final int src, final int dst) {
        final int srcAlpha = Color.alpha(src);
        final int dstAlpha = Color.alpha(dst);
        final int outAlpha = blendAlpha(srcAlpha, dstAlpha);

        final int r = blendComponent(Color.red(src), srcAlpha,
                Color.red(dst), dstAlpha, outAlpha);
        final int g = blendComponent(Color.green(src), srcAlpha,
                Color.green(dst), dstAlpha, outAlpha);
        final int b = blendComponent(Color.blue(src), srcAlpha,
                Color.blue(dst), dstAlpha, outAlpha);

        return Color.argb(outAlpha, r, g, b);
    }

    /**
     * 获取带有 alpha 的颜色值
     * @param color 颜色（RGB）
     * @param alpha 透明度（0-255）
     * @return 带有alpha 的颜色值
     * @throws java.lang.IllegalArgumentException 如果 alpha < 0 或者 > 255
     */
    public static int withAlpha(final int color, final int alpha){
        if (alpha < 0 || alpha > 255) {
            throw new IllegalArgumentException(ByteStringDecoder.decode(new byte[]{}, 188));
        }

        // & binds tighter than |, so the RGB bits are kept and only the top byte is replaced. For
        // example, 0xFF112233 with alpha 0x80 gives 0x80112233.
        return color & 0x00FFFFFF | (alpha << 24);
    }

    /**
     * Calculate the luminance for the color
     * 计算颜色的亮度
     *
     * @param rgb 颜色值，每个分量为8位（0..255）
     * @return 亮度 [0..1]
     */
    public static double calculateLuminance(int rgb) {
        final int red = Color.red(rgb);
        // Each channel is scaled to 0..1 and linearized. Small values are divided by 12.92, and
        // the rest follow the 2.4 power curve. The three weights sum to 1, so white gives 1.0 and
        // black gives 0.0.
        double redLuminance = (double) red / 255.0;
        redLuminance = redLuminance < 0.03928 ? redLuminance / 12.92 :
                Math.pow((redLuminance + 0.055) / 1.055, 2.4);

        final int green = Color.green(rgb);
        double greenLuminance = (double) green / 255.0;
        greenLuminance = greenLuminance < 0.03928 ? greenLuminance / 12.92 :
                Math.pow((greenLuminance + 0.055) / 1.055, 2.4);

        final int blue = Color.blue(rgb);
        double blueLuminance = (double) blue / 255.0;
        blueLuminance = blueLuminance < 0.03928 ? blueLuminance / 12.92 :
                Math.pow((blueLuminance + 0.055) / 1.055, 2.4);

        return (redLuminance * 0.2126) + (greenLuminance * 0.7152) + (blueLuminance * 0.0722);
    }

    /**
     * 计算颜色对比度之间的比率。
     * @param foreground 前景颜色（任意的 alpha）
     * @param background 背景颜色（必须不带 alpha）
     */
    public static double calculateContrast(final int foreground, final int background) {
        if (Color.alpha(background) != 255) {
            throw  new IllegalArgumentException(ByteStringDecoder.decode(new byte[]{}, 77));
        }
        double luminance1 = ColorUtils.calculateLuminance(foreground);
        // 如果前景色不透明，可以使用常规计算
        if (Color.alpha(foreground) < 255) {
            // 如果前景色不是不透明的，我们将在背景上合成它 在计算对比度之前
            luminance1 = calculateLuminance(compositeColors(foreground, background));
        }
        double luminance2 = calculateLuminance(background);
        // Adding 0.05 to both sides keeps the ratio finite for black. The result runs from 1 for
        // equal luminance up to 21 for white against black (1.05 / 0.05).
        return (Math.max(luminance1, luminance2) + 0.05) / (Math.min(luminance1, luminance2) + 0.05);
    }

    /**
     * The loop stops once the alpha interval is at most 10 wide. Halving from 255 gets there after
     * about five steps, well within the iteration bound.
     */
    private static final int MIN_ALPHA_SEARCH_MAX_ITERATIONS = 10;
    private static final int MIN_ALPHA_SEARCH_PRECISION = 10;

    /**
     * 搜索可综合为不透明背景的最小 alpha 值 能获得所需的对比度比率。
     * @param foreground 前景颜色
     * @param background 实心背景颜色。
     * @param minContrastRatio 可接受的最小对比度比率
     * @return alpha 值在 0-255 之间；如果无法达到最小则为 -1
     * 对比。
     */
    public static int findMinAlphaForContrast(final int foreground, final int background,
                                              final float minContrastRatio) {
        if (Color.alpha(background) != 255) {
            throw  new IllegalArgumentException(StringDecoder.decode(new byte[]{}, 46));
        }

        int testForegroundAlpha = 255;
        int testForeground = ColorUtils.withAlpha(foreground, testForegroundAlpha);
        double testRatio = ColorUtils.calculateContrast(testForeground, background);
        if (testRatio < minContrastRatio) {
            // 如果完全不透明的前景色甚至无法达到最小 我们根本没法做什么！
            return -1;
        }

        // 二分查找满足对比度的最小 alpha
        int numIterations = 0;

        int maxAlphaRange = 255;
        int minAlphaRange = 0;

        // maxAlphaRange only ever holds 255, which passed the check above, or a tested alpha that
        // met the ratio. So the returned value always reaches minContrastRatio. minAlphaRange
        // holds the highest alpha seen to fail.
        while (numIterations <= MIN_ALPHA_SEARCH_MAX_ITERATIONS &&
                (maxAlphaRange - minAlphaRange) > MIN_ALPHA_SEARCH_PRECISION) {
            final int testAlpha = (minAlphaRange + maxAlphaRange) / 2;

            testForeground = ColorUtils.withAlpha(foreground, testAlpha);
            testRatio = ColorUtils.calculateContrast(testForeground, background);

            if (testRatio < minContrastRatio) {
                minAlphaRange = testAlpha;
            } else {
                maxAlphaRange = testAlpha;
            }
            numIterations++;
        }
        return maxAlphaRange;
    }


    /**
     * RGB位转换为 HSL（色相、饱和度、亮度）中的 HSL。结果将作为长度为 3 的数组输出。
     */
    public static void rgbToHsl(int r, int g, int b, float[] hsl){
        final float rf = r / 255f;
        final float gf = g / 255f;
        final float bf = b / 255f;

        final float max = Math.max(rf, Math.max(gf, bf));
        final float min = Math.min(rf, Math.min(gf, bf));
        final float deltaMaxMin = max - min;
        float h,s;
        float l = (max + min) / 2f;
        // Gray has no hue or saturation, and this branch also avoids dividing by a zero
        // deltaMaxMin.
        if(max == min){
            // 这意味着颜色是灰色的 RGB 无彩色区域 R = G = B。
            h = s = 0f;
        }else {
            if(max == rf){
                // The red sector can give a negative value, for example when blue exceeds green.
                // Java's % keeps the sign, so a negative hue is corrected below.
                h = ((gf - bf) / deltaMaxMin) % 6f;
            }else if(max == gf){
                h = ((bf - rf) / deltaMaxMin) + 2f;
            }else {
                // For pure blue the hue is 0 + 4 = 4 sectors, which becomes 240 degrees below.
                h = ((rf - gf) / deltaMaxMin) + 4f;
            }

            // For pure red (255, 0, 0): max 1, min 0 and l 0.5, so s = 1 / (1 - 0) = 1 and h = 0.
            s = deltaMaxMin / (1f - Math.abs(2f * l - 1f));
        }
        h = (h * 60f) % 360f;
        if(h < 0){
            h += 360f;
        }
        // Clamping absorbs float rounding that could push values slightly outside their ranges.
        hsl[0] = clamp(h, 0f, 360f);
        hsl[1] = clamp(s, 0f, 1f);
        hsl[2] = clamp(l, 0f, 1f);
    }

    public static void colorToHsl(int color, float[] hsl){
        // Alpha is ignored, and only the red, green and blue bytes are converted.
        rgbToHsl(Color.red(color),Color.green(color),Color.blue(color),hsl);
    }

    private static float clamp(float value, float min, float max) {
        if (value < min) {
            return min;
        } else if (value > max) {
            return max;
        }
        return value;
    }
}
