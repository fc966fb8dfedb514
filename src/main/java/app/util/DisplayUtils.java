/*
 * Converts density-independent pixels to device pixels: at density 2.0, 16 dp gives 32 px.
 */
package app.util;

import android.content.Context;

public abstract class DisplayUtils {

    /**
     * DP->PX(端末依存)
     *
     * @param dp
     * @return PX(端末依存)
     */
    public static float dpToPx(Context context, float dp) {
        return dp * context.getResources().getDisplayMetrics().density;
    }

}
