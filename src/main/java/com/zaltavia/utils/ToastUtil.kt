/*
 * Shows toasts through the application context, so callers such as RespObserver need no activity.
 */
package com.zaltavia.utils

import android.widget.Toast

object ToastUtil {

    /**
     * A duration of 1 shows the toast long, anything else short.
     */
    fun showToast(msg: String?, duration: Int = 0) {
        Toast.makeText(AppInfoUtils.app, msg, if (duration == 1) Toast.LENGTH_LONG else Toast.LENGTH_SHORT).show()
    }
}
