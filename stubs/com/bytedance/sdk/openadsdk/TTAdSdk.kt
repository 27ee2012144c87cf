// Stand-in for the TT (Pangle) ad SDK: a load hands its listener, on the main thread, as many
// placeholder express ads as the slot asks for (an error for an empty code id); each is a plain
// view that reports its show when rendered and its click when tapped.
package com.bytedance.sdk.openadsdk

import android.content.Context
import android.graphics.Color
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.View
import android.widget.TextView

class AdSlot private constructor(val codeId: String?, val adCount: Int) {

    class Builder {
        private var codeId: String? = null
        private var adCount = 1

        fun setCodeId(codeId: String) = apply { this.codeId = codeId }

        fun setSupportDeepLink(support: Boolean) = this

        fun setExpressViewAcceptedSize(width: Float, height: Float) = this

        fun setAdCount(count: Int) = apply { adCount = count }

        fun build() = AdSlot(codeId, adCount)
    }
}

class TTAdManager {
    fun createAdNative(context: Context) = TTAdNative(context)
}

class TTAdNative(private val context: Context) {

    interface NativeExpressAdListener {
        fun onError(code: Int, message: String?)

        fun onNativeExpressAdLoad(ads: MutableList<TTNativeExpressAd>?)
    }

    fun loadExpressDrawFeedAd(slot: AdSlot, listener: NativeExpressAdListener) = loadNativeExpressAd(slot, listener)

    fun loadNativeExpressAd(slot: AdSlot, listener: NativeExpressAdListener) {
        Handler(Looper.getMainLooper()).post {
            if (slot.codeId.isNullOrEmpty()) {
                listener.onError(40006, "empty code id")
            } else {
                // Only an empty code id fails here; the real SDK loads over the network and can
                // call onError for other reasons.
                listener.onNativeExpressAdLoad(MutableList(slot.adCount) { TTNativeExpressAd(context, slot.codeId) })
            }
        }
    }
}

class TTNativeExpressAd(context: Context, codeId: String?) {

    interface ExpressAdInteractionListener {
        fun onAdClicked(view: View, type: Int)

        fun onAdShow(view: View, type: Int)
    }

    private var listener: ExpressAdInteractionListener? = null

    val expressAdView: View = TextView(context).apply {
        text = "TT 广告 $codeId"
        gravity = Gravity.CENTER
        textSize = 24f
        setTextColor(Color.WHITE)
        setBackgroundColor(0xFF1565C0.toInt())
        setOnClickListener { listener?.onAdClicked(it, 1) }
    }

    fun setExpressInteractionListener(listener: ExpressAdInteractionListener) {
        this.listener = listener
    }

    fun render() {
        // Reports the show at once; the real SDK renders asynchronously and reports
        // onRenderSuccess.
        listener?.onAdShow(expressAdView, 1)
    }
}
