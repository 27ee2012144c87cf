// Stand-in for the Baidu ad SDK, only the members that the app names (nothing in the app loads
// Baidu ads): a portrait-video load hands one placeholder ad, and the view shows a plain word.
package com.baidu.mobads.sdk.api

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.TextView

interface NativeResponse

class RequestParameters private constructor() {

    class Builder {
        fun downloadAppConfirmPolicy(policy: Int) = this

        fun build() = RequestParameters()
    }
}

class FeedPortraitVideoView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {

    fun setPortraitVideoView(response: NativeResponse) {
        addView(TextView(context).apply { text = "百度广告" })
    }
}

class BaiduNativeManager(private val context: Context, private val code: String) {

    interface PortraitVideoAdListener {
        fun onVideoDownloadFailed()

        fun onLpClosed()

        fun onAdClick()

        fun onNoAd(code: Int, msg: String?)

        fun onVideoDownloadSuccess()

        fun onNativeLoad(ads: MutableList<NativeResponse>?)

        fun onNativeFail(code: Int, msg: String?)
    }

    fun loadPortraitVideoAd(parameters: RequestParameters, listener: PortraitVideoAdListener) {
        // Always posts one placeholder ad, ignoring the parameters and code; the real SDK loads
        // over the network and may call onNoAd or onNativeFail.
        Handler(Looper.getMainLooper()).post { listener.onNativeLoad(mutableListOf(object : NativeResponse {})) }
    }
}
