/*
 * Forwards every onLoad callback to AnalyticsLogger.report with the ad id and 1, throwing on a
 * null id.
 */
package com.zaltavia.core.main.dialog

import com.zaltavia.frame.common.report.AnalyticsLogger
import com.zaltavia.module_ad.manager.AdManager

class AdLoadListener : AdManager.OnAdLoadListener {

    override fun onLoad(ad_id: String?) {
        AnalyticsLogger.report(ad_id!!, 1)
    }

}
