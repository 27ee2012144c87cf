/*
 * Sends events and ad reports only to the error log, under the AnalyticsLogger tag.
 */
package com.zaltavia.frame.common.analytics

import com.zaltavia.utils.LogUtils

/**
 * Records analytics events in the log.
 */
object AnalyticsLogger {

    private const val TAG = "AnalyticsLogger"

    fun onEvent(name: String) {
        LogUtils.e(TAG, "event $name")
    }

    fun report(id: String, type: Int) {
        // report("945001", 1) logs "report 945001 1".
        LogUtils.e(TAG, "report $id $type")
    }
}
