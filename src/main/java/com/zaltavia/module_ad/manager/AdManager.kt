/*
 * Callback for a finished ad load, given an ad id that may be null.
 */
package com.zaltavia.module_ad.manager

object AdManager {

    interface OnAdLoadListener {
        fun onLoad(ad_id: String?)
    }
}
