/*
 * Global access to the application and to the class name of the newest live activity.
 */
package com.zaltavia.utils

import android.app.Application
import com.zaltavia.frame.common.manager.ActivityManager

object AppInfoUtils {

    /**
     * The application, set when it starts; the utils use it as their context.
     */
    lateinit var app: Application

    fun getTopActivityName(): String {
        // Throws when no activity is alive.
        return ActivityManager.getInstance().currentActivity().javaClass.name
    }
}
