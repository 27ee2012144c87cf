// Stand-in for the KS (Kuaishou) ad SDK: a draw-ad load hands its listener, on the main thread,
// as many placeholder ads as the scene asks for; each is a plain view that reports its click.
package com.kwad.sdk.api

import android.content.Context
import android.graphics.Color
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.View
import android.widget.TextView

class KsScene private constructor(val posId: Long, val adNum: Int) {

    class Builder(private val posId: Long) {
        private var adNum = 1

        fun adNum(adNum: Int) = apply { this.adNum = adNum }

        fun build() = KsScene(posId, adNum)
    }
}

object KsAdSDK {
    fun getLoadManager(): KsLoadManager? = KsLoadManager()
}

class KsLoadManager {

    interface DrawAdListener {
        fun onDrawAdLoad(ads: MutableList<KsDrawAd>?)

        fun onError(code: Int, msg: String?)
    }

    fun loadDrawAd(scene: KsScene, listener: DrawAdListener) {
        Handler(Looper.getMainLooper()).post {
            // Always succeeds with adNum placeholders; the real SDK loads over the network and may
            // call onError.
            listener.onDrawAdLoad(MutableList(scene.adNum) { KsDrawAd(scene.posId) })
        }
    }
}

class KsDrawAd(private val posId: Long) {

    interface AdInteractionListener {
        fun onAdClicked()
    }

    private var listener: AdInteractionListener? = null

    fun setAdInteractionListener(listener: AdInteractionListener) {
        this.listener = listener
    }

    fun getDrawView(context: Context): View? = TextView(context).apply {
        text = "KS 广告 $posId"
        gravity = Gravity.CENTER
        textSize = 24f
        setTextColor(Color.WHITE)
        setBackgroundColor(0xFFD84315.toInt())
        setOnClickListener { listener?.onAdClicked() }
    }
}
