/*
 * Reduces an image's pixels to a small set of representative colors by median-cut splitting of the
 * RGB cube. The constructor first quantizes every pixel to a 15-bit index (5 bits each for red,
 * green and blue) and builds a histogram. It then drops colors the filters reject and collects the
 * remaining distinct indices in ascending order in colorIndex. When there are at most maxColors of
 * them, each becomes its own swatch. Otherwise ColorBox ranges over colorIndex are split
 * repeatedly, largest volume first, and each box's population-weighted average becomes a swatch.
 * Boxes reorder slices of the shared colorIndex and read pixelCounts, so their index ranges must
 * stay disjoint.
 */
package com.vivo.mobilead.util.palette;

import android.graphics.Color;

import strings.decode.runtime.codec.core.ByteStringDecoder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Comparator;
import java.util.List;
import java.util.PriorityQueue;

public final class ColorCutQuantizer {

    /**
     * Histogram indexed by the 15-bit color. Colors rejected by the filters are reset to 0.
     */
    public final int[] pixelCounts;
    /**
     * Distinct surviving colors. ColorBox instances sort slices of this array in place.
     */
    public final int[] colorIndex;
    public final List<Palette.Swatch> swatches;

    public final Palette.ColorFilter[] filters;

    private final float[] hslTemp = new float[3];

    /**
     * Puts larger volumes first. The subtraction cannot overflow because a volume is at most
     * 32*32*32 = 32768.
     */
    private static final Comparator<ColorBox> VOLUME_COMPARATOR = new Comparator<ColorBox>() {
        @Override
        public int compare(ColorBox lhs, ColorBox rhs) {
            return rhs.getVolume() - lhs.getVolume();
        }
    };

    public ColorCutQuantizer(int[] pixels, int maxColors, Palette.ColorFilter[] filters) {
        this.filters = filters;
        // 32768 = 2^15, one slot for every possible 5-5-5 index.
        pixelCounts = new int[32768];

        // 提取要使用的32768 种颜色 以及每种颜色的像素数
        for (int i = 0; i < pixels.length; i++) {
            int quantizeColor = quantizeColor(pixels[i]);
            // Overwrites the caller's array with the quantized values.
            pixels[i] = quantizeColor;
            // 现在我们将量化后的颜色作为索引，在 count 数组内
            // 记录一下该种颜色出现的次数
            pixelCounts[quantizeColor] = pixelCounts[quantizeColor] + 1;
        }

        // 现在我们遍历所有颜色，剔除我们不想要的颜色
        int distinctColorCount = 0;
        for (int color = 0; color < pixelCounts.length; color++) {
            // Filtering runs once per distinct color rather than once per pixel.
            if (pixelCounts[color] > 0 && shouldIgnoreIndex(color)) {
                pixelCounts[color] = 0;
            }
            if (pixelCounts[color] > 0) {
                distinctColorCount++;
            }
        }
        // 重新构造不同颜色的数组
        colorIndex = new int[distinctColorCount];
        int distinctColorIndex = 0;
        // 将各种颜色的索引都放入一个数组中
        for (int color = 0; color < pixelCounts.length; color++) {
            if (pixelCounts[color] > 0) {
                colorIndex[distinctColorIndex++] = color;
            }
        }
        // 颜色数量不超过 maxColors 时直接使用所有颜色
        if (distinctColorCount <= maxColors) {
            // 不需要量化
            swatches = new ArrayList<>();
            for (int color : colorIndex) {
                swatches.add(new Palette.Swatch(indexToColor(color), pixelCounts[color]));
            }
        } else {
            // 排队量化
            swatches = quantize(maxColors);
        }

    }

    /**
     * Quantizes a color (obtained from the RGB bitmap) to the internal format
     * 将颜色（从rgb位图中获取该颜色）量化到内部格式
     */
    private static int quantizeColor(int rgb) {
        // 每个分量从 8 位转换到 5 位
        final int r = modifyWordWidth(Color.red(rgb), 8, 5);
        final int g = modifyWordWidth(Color.green(rgb), 8, 5);
        final int b = modifyWordWidth(Color.blue(rgb), 8, 5);
        // Keeps the top 5 bits of each channel. For example, (255, 128, 0) gives r=31, g=16, b=0,
        // and the index is 31<<10 | 16<<5 | 0 = 32256.
        return r << (5 + 5) | g << (5) | b;
    }

