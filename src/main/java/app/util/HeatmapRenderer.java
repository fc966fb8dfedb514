/*
 * Turns positioned Wi-Fi measurements into a colored heatmap bitmap. interpolateColors and its two
 * wrappers build a 256-entry color table, and createGradientBitmap draws such a table as a
 * one-pixel-high strip. renderHeatmap gives each item a circular area of influence whose radius
 * grows as the percentage from WifiUtils falls. It accumulates a distance-weighted intensity per
 * pixel, then maps the weighted mean through the color table and fades pixels that have little
 * total weight. renderNormalizedHeatmap moves items onto the fixed normalization grid before
 * rendering.
 */
package app.util;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;

import java.util.ArrayList;
import java.util.List;

import net.i.akihiro.simplewifianalyzer.data.HeatmapItem;
import net.i.akihiro.simplewifianalyzer.data.MyConnectInfo;

public abstract class HeatmapRenderer {

    /**
     * Produces steps colors from fromColor toward toColor in equal channel increments; toColor
     * itself is never reached because the last step is steps - 1, so red 0 to 255 over 256 steps
     * ends at 254. Alpha is dropped, so every entry is opaque.
     */
    public static int[] interpolateColors(int fromColor, int toColor, int steps) {
        // Extract the color channels from the parameter color values
        int r1 = Color.red(fromColor), g1 = Color.green(fromColor), b1 = Color.blue(fromColor);
        int r2 = Color.red(toColor), g2 = Color.green(toColor), b2 = Color.blue(toColor);

        // Determine the amount by which to increment each color channel at every step
        float rc = (r2 - r1) / (float)steps;
        float gc = (g2 - g1) / (float)steps;
        float bc = (b2 - b1) / (float)steps;

        // Create and populate the 'in between' colors array
        int[] colors = new int[steps];
        for (int step = 0; step < steps; step ++) {
            colors[step] = Color.rgb((int)(r1 + rc * step), (int)(g1 + gc * step), (int)(b1 + bc * step));
        }

        return colors;
    }

    public static int[] parseGradient(String lowColor, String highColor) {
        // Color.parseColor throws IllegalArgumentException for a string it can't parse.
        return interpolateColors(Color.parseColor(lowColor), Color.parseColor(highColor), 256);
    }

    public static int[] defaultGradient() {
        return interpolateColors(Color.parseColor("#ff00ff00"), Color.parseColor("#ffff0000"), 256);
    }

    public static Bitmap createGradientBitmap(int colors[]) {
        return createGradientBitmap(colors, 256);
    }

    public static Bitmap createGradientBitmap(int colors[], int bitmapWidth) {
        int[] cols = new int[bitmapWidth];
        for (int i = 0; i < bitmapWidth; i++) {
            // Samples the table at i * colors.length / bitmapWidth, so 256 colors at width 256
            // give each pixel its own entry, and at width 128 every second entry is used.
            cols[i] = colors[(int)((i / (float)bitmapWidth) * colors.length)];
        }
        return Bitmap.createBitmap(cols, bitmapWidth, 1, Bitmap.Config.ARGB_8888);
    }

