/*
 * Replacement for the GIF API client library's UI helper.
 */
package com.ixdarex.android.core.util;

import android.content.Context;

public class AbstractUIUtils {

    public static int dpToPx(Context context, float dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
