/*
 * Hands out one TTAdManager, created on first use and shared afterwards.
 */
package com.zaltavia.module_ad.utils

import com.bytedance.sdk.openadsdk.TTAdManager

object TTAdManagerHolder {

    private val manager by lazy { TTAdManager() }

    fun getInstance(): TTAdManager? {
        return manager
    }
}
