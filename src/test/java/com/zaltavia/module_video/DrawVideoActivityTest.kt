/*
 * Robolectric tests of the draw-video screen, driven by the ad config stored in settings and by
 * the open, idle, swipeTo and shown helpers of ScreenTest. They cover which ad types a config
 * yields, how long the loading dialog lives and how a page binds after a swipe. They also check
 * that load-more and event 3012 each append the whole set again.
 */
package com.zaltavia.module_video

import android.app.ProgressDialog
import android.view.View
import com.bytedance.sdk.openadsdk.TTNativeExpressAd
import com.kwad.sdk.api.KsDrawAd
import com.qq.e.ads.nativ.NativeUnifiedADData
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.constant.RefreshState
import com.zaltavia.frame.common.event.EventMessage
import com.zaltavia.module_video.view.widgets.RecyclerPagerView
import com.zaltavia.utils.sp.SPUtils
import org.greenrobot.eventbus.EventBus
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.shadows.ShadowDialog

class DrawVideoActivityTest : ScreenTest() {

    private fun ads(activity: DrawVideoActivity): List<Any> {
        // Reads the ads straight from the pager's DrawAdapter.
        return (activity.findViewById<RecyclerPagerView>(R.id.recycler_pager_view).adapter as com.zaltavia.module_video.adapters.DrawAdapter).data
    }

    @Test
    fun opensWithAdsOfTheShippedConfigAndBackFinishes() {
        val activity = open()
        idle()
        // One TT request per remark, one GDT and one KS request with their codes.
        assertEquals(2, ads(activity).count { it is TTNativeExpressAd })
        assertEquals(1, ads(activity).count { it is NativeUnifiedADData })
        assertEquals(1, ads(activity).count { it is KsDrawAd })
        // Exactly one dialog, a ProgressDialog, has been shown, and by now it is closed.
        assertTrue(ShadowDialog.getShownDialogs().single() is ProgressDialog)
        assertFalse(ShadowDialog.getLatestDialog().isShowing)
        assertTrue(activity.floatWindowView!!.parent != null)

        activity.findViewById<View>(R.id.img_back).performClick()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun configWithoutStyle42OrAdIdLoadsNothingForIt() {
        // There is no style 42 here, so nothing loads and the list stays empty.
        SPUtils.getInstance().put("ad_express_draw_new", """{"styles":[{"style_id":"41","ads":[{"ad_id":"1","remark":[],"code":"1"}]}]}""")
        val activity = open()
        idle()
        assertEquals(0, ads(activity).size)
        // With no ad to close it, the loading dialog closes after 2 s.
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
        idle(2000)
        assertFalse(ShadowDialog.getLatestDialog().isShowing)

        // Style 42 has ad ids 2 and 5 but none with 1, so two non-TT ads load and no TT ad.
        SPUtils.getInstance().put("ad_express_draw_new", """{"styles":[{"style_id":"42","ads":[{"ad_id":"2","remark":[],"code":"7"},{"ad_id":"5","remark":[],"code":"9"}]}]}""")
        val withoutTT = open()
        idle()
        assertEquals(2, ads(withoutTT).size)
        assertEquals(0, ads(withoutTT).count { it is TTNativeExpressAd })
    }

    @Test
    fun swipeBindsTheNewPageAndShowsTheClickGuide() {
        val activity = open()
        idle()
        // Set by hand so that the swipe shows the click guide, which is checked through ll_double
        // below.
        DrawVideoActivity.showClickGuide = true
        // The KS page binds through video_parent, so the other containers should be hidden.
        val page = ads(activity).indexOfFirst { it is KsDrawAd }
        swipeTo(activity, page)
        val holder = activity.findViewById<RecyclerPagerView>(R.id.recycler_pager_view).findViewHolderForAdapterPosition(page)!!.itemView
        assertEquals(View.VISIBLE, holder.findViewById<View>(R.id.video_parent).visibility)
        assertEquals(View.GONE, holder.findViewById<View>(R.id.gdt_container).visibility)
        assertEquals(View.GONE, holder.findViewById<View>(R.id.fl).visibility)
        assertTrue(shown(activity, R.id.ll_double))
        assertFalse(shown(activity, R.id.ll_scroll))
    }

    @Test
    fun loadMoreLoadsAllAdsAgainAndClosesTheFooter() {
        val activity = open()
        idle()
        val refresh = activity.findViewById<SmartRefreshLayout>(R.id.refresh)
        refresh.autoLoadMore()
        idle(1000)
        // The first load gives 4 ads (2 TT, 1 GDT and 1 KS); load-more appends another 4, making
        // 8.
        assertEquals(8, ads(activity).size)
        idle(2000)
        // By then the footer is back to RefreshState.None.
        assertEquals(RefreshState.None, refresh.state)
    }

    @Test
    fun event3012LoadsAllAdsAgain() {
        val activity = open()
        idle()
        EventBus.getDefault().post(EventMessage<Any?>(3012))
        idle()
        // Event 3012 likewise appends a full set of 4 to the first 4.
        assertEquals(8, ads(activity).size)
    }
}