    public static Bitmap renderHeatmap(int areaWidth, int areaHeight, int alphaMax, float influence, List<HeatmapItem> items, int[] colors, int wifiType, int wiMin, int wiMax) {
        float dist, distratio, distdiff, falloff, radius, influenceInPx;
        float intensity;
        float[] alpha, weightedIntensity;
        int i, j, ii, index, w, h, colorIndex;
        int[] pixels;

        // influence is a fraction of the area width: width 1000 and influence 0.1 give 100 px.
        influenceInPx = areaWidth * influence;

        if (items == null || areaWidth <= 0 || areaHeight <= 0) {
            return null;
        }

        alpha = new float[areaWidth * areaHeight];
        weightedIntensity = new float[areaWidth * areaHeight];
        for (ii = 0; ii < items.size(); ii++) {
            HeatmapItem item = items.get(ii);
            Point point = new Point(item.getXValue(),item.getYValue());
            MyConnectInfo conn = item.getConnectInfo();

            // 最大値 － WiFi レベルから％値をつくる
            intensity = 100 - (wifiType == 2 ? WifiUtils.levelToPercent(conn.getLinkSpeed(), wiMin, wiMax) : WifiUtils.rssiToPercent(conn.getRssi(), wiMin, wiMax));

            // 強度に応じて影響半径を広げる
            radius = intensity / 100 * influenceInPx / 4 + influenceInPx;

            // 矩形領域を算出（円領域だが、ここでは正方形で考える）
            int startX = point.x - (int)Math.ceil(radius);
            int startY = point.y - (int)Math.ceil(radius);
            int endX = point.x + (int)Math.ceil(radius);
            int endY = point.y + (int)Math.ceil(radius);
            // The loops treat the end bounds as exclusive, so clamping them to the area size keeps
            // every index inside the arrays.
            if (startX < 0) startX = 0;
            if (startY < 0) startY = 0;
            if (endX > areaWidth) endX = areaWidth;
            if (endY > areaHeight) endY = areaHeight;

            for (j = startY; j < endY; j++) {
                for (i = startX; i < endX; i++) {
                    // 中心からの距離
                    dist = distance(i, j, point.x, point.y);
                    // 強度範囲内
                    if (dist < radius) {
                        // The weight is (r - d) * ((r - d) / r)^4: with r 110 and d 55 it is 55 *
                        // 0.0625 = 3.44, at the centre 110, and it falls toward 0 at the edge.
                        distratio = radius - dist;
                        falloff = distratio / radius;
                        // 中心から離れるほど影響が弱くなる
                        distdiff = distratio * falloff * falloff * falloff * falloff;
                        if (distdiff > 0) {
                            index = i + j * areaWidth;
                            // Intensity times weight and the weight itself are summed separately,
                            // so where circles overlap the second pass can divide them into a
                            // weighted mean.
                            weightedIntensity[index] += intensity * distdiff;
                            alpha[index] += distdiff;
                        }
                    }
                }
            }
        }

        // 指定した信号強度を色に変えて、Bitmap を完成させる
        pixels = new int[areaWidth * areaHeight];
        index = 0;
        for (h = 0; h < areaHeight; h ++) {
            for (w = 0; w < areaWidth; w ++) {
                if (alpha[index] > 0) {
                    // Turns the sum into the weighted mean: intensities 20 and 60 with equal
                    // weight give 40.
                    weightedIntensity[index] /= alpha[index];
                    // 強度に応じて、色を選ぶ
                    colorIndex = (int)(weightedIntensity[index] * 255 / alphaMax);
                    if (colorIndex < 0) {
                        colorIndex = 0;
                    } else if (colorIndex > 255) {
                        colorIndex = 255;
                    }
                    pixels[index] = colors[colorIndex];

                    // 影響が薄い場合は、色を薄める
                    if (alpha[index] >= 0 && alpha[index] < 1) {
                        pixels[index] &= 0x00ffffff;
                        pixels[index] |= (int)(alpha[index] * 255) << 24;
                    }
                } else {
                    // Pixels reached by no item stay fully transparent.
                    pixels[index] = 0;
                }
                index ++;
            }
        }

        // pixels is row-major, matching index = x + y * areaWidth above.
        return Bitmap.createBitmap(pixels, areaWidth, areaHeight, Bitmap.Config.ARGB_8888);
    }

    /**
     * Renders on the fixed NORMALIZATION_X by NORMALIZATION_Y grid with alphaMax 100, the top of
     * the intensity scale.
     */
    public static Bitmap renderNormalizedHeatmap(float influence, List<HeatmapItem> items, int[] colors, int wifiType, int wiMin, int wiMax) {
        List<HeatmapItem> normItems = new ArrayList<HeatmapItem>();
        int areaWidth, areaHeight;
        areaWidth = HeatmapItem.NORMALIZATION_X;
        areaHeight = HeatmapItem.NORMALIZATION_Y;

        for (int i = 0; i < items.size(); i ++) {
            // The normalized coordinates and area size are set on clone() results rather than on
            // the caller's list items.
            HeatmapItem item = items.get(i).clone();
            int xNorm = item.getNormalizationXValue();
            int yNorm = item.getNormalizationYValue();
            item.setXValue(xNorm);
            item.setYValue(yNorm);
            item.setAreaWidth(areaWidth);
            item.setAreaHeight(areaHeight);
            normItems.add(item);
        }
        return renderHeatmap(areaWidth, areaHeight, 100, influence, normItems, colors, wifiType, wiMin, wiMax);
    }

    /**
     * The result is truncated: (0,0) to (1,1) is 1.41 and gives 1, which decides the dist < radius
     * check.
     */
    private static int distance(int x1, int y1, int x2, int y2) {
        int x = x1 - x2;
        int y = y1 - y2;
        return (int)Math.sqrt(x * x + y * y);
    }

}
