/*
 * Status bar styling for screens that draw edge to edge.
 */
package com.zaltavia.utils

import android.app.Activity
import android.graphics.Color
import android.view.View

object StatusBarUtils {

    /**
     * Lets the content draw under a transparent status bar.
     */
    fun transparencyBar(activity: Activity) {
        activity.window.statusBarColor = Color.TRANSPARENT
        // Both flags change only the layout, so the bar stays visible while content extends under
        // it.
        activity.window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
    }
}
