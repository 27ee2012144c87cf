/*
 * Binds a mixed list of ad objects into pages, choosing the binding by each item's runtime type,
 * and routes every ad click to claimOnClick. Those clicks write DrawVideoActivity's static flags.
 * When a reward is due, they pass the progress views stored by bindFloatViews to its claimReward,
 * so bindFloatViews must run before the first click.
 */
package com.zaltavia.module_video.adapters

import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import com.bytedance.sdk.openadsdk.TTNativeExpressAd
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dinuscxj.progressbar.CircleProgressBar
import com.kwad.sdk.api.KsDrawAd
import com.opensource.svgaplayer.SVGAImageView
import com.qq.e.ads.nativ.MediaView
import com.qq.e.ads.nativ.NativeADEventListener
import com.qq.e.ads.nativ.NativeUnifiedADData
import com.zaltavia.frame.common.event.EventMessage
import com.zaltavia.module_video.DrawVideoActivity
import com.zaltavia.module_video.R
import org.greenrobot.eventbus.EventBus

/**
 * One page per ad: express and KS draw ads play in video_parent, GDT ads in the media view of
 * gdt_container. A click on any ad counts as the screen's ad click; binding the first page asks
 * the screen for the reward config (event 3016).
 */
class DrawAdapter(
    list: MutableList<Any>,
    llScroll: LinearLayout,
    svgScroll: SVGAImageView,
    private val llDouble: LinearLayout,
    svgClick: SVGAImageView
) : BaseQuickAdapter<Any, BaseViewHolder>(R.layout.video_item_draw, list) {

    private var progress: CircleProgressBar? = null
    private var tvCurrentNum: TextView? = null

    fun bindFloatViews(progress: CircleProgressBar, tvCurrentNum: TextView, tvNotes2: TextView) {
        this.progress = progress
        this.tvCurrentNum = tvCurrentNum
    }

    override fun convert(holder: BaseViewHolder, item: Any) {
        val videoParent = holder.getView<FrameLayout>(R.id.video_parent)
        // Items of any other type leave the page untouched but still reach the first-page check.
        when (item) {
            is TTNativeExpressAd -> {
                item.setExpressInteractionListener(object : TTNativeExpressAd.ExpressAdInteractionListener {
                    override fun onAdClicked(view: View, type: Int) {
                        claimOnClick()
                    }

                    override fun onAdShow(view: View, type: Int) {
                    }
                })
                showIn(videoParent, item.expressAdView)
                item.render()
            }
            is NativeUnifiedADData -> {
                item.setNativeAdEventListener(object : NativeADEventListener {
                    override fun onADClicked() {
                        claimOnClick()
                    }
                })
                item.bindMediaView(holder.getView<MediaView>(R.id.media))
            }
            is KsDrawAd -> {
                item.setAdInteractionListener(object : KsDrawAd.AdInteractionListener {
                    override fun onAdClicked() {
                        claimOnClick()
                    }
                })
                showIn(videoParent, item.getDrawView(context))
            }
        }
        // Page 0 binds when the list first shows and again whenever its holder is rebound, so 3016
        // may be posted more than once.
        if (holder.layoutPosition == 0) {
            EventBus.getDefault().post(EventMessage<Any?>(3016))
        }
    }

    private fun showIn(container: FrameLayout, adView: View?) {
        (adView?.parent as? ViewGroup)?.removeView(adView)
        container.removeAllViews()
        container.addView(adView)
    }

    /**
     * The click that a reward needs: it hides the click guide, and once the last unit is done
     * and no claim has started it claims the reward.
     */
    private fun claimOnClick() {
        // These three steps run on every ad click, whether or not a claim follows.
        DrawVideoActivity.hasClickedAd = true
        DrawVideoActivity.showClickGuide = false
        llDouble.visibility = View.GONE
        // Example: targetCount 3 claims with progressCount 3 or 5; targetCount 0 does not, and
        // neither does targetCount 4 with progressCount 3.
        if (DrawVideoActivity.canSwipe && DrawVideoActivity.targetCount in 1..DrawVideoActivity.progressCount) {
            (context as DrawVideoActivity).claimReward(progress!!, tvCurrentNum!!)
        }
    }
}
