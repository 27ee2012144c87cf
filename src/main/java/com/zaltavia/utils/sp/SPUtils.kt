/*
 * Reads and writes settings in the private app_settings file. The file is fetched through
 * AppInfoUtils.app on each access, so this works only once the application has set that field.
 */
package com.zaltavia.utils.sp

import android.content.Context
import com.zaltavia.utils.AppInfoUtils

/**
 * The app's settings, kept in one SharedPreferences file.
 */
class SPUtils private constructor() {

    companion object {
        private val instance = SPUtils()

        fun getInstance(): SPUtils {
            return instance
        }
    }

    private val prefs
        get() = AppInfoUtils.app.getSharedPreferences("app_settings", Context.MODE_PRIVATE)

    fun get(key: String, default: String): String? {
        return prefs.getString(key, default)
    }

    fun get(key: String, default: Int): Int {
        return prefs.getInt(key, default)
    }

    fun put(key: String, value: String) {
        // apply commits to memory at once and writes to disk in the background.
        prefs.edit().putString(key, value).apply()
    }
}
