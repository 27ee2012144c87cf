/*
 * Converts between dp and px, rounding half up: 10 dp at density 2.75 gives 27.5, rounded to 28
 * px.
 */
package com.zaltavia.utils

object DensityUtils {

    private val density: Float
        get() = AppInfoUtils.app.resources.displayMetrics.density

    fun dp2px(dp: Float): Int {
        return (dp * density + 0.5f).toInt()
    }

    fun px2dp(px: Int): Int {
        return (px / density + 0.5f).toInt()
    }
}
