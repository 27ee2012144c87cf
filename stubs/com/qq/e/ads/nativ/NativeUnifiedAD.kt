// Stand-in for the GDT (Tencent) ad SDK: a load hands its listener, on the main thread, as many
// placeholder ads as asked for (none for an empty code); each shows a plain view in its
// MediaView and reports its click.
package com.qq.e.ads.nativ

import android.content.Context
import android.graphics.Color
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.TextView
import com.qq.e.comm.util.AdError

interface NativeADUnifiedListener {
    fun onADLoaded(ads: MutableList<NativeUnifiedADData>)

    fun onNoAD(error: AdError?)
}

interface NativeADEventListener {
    fun onADClicked()
}

class NativeUnifiedAD(private val context: Context, private val code: String, private val listener: NativeADUnifiedListener) {

    fun loadData(count: Int) {
        Handler(Looper.getMainLooper()).post {
            if (code.isEmpty()) {
                // Only an empty code fails; the real SDK loads over the network and may call
                // onNoAD otherwise.
                listener.onNoAD(AdError(5004, "empty code"))
            } else {
                listener.onADLoaded(MutableList(count) { NativeUnifiedADData(code) })
            }
        }
    }
}

class NativeUnifiedADData(private val code: String) {

    private var listener: NativeADEventListener? = null

    fun setNativeAdEventListener(listener: NativeADEventListener) {
        this.listener = listener
    }

    fun bindMediaView(mediaView: MediaView) {
        mediaView.removeAllViews()
        mediaView.addView(TextView(mediaView.context).apply {
            text = "GDT 广告 $code"
            gravity = Gravity.CENTER
            textSize = 24f
            setTextColor(Color.WHITE)
            setBackgroundColor(0xFF2E7D32.toInt())
            setOnClickListener { listener?.onADClicked() }
        })
    }

    /**
     * Empty; the real one resumes the ad's video.
     */
    fun resume() {
    }
}

class MediaView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs)