    /**
     * Main quantization method
     * 主量化方法
     */
    private List<Palette.Swatch> quantize(int maxColors) {

        // Create the priority queue which is sorted by volume descending.This means we always
        // 创建按体积降序排列的优先队列。这意味着我们总是去
        // split the largest box in the queue
        // 在队列中拆分最大的框
        final PriorityQueue<ColorBox> pq = new PriorityQueue<>(maxColors, VOLUME_COMPARATOR);

        // To start, offer a box which contains all of the colors
        // 首先，提供一个包含所有颜色的框
        pq.offer(new ColorBox(0, colorIndex.length - 1));

        // Now go through the boxes, splitting them until we have reached maxColors or there are no
        // more boxes to split
        // 现在，检查这些框，拆分它们，直到达到 maxColors 或不再框可拆分
        splitBoxes(pq, maxColors);

        // Finally, return the average colors of the color boxes
        // 最后，返回颜色框的平均色 -- 最多 maxColors，不一定都在 swatch 中
        return createSwatches(pq);
    }

    private boolean shouldIgnoreIndex(int index) {
        int color = indexToColor(index);
        ColorUtils.colorToHsl(color, hslTemp);
        return shouldIgnoreColor(color,hslTemp);
    }

    /**
     * Obtain the swatches from the {@link ColorCutQuantizer}.
     *
     * @return this returns {list of {@link Palette.Swatch} objects}
     */
    public List<Palette.Swatch> getSwatches() {
        return swatches;
    }

    /**
     * Iterate through the {@link java.util.Queue}, popping
     * {@link ColorBox} objects from the queue
     * and splitting them. Once split, the new box and the remaining box are offered back to the
     * queue.
     *
     * @param queue {@link java.util.PriorityQueue} to poll for boxes
     * @param maxSize Maximum amount of boxes to split
     */
    private void splitBoxes(final PriorityQueue<ColorBox> queue, final int maxSize) {
        // Each pass removes one box and adds two, so the queue grows by one per pass until it
        // holds maxSize boxes or the largest-volume box holds a single color.
        while (queue.size() < maxSize) {
            final ColorBox colorBox = queue.poll();

            // A box is split only when it holds more than one color. splitBox shrinks colorBox to
            // the lower part and returns the upper part, so both are offered back, and the queue
            // orders them by their new volumes.
            if (colorBox != null && colorBox.canSplit()) {
                // 当vbox有更多可拆分的颜色时，拆分它并重新排队两个结果框
                queue.offer(colorBox.splitBox());
                queue.offer(colorBox);
            } else {
                // 如果我们无法拆分下一个框，则退出
                return;
            }
        }
    }

    private List<Palette.Swatch> createSwatches(final Collection<ColorBox> colorBoxes) {
        // Can return fewer swatches than boxes, because the averaged colors are filtered again. A
        // box average is a new color, so it can be rejected even though every color in the box
        // passed.
        final ArrayList<Palette.Swatch> swatches = new ArrayList<>(colorBoxes.size());
        for (ColorBox colorBox : colorBoxes) {
            final Palette.Swatch swatch = colorBox.getAverageSwatch();
            if (!shouldIgnoreSwatch(swatch)) {
                swatches.add(swatch);
            }
        }
        return swatches;
    }

    /**
     * Moves the chosen component into the most significant (red) field of each index in
     * a[lower..upper], so that a plain integer sort orders by that component. The swap is its own
     * inverse, so a second call restores the original indices. For example, under green, r=3,
     * g=20, b=7 becomes r=20, g=3, b=7. Red needs no change. The round trip through packedToRgb
     * and quantizeColor is lossless, because widening 5 bits to 8 is a left shift by 3 and
     * narrowing back is a right shift by 3.
     */
    public static void modifySignificantOctet(int[] a, int dim, int lower, int upper) {
        switch (dim) {
            // Red
            case com.vivo.mobilead.util.palette.ColorCutQuantizer.COMPONENT_RED:
                break;
            // Green
            case com.vivo.mobilead.util.palette.ColorCutQuantizer.COMPONENT_GREEN:
                // 我们需要对数组就地修改一个八位位组，然后再重新排列
                // 所以我们交换红色和绿色的位置后再次对索引进行编码
                for (int i = lower; i <= upper; i++) {
                    final int color = a[i];
                    a[i] = quantizeColor(packedToRgb(
                            getGreenIndex(color), getRedIndex(color), getBlueIndex(color)));
                }
                break;
            // Blue
            case com.vivo.mobilead.util.palette.ColorCutQuantizer.COMPONENT_BLUE:
                // 我们需要对数组就地修改一个八位位组，然后再重新排列
                // 然后我们再次对索引进行编码，以交换红色和蓝色位置
                for (int i = lower; i <= upper; i++) {
                    final int color = a[i];
                    a[i] = quantizeColor(packedToRgb(
                            getBlueIndex(color), getGreenIndex(color), getRedIndex(color)));
                }
                break;
        }
    }

    private boolean shouldIgnoreSwatch(final Palette.Swatch swatch) {
        return shouldIgnoreColor(swatch.getRgb(), swatch.getHsl());
    }

