/*
 * A holder that cannot be instantiated, with two types: a filter deciding from RGB and HSL whether
 * a colour may be used, and a swatch pairing an RGB colour with its pixel count.
 */
package com.vivo.mobilead.util.palette;

/**
 * 调色板：{@link ColorCutQuantizer} 量化出的颜色样本及其过滤器
 */
public final class Palette {

    private Palette() {
    }

    /**
     * 过滤不参与取色的颜色
     */
    public interface ColorFilter {
        boolean isAllowed(int rgb, float[] hsl);
    }

    /**
     * 一种颜色及其像素数
     */
    public static final class Swatch {
        private final int rgb;
        private final int population;
        /**
         * Computed on the first getHsl call and then kept; the same array is returned every time,
         * so changing it changes the swatch's later results.
         */
        private float[] hsl;

        public Swatch(int rgb, int population) {
            this.rgb = rgb;
            this.population = population;
        }

        public int getRgb() {
            return rgb;
        }

        public float[] getHsl() {
            if (hsl == null) {
                hsl = new float[3];
                ColorUtils.colorToHsl(rgb, hsl);
            }
            return hsl;
        }
    }
}
