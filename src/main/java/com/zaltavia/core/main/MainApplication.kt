/*
 * Prepares process-wide state before any screen starts: the application reference the utils read,
 * activity tracking, and a first-run copy of the raw ad config into settings.
 */
package com.zaltavia.core.main

import android.app.Application
import com.zaltavia.frame.common.manager.ActivityManager
import com.zaltavia.utils.AppInfoUtils
import com.zaltavia.utils.sp.SPUtils

class MainApplication : Application() {

    override fun onCreate() {
        super.onCreate()
        // Must run first, since SPUtils below reads this field.
        AppInfoUtils.app = this
        ActivityManager.getInstance().register(this)
        // The first start stores the shipped ad config, so the draw-video screen has ads to load.
        if (SPUtils.getInstance().get("ad_express_draw_new", "").isNullOrEmpty()) {
            SPUtils.getInstance().put("ad_express_draw_new", resources.openRawResource(R.raw.ad_express_draw_new).bufferedReader().readText())
        }
    }
}
