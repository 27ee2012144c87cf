/*
 * Drives DrawVideoActivity through reward rounds of 2 units of 2 s each, the settings ScreenTest
 * gives AppServer. Each test advances the screen's timer with tick(), swipes the pager because a
 * finished unit only restarts on a new page, and clicks an ad through clickAd. The coin dialog
 * opens once both an ad click and the last unit have happened, in either order. Some tests change
 * AppServer fields such as typeId or awardsPerDay after the screen has read its config, so the
 * claim meets an answer that config did not predict. Outcomes are read from the float's text
 * views, the latest dialog or the latest toast.
 */
package com.zaltavia.module_video

import android.app.Activity
import android.app.ProgressDialog
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.zaltavia.frame.api.CommonService
import com.zaltavia.frame.api.RetrofitManager
import com.zaltavia.frame.api.bean.SkinTokenData
import com.zaltavia.frame.api.dto.RespDTO
import com.zaltavia.frame.api.http.RxAdapter
import com.zaltavia.frame.common.mvvm.RespObserver
import com.zaltavia.module_video.view.widgets.RecyclerPagerView
import okhttp3.MediaType
import okhttp3.RequestBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** The server stand-in's round here: 2 units of 2 s each. */
class RewardTest : ScreenTest() {

    /**
     * Descends first children from R.id.media down to a leaf, and clicks video_parent's first
     * child instead when that leaf has no click listener.
     */
    private fun clickAd(activity: DrawVideoActivity, position: Int) {
        // findViewHolderForAdapterPosition gives null for a page that is not laid out, so the !!
        // fails the test there; swipeTo idles the looper first to avoid that.
        val page = activity.findViewById<RecyclerPagerView>(R.id.recycler_pager_view).findViewHolderForAdapterPosition(position)!!.itemView
        var view: View = page.findViewById<ViewGroup>(R.id.media)
        while (view is ViewGroup && view.childCount > 0) view = view.getChildAt(0)
        if (!view.hasOnClickListeners()) view = page.findViewById<ViewGroup>(R.id.video_parent).getChildAt(0)
        view.performClick()
    }

    /** Watches both units of the round, swiping to the next page between them. */
    private fun watchRound(activity: DrawVideoActivity) {
        tick(2)
        // Without the swipe the second tick(2) would count nothing, since a finished unit waits
        // for a new page before its timer runs again.
        swipeTo(activity, 1)
        tick(2)
    }

    @Test
    fun configShowsTheCounterAndAUnitCompletesAfterItsSeconds() {
        val activity = open()
        idle()
        assertEquals(View.VISIBLE, activity.floatWindowView!!.visibility)
        // tv_sum_num shows completeCount and tv_time the unit's seconds left, both 2 before any
        // tick.
        assertEquals("2", floatText(activity, R.id.tv_sum_num))
        assertEquals("2", floatText(activity, R.id.tv_time))
        // One tick is one second: tv_time goes from 2 to 1, and the next tick completes the unit,
        // so tv_current_num becomes 1.
        tick()
        assertEquals("1", floatText(activity, R.id.tv_time))
        tick()
        assertEquals("1", floatText(activity, R.id.tv_current_num))
        assertEquals("计时完成，下一个", floatText(activity, R.id.tv_notes2))
        assertTrue(shown(activity, R.id.ll_scroll))
        // Counting waits for the next page.
        tick(3)
        assertEquals("1", floatText(activity, R.id.tv_current_num))
        swipeTo(activity, 1)
        // The new page restarts the unit at 2 s, so one second later tv_time shows 1.
        tick()
        assertEquals("1", floatText(activity, R.id.tv_time))
    }

    @Test
    fun anotherActivityOnTopHidesTheFloatAndStopsCounting() {
        val activity = open()
        idle()
        // setup() takes a second activity through resume; while it is on top the float is gone and
        // the tick is not counted, so tv_time stays 2.
        val other = Robolectric.buildActivity(Activity::class.java).setup()
        tick()
        assertEquals(View.GONE, activity.floatWindowView!!.visibility)
        assertEquals("2", floatText(activity, R.id.tv_time))
        // Destroying it brings the float back, and the next second counts from 2 to 1.
        other.pause().stop().destroy()
        tick()
        assertEquals(View.VISIBLE, activity.floatWindowView!!.visibility)
        assertEquals("1", floatText(activity, R.id.tv_time))
    }

