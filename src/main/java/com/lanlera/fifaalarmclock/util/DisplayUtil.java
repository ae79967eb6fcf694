/*
 * Converts density-independent pixels to physical pixels with the system display density, rounding
 * to the nearest pixel. For example, 10 dp at density 1.5 gives 15.
 */
package com.lanlera.fifaalarmclock.util;

import android.content.res.Resources;

public class DisplayUtil {

    public static int dpToPx(int dp) {
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }
}
