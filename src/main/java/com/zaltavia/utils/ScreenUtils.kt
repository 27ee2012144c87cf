/*
 * Screen size in pixels from the application's display metrics, read fresh on every call.
 */
package com.zaltavia.utils

object ScreenUtils {

    fun getScreenWidth(): Int {
        return AppInfoUtils.app.resources.displayMetrics.widthPixels
    }

    fun getScreenHeight(): Int {
        return AppInfoUtils.app.resources.displayMetrics.heightPixels
    }
}
