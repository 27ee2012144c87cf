/*
 * Fills a dialog's TT frames with one express ad, using the code from the stored ad config.
 * Loading is asynchronous, and each listener is read only when its event fires, so both may be set
 * any time before that.
 */
package com.zaltavia.module_ad.manager

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTNativeExpressAd
import com.zaltavia.module_ad.utils.AdConfigParser
import com.zaltavia.module_ad.utils.TTAdManagerHolder
import com.zaltavia.utils.LogUtils
import com.zaltavia.utils.bean.AdConfig2Data
import com.zaltavia.utils.sp.SPUtils

/**
 * Shows one TT express ad, with the code of the stored config (style 42, ad_id 1), in a dialog's
 * TT container; the express listener hears when it shows, the close listener when it is closed.
 */
class DialogNativeExpressManager(private val activity: Activity) {

    private var expressListener: () -> Unit = {}
    private var expressCloseListener: () -> Unit = {}

    fun setExpressListener(listener: () -> Unit) {
        expressListener = listener
    }

    fun setExpressCloseListener(listener: () -> Unit) {
        expressCloseListener = listener
    }

    fun showNativeExpress(flLayout: ViewGroup, flContainer: ViewGroup, flLayoutCsj: ViewGroup, flContainerCsj: ViewGroup) {
        // The non-TT pair is hidden and emptied on every call, even when no code is found.
        flLayout.visibility = View.GONE
        flContainer.removeAllViews()
        val config = AdConfigParser.fromJson(SPUtils.getInstance().get("ad_express_draw_new", ""), AdConfig2Data.BusData::class.java) as AdConfig2Data.BusData?
        val code = config?.styles.orEmpty().lastOrNull { it.style_id == "42" }?.ads.orEmpty().lastOrNull { it.ad_id == "1" }?.code ?: return
        // One ad per request; if the holder or createAdNative gives null, no request is made.
        TTAdManagerHolder.getInstance()?.createAdNative(activity)?.loadNativeExpressAd(AdSlot.Builder().setCodeId(code).setAdCount(1).build(),
            object : TTAdNative.NativeExpressAdListener {
                override fun onError(code: Int, message: String?) {
                    LogUtils.e("DialogNativeExpress", "$code--error--$message")
                }

                override fun onNativeExpressAdLoad(ads: MutableList<TTNativeExpressAd>?) {
                    // Only the first ad is used; a null or empty list shows nothing.
                    val ad = ads?.firstOrNull() ?: return
                    ad.setExpressInteractionListener(object : TTNativeExpressAd.ExpressAdInteractionListener {
                        override fun onAdClicked(view: View, type: Int) {
                        }

                        override fun onAdShow(view: View, type: Int) {
                            expressListener()
                        }
                    })
                    flContainerCsj.removeAllViews()
                    flContainerCsj.addView(ad.expressAdView)
                    // Dismissing the dialog detaches its views, which is what fires the close
                    // listener.
                    flContainerCsj.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
                        override fun onViewAttachedToWindow(v: View) {
                        }

                        override fun onViewDetachedFromWindow(v: View) {
                            expressCloseListener()
                        }
                    })
                    // The TT pair becomes visible before render; onAdShow above then calls the
                    // express listener.
                    flLayoutCsj.visibility = View.VISIBLE
                    ad.render()
                }
            })
    }
}