    private boolean shouldIgnoreColor(final int color, final float[] hslColor) {
        // With no filters every color is kept. Otherwise a single rejecting filter is enough to
        // ignore the color.
        if (filters != null && filters.length > 0) {
            for (Palette.ColorFilter filter : filters) {
                if (!filter.isAllowed(color, hslColor)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Widens 5-bit components to 8 bits by shifting left 3, so 31 becomes 248. Color.rgb makes the
     * result opaque.
     */
    public static int packedToRgb(int r, int g, int b) {
        return Color.rgb(modifyWordWidth(r, 5, 8),
                modifyWordWidth(g, 5, 8),
                modifyWordWidth(b, 5, 8));
    }

    /**
     * Represents a tightly fitting box around a color space.
     */
    public class ColorBox {
        // inclusive
        // 框在颜色数组中的较低索引
        private int lowerIndex;

        // inclusive
        // 框在颜色数组中的上部索引
        private int upperIndex;

        // 框中的像素数量
        private int population;

        /**
         * Bounds of the box in 5-bit component units, set by fitBox from the colors in the current
         * index range.
         */
        private int minRed, maxRed;
        private int minGreen, maxGreen;
        private int minBlue, maxBlue;

        public ColorBox(int lowerIndex, int upperIndex) {
            this.lowerIndex = lowerIndex;
            this.upperIndex = upperIndex;
            fitBox();
        }

        /**
         * Counts the 5-bit grid cells the box spans. For example, red 2..5, green 0..0 and blue
         * 10..11 give 4*1*2 = 8. The queue ranks boxes by this value, not by population.
         */
        public final int getVolume() {
            return (maxRed - minRed + 1) * (maxGreen - minGreen + 1)
                    * (maxBlue - minBlue + 1);
        }

        /**
         * True when the range holds more than one distinct color, which findSplitPoint needs so
         * that both halves are non-empty.
         */
        public final boolean canSplit() {
            return getColorCount() > 1;
        }

        public final int getColorCount() {
            return 1 + upperIndex - lowerIndex;
        }

        /**
         * 根据上下索引之间的颜色重新计算框的颜色边界和像素数量。
         */
        public final void fitBox() {
            // Must run again whenever lowerIndex or upperIndex changes, because volume and the
            // split axis depend on these bounds.
            final int[] colors = colorIndex;
            final int[] hist = pixelCounts;
            int minRed, minGreen, minBlue;
            minRed = minGreen = minBlue = Integer.MAX_VALUE;
            int maxRed, maxGreen, maxBlue;
            maxRed = maxGreen = maxBlue = Integer.MIN_VALUE;
            int count = 0;

            for (int i = lowerIndex; i <= upperIndex; i++) {
                final int color = colors[i];
                // Population sums pixel counts, not the number of distinct colors.
                count += hist[color];

                final int r = getRedIndex(color);
                final int g = getGreenIndex(color);
                final int b = getBlueIndex(color);

                if (r > maxRed) {
                    maxRed = r;
                }
                if (r < minRed) {
                    minRed = r;
                }
                if (g > maxGreen) {
                    maxGreen = g;
                }
                if (g < minGreen) {
                    minGreen = g;
                }
                if (b > maxBlue) {
                    maxBlue = b;
                }
                if (b < minBlue) {
                    minBlue = b;
                }
            }

            this.minRed = minRed;
            this.maxRed = maxRed;
            this.minGreen = minGreen;
            this.maxGreen = maxGreen;
            this.minBlue = minBlue;
            this.maxBlue = maxBlue;
            this.population = count;
        }

        /**
         * 划分盒子
         *
         * @return 新建 {@link ColorBox}
         */
        public final ColorBox splitBox() {
            if (!canSplit()) {
                throw new IllegalStateException(ByteStringDecoder.decode(new byte[]{}, 17));
            } else {
                // 找出要分割的部分
                final int splitPoint = findSplitPoint();

                // The new box takes splitPoint+1..upperIndex. Because findSplitPoint sorted the
                // range along the longest axis, the lower part holds the smaller values of that
                // component.
                final ColorBox newBox = new ColorBox(splitPoint + 1, upperIndex);

                // Now change this box's upperIndex and recompute the color boundaries
                // 现在改变这个盒子的上索引并重新计算颜色边界
                upperIndex = splitPoint;
                // Runs after newBox has been built from the old upperIndex, and refits this box to
                // lowerIndex..splitPoint.
                fitBox();

                return newBox;
            }
        }

        /**
         * @return 框内颜色范围最大的分量，沿该分量分割盒子
         */
        public final int getLongestAxis() {
            final int redLength = maxRed - minRed;
            final int greenLength = maxGreen - minGreen;
            final int blueLength = maxBlue - minBlue;

            // Ties go to red, then green.
            if (redLength >= greenLength && redLength >= blueLength) {
                return COMPONENT_RED;
            } else if (greenLength >= redLength && greenLength >= blueLength) {
                return COMPONENT_GREEN;
            } else {
                return COMPONENT_BLUE;
            }
        }

        /**
         * 分割框
         *
         * @return 沿最长轴的总体中间点的索引
         */
        public final int findSplitPoint() {
            final int longestDimension = getLongestAxis();
            final int[] colors = colorIndex;
            final int[] hist = pixelCounts;

            // 我们需要沿着最长的维度查找中点
            // 在视觉上是对那个维度上的长方体体积进行一分为二的平均值。
            modifySignificantOctet(colors, longestDimension,
                    lowerIndex, upperIndex);

            // Packed indices sort by red first. So the longest component is swapped into the red
            // field, the slice is sorted, and the components are swapped back. Only this box's
            // slice is reordered.
            Arrays.sort(colors, lowerIndex, upperIndex + 1);

            modifySignificantOctet(colors, longestDimension,
                    lowerIndex, upperIndex);

            // Walks the cumulative pixel count to the first color that reaches half the
            // population. For example, counts 1, 1, 10 over three colors give population 12 and
            // midpoint 6. The running total first reaches 6 at the third color, and Math.min pulls
            // the split back to the second, so the upper box keeps one color.
            final int midPoint = population / 2;
            for (int i = lowerIndex, count = 0; i <= upperIndex; i++) {
                count += hist[colors[i]];
                if (count >= midPoint) {
                    // Capping at upperIndex - 1 keeps the new box starting at splitPoint + 1 from
                    // ever being empty.
                    return Math.min(upperIndex - 1, i);
                }
            }

            return lowerIndex;
        }

        /**
         * Average the colors in this box.
         *
         * @return A new :class:`Swatch` with the averaged color
         */
        public final Palette.Swatch getAverageSwatch() {
            final int[] colors = colorIndex;
            final int[] hist = pixelCounts;
            int redSum = 0;
            int greenSum = 0;
            int blueSum = 0;
            int totalPopulation = 0;

            for (int i = lowerIndex; i <= upperIndex; i++) {
                final int color = colors[i];
                final int colorPopulation = hist[color];

                totalPopulation += colorPopulation;
                redSum += colorPopulation * getRedIndex(color);
                greenSum += colorPopulation * getGreenIndex(color);
                blueSum += colorPopulation * getBlueIndex(color);
            }


            // Weighted mean of the 5-bit components, rounded before widening. For example, 3
            // pixels at red 10 and 1 at red 14 give 44/4 = 11.
            final int redMean = Math.round(redSum / (float) totalPopulation);
            final int greenMean = Math.round(greenSum / (float) totalPopulation);
            final int blueMean = Math.round(blueSum / (float) totalPopulation);

            return new Palette.Swatch(packedToRgb(redMean, greenMean, blueMean), totalPopulation);
        }

    }

    /**
     * Converts a 15-bit index to an opaque color with 8 bits per channel.
     */
    private static int indexToColor(int index) {
        return packedToRgb(getRedIndex(index), getGreenIndex(index), getBlueIndex(index));
    }

    /**
     * Rescales by shifting, then masks the result to targetWidth bits. For example, 200 narrowed
     * from 8 to 5 bits is 200 >> 3 = 25, and 25 widened from 5 to 8 bits is 25 << 3 = 200.
     * Narrowing keeps only the top bits, so the low bits are lost.
     */
    public static int modifyWordWidth(int value, int currentWidth, int targetWidth) {
        final int newValue;
        if (targetWidth > currentWidth) {
            // If we're approximating up in word width, we'll shift up
            final int shift = targetWidth - currentWidth;
            newValue = value << shift;
        } else {
            // Else, we will just shift and keep the MSB
            final int shift = currentWidth - targetWidth;
            newValue = value >> shift;
        }
        return newValue & ((1 << targetWidth) - 1);
    }

    /**
     * Axis identifiers returned by getLongestAxis and matched by modifySignificantOctet. Only the
     * fact that they differ matters.
     */
    public static final int COMPONENT_RED = -3;
    public static final int COMPONENT_GREEN = -2;
    public static final int COMPONENT_BLUE = -1;

    /**
     * Field extractors for the 5-5-5 layout. For example, 32256 gives red 31, green 16 and blue 0.
     */
    public static int getBlueIndex(int signedBits) {
        return signedBits & ((1 << 5) - 1);
    }

    public static int getGreenIndex(int signedBits) {
        return (signedBits >> 5) & ((1 << 5) - 1);
    }

    public static int getRedIndex(int signedBits) {
        return (signedBits >> (5 + 5)) & ((1 << 5) - 1);
    }
}