    @Test
    fun clickedAdAndLastUnitClaimTheAwardThenTheFloatShowsTheWait() {
        // 3725 s is 1 h 2 min 5 s, long enough that the wait text needs its hour field.
        server.waitSeconds = 3725
        val activity = open()
        idle()
        clickAd(activity, 0)
        // The flag is read through the class, not the instance, so every DrawVideoActivity shares
        // it.
        assertTrue(DrawVideoActivity.hasClickedAd)
        watchRound(activity)
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)
        assertEquals("+100 金币 ×1", dialog.findViewById<TextView>(R.id.tv_coin).text.toString())
        // idle runs what the dialog posted to the main looper, after which fl_container_csj holds
        // exactly one view.
        idle()
        assertEquals(1, dialog.findViewById<ViewGroup>(R.id.fl_container_csj).childCount)
        dialog.dismiss()

        // The next swipe starts a fresh round, which the server makes wait 3725 s: 3724 s after
        // the first second is 1 h 2 min 4 s.
        swipeTo(activity, 2)
        // The award was just claimed, so AppServer's whole seconds since it round down to 0 and
        // count_down is the full waitSeconds.
        tick()
        assertEquals("请休息下1:02:04s后再领取", floatText(activity, R.id.tv_notes))
        // The last round's counter is stopped for the wait.
        tick(2)
        assertEquals("0", floatText(activity, R.id.tv_current_num))
    }

    @Test
    fun anAdClickAfterTheLastUnitClaimsTheAward() {
        val activity = open()
        idle()
        watchRound(activity)
        // With no click yet the finished round only prompts, and the latest dialog is still the
        // ProgressDialog, not a coin dialog.
        assertEquals("任务完成，点击下方领奖", floatText(activity, R.id.tv_notes2))
        assertTrue(ShadowDialog.getLatestDialog() is ProgressDialog)
        // Position 1 is the page the round ended on; clicking its ad claims at once.
        clickAd(activity, 1)
        assertEquals("+100 金币 ×1", ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.tv_coin).text.toString())
    }

    @Test
    fun awardsWithoutConfigOrLeftForTheDayOnlyToast() {
        var activity = open()
        idle()
        clickAd(activity, 0)
        // Changed after the screen read a config naming type 5, so the screen still claims type 5
        // and AppServer answers coin_status -1.
        server.typeId = 6
        watchRound(activity)
        assertEquals("未配置", ShadowToast.getTextOfLatestToast())

        // Restored before the second screen opens and reads its own config.
        server.typeId = 5
        leave()
        activity = open()
        idle()
        clickAd(activity, 0)
        // The config was read with the limit at 10, so it said can 0; the refused claim above did
        // not count, so awardsToday is 0, and 0 >= 0 now gives the claim coin_status -3.
        server.awardsPerDay = 0
        watchRound(activity)
        assertEquals("今日已抢完，请明日再来", ShadowToast.getTextOfLatestToast())
        // Neither refusal opens a coin dialog; the latest is still the ProgressDialog.
        assertTrue(ShadowDialog.getLatestDialog() is ProgressDialog)
    }

    @Test
    fun anErrorAnswerIsShownAsAToast() {
        open()
        // Builds a getToken call by hand with a nonce that cannot equal MD5 of the body plus its
        // length. AppServer answers HTTP 200 with code 401 in the body, and the message reaches
        // the toast through the transformer chain, so onNext stays empty. With io and main on
        // trampoline the call finishes before the assert runs.
        RetrofitManager.getInstance().getmRetrofit().a(CommonService::class.java)
            .getToken("wrong nonce", RequestBody.create(MediaType.get(RetrofitManager.JsonMediaType), "{}"))
            .a(RxAdapter.schedulersTransformer()).a(RxAdapter.exceptionTransformer())
            .f(object : RespObserver<RespDTO<SkinTokenData>>() {
                override fun onNext(result: RespDTO<SkinTokenData>) {
                }
            })
        assertEquals("nonce 错误", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun leavingWithoutAnAwardToastsWhatWasMissing() {
        open()
        idle()
        // Leaving before any unit completes.
        leave()
        assertEquals("观看数量不足 领奖失败", ShadowToast.getTextOfLatestToast())

        open()
        idle()
        // One completed unit and still no click, so this time the toast names the missing click.
        tick(2)
        leave()
        assertEquals("未点击广告 领奖失败", ShadowToast.getTextOfLatestToast())
        assertFalse(DrawVideoActivity.hasClickedAd)
    }
}
