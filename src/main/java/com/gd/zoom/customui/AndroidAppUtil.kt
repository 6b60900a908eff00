/*
 * Converts dp to pixels with the display density, adding 0.5 before truncating so positive results
 * round to nearest.
 */
package com.gd.zoom.customui

import android.content.Context
import android.util.DisplayMetrics

object AndroidAppUtil {

    @JvmStatic
    fun dpToPx(context: Context, dp: Float): Int {
        val displayMetrics: DisplayMetrics = context.resources.displayMetrics
        return (dp * displayMetrics.density + 0.5f).toInt()
    }

}
