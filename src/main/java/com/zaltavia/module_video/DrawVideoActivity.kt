/*
 * Runs a full-screen vertical pager of draw-style video ads gathered from several ad loaders, with
 * a floating window that counts watch time toward a reward set by the server. Ad codes come from a
 * stored JSON config, each loader appends its results to DrawAdapter, and onPageChanged binds
 * whichever ad type lands on screen. resetGuideViews fetches the reward config and, by its 'can'
 * value, starts either the watch timer or a wait countdown. Both drive the floating window through
 * shared companion flags. When progressCount reaches targetCount, claimReward fetches a token,
 * signs and sends the award request, and holds counting until the next page change.
 */
package com.zaltavia.module_video

import android.app.Activity
import android.util.Log
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.ScaleAnimation
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager

import c.a.ab
import c.a.a.b.a_2
import c.a.c.c_2
import c.a.m.b_2

import com.alibaba.android.arouter.d.a.d_2
import com.baidu.mobads.sdk.api.BaiduNativeManager
import com.baidu.mobads.sdk.api.FeedPortraitVideoView
import com.baidu.mobads.sdk.api.NativeResponse
import com.baidu.mobads.sdk.api.RequestParameters
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTNativeExpressAd
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dinuscxj.progressbar.CircleProgressBar
import com.kwad.sdk.api.KsAdSDK
import com.kwad.sdk.api.KsDrawAd
import com.kwad.sdk.api.KsLoadManager
import com.kwad.sdk.api.KsScene
import com.opensource.svgaplayer.SVGACallback
import com.opensource.svgaplayer.SVGAImageView
import com.opensource.svgaplayer.SVGAParser
import com.opensource.svgaplayer.SVGAVideoEntity
import com.qq.e.ads.nativ.MediaView
import com.qq.e.ads.nativ.NativeADUnifiedListener
import com.qq.e.ads.nativ.NativeUnifiedAD
import com.qq.e.ads.nativ.NativeUnifiedADData
import com.qq.e.ads.nativ.widget.NativeAdContainer
import com.qq.e.comm.util.AdError
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.zaltavia.frame.api.CommonService
import com.zaltavia.frame.api.RetrofitManager
import com.zaltavia.frame.api.bean.SkinTokenData
import com.zaltavia.frame.api.bean.WelfareInfoData
import com.zaltavia.frame.api.bean.WelfareResultInfoData
import com.zaltavia.frame.api.dto.RespDTO
import com.zaltavia.frame.api.dto.WelfareNewAwardReq
import com.zaltavia.frame.api.http.RxAdapter
import com.zaltavia.frame.common.analytics.AnalyticsLogger
import com.zaltavia.frame.common.event.EventMessage
import com.zaltavia.frame.common.extensions.LifecycleOwner
import com.zaltavia.frame.common.manager.ActivityManager
import com.zaltavia.frame.common.mvvm.BaseActivity
import com.zaltavia.frame.common.mvvm.RespObserver
import com.zaltavia.module_ad.manager.DialogNativeExpressManager
import com.zaltavia.module_ad.utils.AdConfigParser
import com.zaltavia.module_ad.utils.TTAdManagerHolder
import com.zaltavia.module_common.widget.FloatingWindow
import com.zaltavia.module_video.adapters.DrawAdapter
import com.zaltavia.module_video.view.widgets.OnPageStateChangedListener
import com.zaltavia.module_video.view.widgets.RecyclerPagerView
import com.zaltavia.utils.AppInfoUtils
import com.zaltavia.utils.DensityUtils
import com.zaltavia.utils.LogUtils
import com.zaltavia.utils.ScreenUtils
import com.zaltavia.utils.StatusBarUtils
import com.zaltavia.utils.ToastUtil
import com.zaltavia.utils.bean.AdConfig2Data
import com.zaltavia.utils.coder.MD5Coder
import com.zaltavia.utils.sp.SPUtils
import com.zaltavia.view.MyImageView
import com.zaltavia.view.dialog.AccountDialog3_2
import com.zaltavia.view.dialog.LoadingDialog

import java.util.concurrent.TimeUnit

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import okhttp3.MediaType
import okhttp3.RequestBody

@d_2(a = "/moduleCoreVideo/DrawVideoActivity", c = "draw视频测试首页")
class DrawVideoActivity : BaseActivity(), OnPageStateChangedListener {

    companion object {
        /**
         * These flags live in the companion object, so they outlive a single screen. initView
         * resets all but rewardReady and targetCount, so each visit starts a fresh round;
         * onPageChanged and resetGuideViews reset them within a visit.
         */
        var rewardReady = false

        /**
         * Counts runs of the watch timer block for the current unit; it completes a unit on
         * reaching duration_per and is zeroed on each ad bind, on each reset and after each
         * completed unit.
         */
        var scrollCount: Int = 0

        /**
         * Number of completed watch units, shown in tv_current_num and compared with targetCount
         * to decide when the task is finished.
         */
        var progressCount: Int = 0

        /**
         * Taken from kan_kan_zhuan.complete_count in the config response each time the active
         * state is handled.
         */
        var targetCount: Int = 0

        /**
         * Incremented once per successful award response; onPause treats zero as no reward earned
         * on this visit.
         */
        var rewardCount: Int = 0

        /**
         * Read by the watch timer's condition together with canSwipe and topActivityVisible. True
         * means the current page still needs watching, and onPause reads true with no reward as
         * too few videos watched.
         */
        var watchCountEnough = true

        /**
         * Turns true when a unit completes one short of targetCount, so the next page change shows
         * the pulsing double-tap guide; cleared when the award is claimed from the timer.
         */
        var showClickGuide = false

        /**
         * The timer calls claimReward on reaching the target only while this is true; onPause
         * reports a missing ad click when it is false at exit.
         */
        var hasClickedAd = false

        /**
         * Set false by claimReward so the watch timer's condition is false during the award flow;
         * the next page change that finds it false performs the full round reset.
         */
        var canSwipe = true

    }


    /**
     * Created and attached in initView; floatWindowView holds every progress, countdown and note
     * view that resetGuideViews and the timers update, so it must be inflated before either runs.
     */
    var floatingWindow: FloatingWindow? = null
    var floatWindowView: View? = null

    /**
     * Each handle is disposed before its slot is reused and again in onDestroy, so at most one
     * watch timer, one wait countdown and one top-activity watcher are held at a time.
     */
    var scrollTimerDisposable: c_2? = null
    var countdownDisposable: c_2? = null
    var topActivityDisposable: c_2? = null
    private var currentPosition = -100
    /**
     * Holds only the NativeUnifiedADData items from loadGdtAd, so onResume can call resume on each
     * of them.
     */
    private var adList = arrayListOf<NativeUnifiedADData>()
    var configJson: String = ""

    /**
     * Written by the top-activity watcher; false whenever the top activity name differs from this
     * class, which also hides the floating window.
     */
    private var topActivityVisible = true

    /**
     * Vertical and not reversed, so the pager moves through ads top to bottom in the order they
     * were added.
     */
    private val linearLayoutManager: LinearLayoutManager by lazy {
        LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
    }

    /**
     * Lazy because findViewById only finds the guide views once the layout is set; first touched
     * in initView. The adapter gets the scroll and double-tap guide views here and the floating
     * window's progress views later through bindFloatViews.
     */
    private val shortVideoTabAdapter: DrawAdapter by lazy {
        DrawAdapter(
            arrayListOf(),
            findViewById(R.id.ll_scroll),
            findViewById(R.id.svg_scroll),
            findViewById(R.id.ll_double),
            findViewById(R.id.svg_click)
        )
    }

    override fun enableToolbar(): Boolean {
        return false
    }

    override fun onBindLayout(): Int {
        return R.layout.video_fragment_home
    }

    /**
     * Resets the round flags, attaches the floating window and wires the pager. The window sits 20
     * from the left and one eleventh of the screen height from the top, with integer division: a
     * 2200 px screen gives 200.
     */
    override fun initView() {
        rewardCount = 0
        progressCount = 0
        scrollCount = 0
        watchCountEnough = true
        showClickGuide = false
        hasClickedAd = false
        canSwipe = true
        StatusBarUtils.transparencyBar(this@DrawVideoActivity)
        floatingWindow = FloatingWindow.create(20, ScreenUtils.getScreenHeight() * 1 / 11, Gravity.TOP or Gravity.LEFT)
        floatWindowView = layoutInflater.inflate(R.layout.float_kkz_time, null, false)
        floatingWindow?.attach(this, floatWindowView)
        floatWindowView?.findViewById<TextView>(R.id.tv_current_num)?.text = "0"
        // Each lookup is forced with !!, so float_kkz_time must contain progress, tv_current_num
        // and tv_notes2 or initView throws.
        shortVideoTabAdapter.bindFloatViews(
            floatWindowView?.findViewById(R.id.progress)!!, floatWindowView?.findViewById(R.id.tv_current_num)!!,
            floatWindowView?.findViewById(R.id.tv_notes2)!!
        )
        findViewById<RecyclerPagerView>(R.id.recycler_pager_view).layoutManager = linearLayoutManager
        findViewById<RecyclerPagerView>(R.id.recycler_pager_view).adapter = shortVideoTabAdapter
        findViewById<RecyclerPagerView>(R.id.recycler_pager_view).addOnPageChangedListener(this)
        // Pull-to-refresh is off and only load-more is on, so new ads are only requested from the
        // bottom of the list.
        findViewById<SmartRefreshLayout>(R.id.refresh).setEnableRefresh(false)
        findViewById<SmartRefreshLayout>(R.id.refresh).setEnableLoadMore(true)
        // Each load-more fires the loaders again; the footer closes after 2000 ms whether or not
        // any ad arrived.
        findViewById<SmartRefreshLayout>(R.id.refresh).setOnLoadMoreListener {
            loadAllAds()
            LifecycleOwner.postDelayed(this@DrawVideoActivity, 2000) {
                findViewById<SmartRefreshLayout>(R.id.refresh).finishLoadMore()
            }
        }
    }

    /**
     * The loading dialog closes after 2000 ms at the latest; each of the three loaders called by
     * loadAllAds also cancels it when it delivers ads.
     */
    override fun initData() {
        AnalyticsLogger.onEvent("进入看看赚页面")
        LoadingDialog.show(this)
        LifecycleOwner.postDelayed(this, 2000) {
            LoadingDialog.cancel()
        }
        loadAllAds()
    }

    override fun initListener() {
        findViewById<MyImageView>(R.id.img_back).setOnClickListener {
            finish()
        }
    }


    /**
     * The three loaders run on their own and each appends to the adapter when its callback
     * delivers, so page order follows delivery, not this call order.
     */
    private fun loadAllAds() {
        loadTouTiaoAds()
        loadGdtAds()
        loadKsAds()
    }



    /**
     * Acts only when the position really changes. It binds the new ad and hides both guides. A
     * round whose claim has started (canSwipe false) gets a full reset and a fresh config fetch;
     * otherwise counting is re-armed by setting watchCountEnough to whether progressCount differs
     * from targetCount.
     */
    override fun onPageChanged(oldPosition: Int, newPosition: Int) {

        if (oldPosition != newPosition) {
            bindCurrentItem(newPosition)
            findViewById<LinearLayout>(R.id.ll_double).visibility = View.GONE
            findViewById<LinearLayout>(R.id.ll_scroll).visibility = View.GONE

            if (canSwipe.not()) {
                canSwipe = true
                progressCount = 0
                watchCountEnough = true
                scrollCount = 0
                hasClickedAd = false

                resetGuideViews(
                    findViewById(R.id.ll_scroll),
                    findViewById(R.id.svg_scroll),
                    findViewById(R.id.ll_double),
                    findViewById(R.id.svg_click)
                )
            } else {
                // Example: with targetCount 5 and progressCount 5, watchCountEnough stays false,
                // so a finished task adds no more units on new pages until a claim resets the
                // round.
                if (progressCount != targetCount) {
                    watchCountEnough = true
                } else {
                    watchCountEnough = false
                }
            }

            // showClickGuide was raised by the timer one unit before the target; the guide plays
            // finger_click.svga from assets and pulses iv_double.
            if (showClickGuide) {
                findViewById<LinearLayout>(R.id.ll_double).visibility = View.VISIBLE
                findViewById<SVGAImageView>(R.id.svg_click).visibility = View.VISIBLE
                // Keeping the last frame after stop leaves the finger visible rather than clearing
                // the guide.
                findViewById<SVGAImageView>(R.id.svg_click).clearsAfterStop = false
                startPulseAnimation(findViewById(R.id.iv_double))
                SVGAParser(getContext()).decodeFromAssets("finger_click.svga", object : SVGAParser.ParseCompletion {
                    override fun onComplete(videoItem: SVGAVideoEntity) {
                        if (findViewById<SVGAImageView>(R.id.svg_click) != null) {
                            findViewById<SVGAImageView>(R.id.svg_click).setVideoItem(videoItem)
                            findViewById<SVGAImageView>(R.id.svg_click).stepToFrame(0, true)
                        }
                    }

                    override fun onError() {

                    }
                })
                findViewById<SVGAImageView>(R.id.svg_click).callback = ClickGuideCallback()
            } else {
                findViewById<LinearLayout>(R.id.ll_double).visibility = View.GONE
            }
        }
    }

    /**
     * Zeroes scrollCount, looks up the floating window views, then fetches the reward config and
     * rebuilds the window state from it. Called after the page change that ends a claimed round,
     * when a wait countdown reaches zero, and on event code 3016.
     */
    fun resetGuideViews(llScroll: LinearLayout, svgScroll: SVGAImageView, llDouble: LinearLayout, svgClick: SVGAImageView) {
        scrollCount = 0
        val parser = SVGAParser(getContext())
        val progressBar = floatWindowView?.findViewById<CircleProgressBar>(R.id.progress)
        val imgBg = floatWindowView?.findViewById<ImageView>(R.id.iv_bg)
        val svgAward = floatWindowView?.findViewById<SVGAImageView>(R.id.svg_award)
        val coinLayout = floatWindowView?.findViewById<FrameLayout>(R.id.fl_coin)
        val coinNum = floatWindowView?.findViewById<TextView>(R.id.tv_coin_num)
        val numLayout = floatWindowView?.findViewById<LinearLayout>(R.id.ll_num)
        val tvCurrentNum = floatWindowView?.findViewById<TextView>(R.id.tv_current_num)
        val tvSumNum = floatWindowView?.findViewById<TextView>(R.id.tv_sum_num)
        val countDownLayout = floatWindowView?.findViewById<FrameLayout>(R.id.fl_count_down)
        val countDownNumLayout = floatWindowView?.findViewById<LinearLayout>(R.id.ll_count_down)
        val tvTime = floatWindowView?.findViewById<TextView>(R.id.tv_time)
        val tvNotes2 = floatWindowView?.findViewById<TextView>(R.id.tv_notes2)
        val tvNotes = floatWindowView?.findViewById<TextView>(R.id.tv_notes)


        // The body is the params string from getParams(null); the nonce is MD5Coder.encode of that
        // string with its length appended, so a params string "{}" is encoded as "{}2".
        val rxParams = RetrofitManager.getInstance().getParams(null)
        val requestBody: RequestBody = RequestBody.create(MediaType.get(RetrofitManager.JsonMediaType), rxParams)
        val nonce: String = MD5Coder.encode(rxParams + rxParams.length)
        RetrofitManager.getInstance().getmRetrofit().a(CommonService::class.java).getAdAwardNewConfig(nonce, requestBody)
            .a(RxAdapter.schedulersTransformer()).a(RxAdapter.exceptionTransformer())
            .f(object : RespObserver<RespDTO<WelfareInfoData>>() {
                // Showing the window and restarting the watcher happen on every successful
                // response, before the rewards are read, so the window appears even when no reward
                // matches.
                override fun onNext(result: RespDTO<WelfareInfoData>) {
                    floatingWindow?.show()
                    startTopActivityWatcher()

                    val rewards = result.data.busData.rewards
                    val basicConfig = result.data.busData.basic_config

                    // Every reward with type_id 5 and ad_id 1 is handled; claimReward sends the
                    // same pair back as "5" and "1".
                    for (reward in rewards) {
                        if (reward.type_id == 5 && reward.ad_id == 1) {
                            // Only 'can' 0 counts; a wait or a used-up day stops the last counter.
                            if (reward.can != 0) scrollTimerDisposable?.dispose()
                            when (reward.can) {
                                // Active state: the bar maximum and the countdown text take
                                // duration_per, the target takes complete_count, and the watch
                                // timer is restarted.
                                0 -> {

                                    countDownLayout?.visibility = View.VISIBLE
                                    numLayout?.visibility = View.VISIBLE
                                    progressBar?.max = basicConfig.kan_kan_zhuan.duration_per
                                    targetCount = basicConfig.kan_kan_zhuan.complete_count
                                    tvCurrentNum?.text = progressCount.toString()
                                    tvSumNum?.text = targetCount.toString()
                                    countDownNumLayout?.visibility = View.VISIBLE
                                    tvTime?.text = basicConfig.kan_kan_zhuan.duration_per.toString()

                                    tvNotes2?.visibility = View.GONE
                                    tvNotes?.visibility = View.GONE

                                    if (scrollTimerDisposable != null && !scrollTimerDisposable?.isDisposed!!) {
                                        scrollTimerDisposable?.dispose()
                                    }
                                    // The condition passed to c combines watchCountEnough,
                                    // canSwipe and topActivityVisible, tying counting to an
                                    // unclaimed round on a visible screen.
                                    scrollTimerDisposable = ab.a(1, TimeUnit.SECONDS)
                                        .c(b_2.b())
                                        .a(a_2.a())
                                        .c {
                                            watchCountEnough && canSwipe && topActivityVisible
                                        }
                                        .g {
                                            // Example with duration_per 15: runs one to fourteen
                                            // show 14 down to 1 in tv_time; the fifteenth fills
                                            // the bar, adds one to progressCount and zeroes
                                            // scrollCount.
                                            scrollCount++
                                            if (scrollCount == basicConfig.kan_kan_zhuan.duration_per) {
                                                progressBar?.progress = scrollCount
                                                countDownNumLayout?.visibility = View.GONE
                                                tvNotes2?.visibility = View.VISIBLE

                                                progressCount++
                                                tvCurrentNum?.text = progressCount.toString()
                                                scrollCount = 0
                                                // watchCountEnough goes false so the finished unit
                                                // stays finished; onPageChanged sets it back while
                                                // progressCount differs from targetCount, which asks
                                                // the user to move to the next ad.
                                                watchCountEnough = false
                                                // Reaching the target claims the award at once only
                                                // if hasClickedAd is already true; otherwise only
                                                // the note text changes.
                                                if (progressCount >= targetCount) {
                                                    tvNotes2?.text = "任务完成，点击下方领奖"
                                                    if (hasClickedAd) {
                                                        showClickGuide = false
                                                        claimReward(progressBar!!, tvCurrentNum!!)
                                                    }
                                                } else {
                                                    // progressCount is below targetCount here, so the
                                                    // test holds only one unit short: with targetCount
                                                    // 5, progressCount 4 gives -1 and raises the guide,
                                                    // while 3 gives -2 and does not.
                                                    showClickGuide = progressCount - targetCount >= -1

                                                    tvNotes2?.text = "计时完成，下一个"

                                                    // The scroll guide is set up only while hidden, so
                                                    // repeated completions do not restart the
                                                    // finger_scroll animation while it is showing.
                                                    if (llScroll.visibility == View.GONE) {

                                                        llScroll.visibility = View.VISIBLE

                                                        svgScroll.clearsAfterStop = false
                                                        parser.decodeFromAssets("finger_scroll.svga", object : SVGAParser.ParseCompletion {
                                                            override fun onComplete(videoItem: SVGAVideoEntity) {
                                                                if (svgScroll != null) {
                                                                    svgScroll.setVideoItem(videoItem)
                                                                    svgScroll.stepToFrame(0, true)
                                                                }
                                                            }

                                                            override fun onError() {

                                                            }
                                                        })
                                                        svgScroll.callback = ScrollGuideCallback()
                                                    }

                                                }

                                            } else {
                                                // A mid-unit run shows the remaining count, moves
                                                // the bar and keeps watchCountEnough true.
                                                countDownNumLayout?.visibility = View.VISIBLE
                                                tvTime?.text = (basicConfig.kan_kan_zhuan.duration_per - scrollCount).toString()
                                                tvNotes2?.visibility = View.GONE
                                                progressBar?.progress = scrollCount
                                                watchCountEnough = true
                                            }
                                            Log.e("XXXXXX", it.toString())
                                        }.d { }.f { }.L()
                                }
                                // Waiting state: the counters and coin view are hidden and
                                // tv_notes carries the rest countdown built from count_down.
                                1 -> {
                                    countDownLayout?.visibility = View.GONE
                                    numLayout?.visibility = View.GONE
                                    imgBg?.visibility = View.VISIBLE
                                    coinLayout?.visibility = View.GONE
                                    tvNotes?.visibility = View.VISIBLE


                                    // The first tick decrements before displaying, so the first
                                    // value shown is count_down - 1. Whole hours, days included,
                                    // come before minutes and seconds when there are any: 3725
                                    // becomes 3724 = 1 h 2 min 4 s and shows "1:02:04". At zero or
                                    // below the timer stops and the config is fetched again, so
                                    // the server decides the next state.
                                    var countDownNum = reward.count_down
                                    if (countdownDisposable != null && !countdownDisposable?.isDisposed!!) {
                                        countdownDisposable?.dispose()

                                    }
                                    countdownDisposable = ab.a(1, TimeUnit.SECONDS).c(b_2.b()).a(a_2.a()).g {
                                        countDownNum--
                                        if (countDownNum > 0) {
                                            var sbTime = StringBuilder()
                                            val day = countDownNum / (24 * 60 * 60)    //剩余天数
                                            val hour = (countDownNum - day * 24 * 60 * 60) / (60 * 60)    //剩余小时
                                            val min = (countDownNum - day * 24 * 60 * 60 - hour * 60 * 60) / 60 //剩余分钟
                                            val sec = countDownNum - day * 24 * 60 * 60 - hour * 60 * 60 - min * 60 //剩余秒数
                                            if (day > 0 || hour > 0) {
                                                sbTime.append(day * 24 + hour).append(":")
                                            }
                                            // The four branches pad minutes and seconds to two
                                            // digits and exactly one matches; hours are not
                                            // padded. count_down 70 first shows 69, which is 1 min
                                            // 9 s, as "01:09".
                                            if (min >= 10 && sec >= 10) {
                                                sbTime.append("").append(min).append(":").append(sec)
                                            }
                                            if (min >= 10 && sec < 10) {
                                                sbTime.append("").append(min).append(":0").append(sec)
                                            }
                                            if (min < 10 && sec >= 10) {
                                                sbTime.append("0").append(min).append(":").append(sec)
                                            }
                                            if (min < 10 && sec < 10) {
                                                sbTime.append("0").append(min).append(":0").append(sec)
                                            }
                                            tvNotes?.text = "请休息下" + sbTime.toString() + "s后再领取"
                                        } else {
                                            tvNotes?.visibility = View.GONE
                                            countdownDisposable?.dispose()
                                            resetGuideViews(llScroll, svgScroll, llDouble, svgClick)
                                        }
                                    }.d { }.f { }.L()
                                }
                                // Sold-out state: only the static note is shown and no timer
                                // starts.
                                2 -> {
                                    countDownLayout?.visibility = View.GONE
                                    numLayout?.visibility = View.GONE
                                    imgBg?.visibility = View.VISIBLE
                                    coinLayout?.visibility = View.GONE
                                    tvNotes?.visibility = View.VISIBLE
                                    tvNotes?.text = "今日已抢完 请明日再来哦"
                                }
                                // Same wait display and countdown as case 1, sharing
                                // countdownDisposable, so a later matching reward replaces the
                                // earlier countdown; count_down 600 first shows 599 as "09:59".
                                3 -> {
                                    countDownLayout?.visibility = View.GONE
                                    numLayout?.visibility = View.GONE
                                    imgBg?.visibility = View.VISIBLE
                                    coinLayout?.visibility = View.GONE
                                    tvNotes?.visibility = View.VISIBLE


                                    var countDownNum = reward.count_down
                                    if (countdownDisposable != null && !countdownDisposable?.isDisposed!!) {
                                        countdownDisposable?.dispose()

                                    }
                                    countdownDisposable = ab.a(1, TimeUnit.SECONDS).c(b_2.b()).a(a_2.a()).g {
                                        countDownNum--
                                        if (countDownNum > 0) {
                                            var sbTime = StringBuilder()
                                            val day = countDownNum / (24 * 60 * 60)    //剩余天数
                                            val hour = (countDownNum - day * 24 * 60 * 60) / (60 * 60)    //剩余小时
                                            val min = (countDownNum - day * 24 * 60 * 60 - hour * 60 * 60) / 60 //剩余分钟
                                            val sec = countDownNum - day * 24 * 60 * 60 - hour * 60 * 60 - min * 60 //剩余秒数
                                            if (day > 0 || hour > 0) {
                                                sbTime.append(day * 24 + hour).append(":")
                                            }
                                            if (min >= 10 && sec >= 10) {
                                                sbTime.append("").append(min).append(":").append(sec)
                                            }
                                            if (min >= 10 && sec < 10) {
                                                sbTime.append("").append(min).append(":0").append(sec)
                                            }
                                            if (min < 10 && sec >= 10) {
                                                sbTime.append("0").append(min).append(":").append(sec)
                                            }
                                            if (min < 10 && sec < 10) {
                                                sbTime.append("0").append(min).append(":0").append(sec)
                                            }
                                            tvNotes?.text = "请休息下" + sbTime.toString() + "s后再领取"
                                        } else {
                                            tvNotes?.visibility = View.GONE
                                            countdownDisposable?.dispose()
                                            resetGuideViews(llScroll, svgScroll, llDouble, svgClick)
                                        }
                                    }.d { }.f { }.L()
                                }
                            }
                        }
                    }


                }
            })
    }

    /**
     * Restarts the watcher, which compares the top activity name with this class's full name as a
     * literal string; moving or renaming the class would leave topActivityVisible false and the
     * window hidden.
     */
    private fun startTopActivityWatcher() {
        if (topActivityDisposable != null && !topActivityDisposable?.isDisposed!!) {
            topActivityDisposable?.dispose()
        }
        topActivityDisposable = ab.a(1, TimeUnit.SECONDS)
            .c(b_2.b())
            .a(a_2.a())
            .g {
                if (AppInfoUtils.getTopActivityName() == "com.zaltavia.module_video.DrawVideoActivity") {
                    topActivityVisible = true
                    floatingWindow?.show()
                } else {
                    topActivityVisible = false
                    floatingWindow?.hide()
                }

                Log.e("XXXXXX", it.toString())
            }
            .d { }
            .f { }
            .L()
    }


    /**
     * Two chained requests: getToken, then getWelfareAdAward signed from that token. canSwipe goes
     * false first and stays false until the next page change, whatever the requests return.
     */
    fun claimReward(progressBar: CircleProgressBar, tvCurrentNum: TextView) {
        AnalyticsLogger.onEvent("领取看看赚奖励")
        canSwipe = false
        val rxParams = RetrofitManager.getInstance().getParams(null)
        val requestBody: RequestBody = RequestBody.create(MediaType.get(RetrofitManager.JsonMediaType), rxParams)
        val nonce: String = MD5Coder.encode(rxParams + rxParams.length)
        RetrofitManager.getInstance().getmRetrofit().a(CommonService::class.java).getToken(nonce, requestBody)
            .a(RxAdapter.schedulersTransformer()).a(RxAdapter.exceptionTransformer())
            .f(object : RespObserver<RespDTO<SkinTokenData>>() {
                override fun onNext(result: RespDTO<SkinTokenData>) {
                    // The award request is signed with a value derived from the token by hashing twice
                    val token = MD5Coder.getSHA256StrJava(result.data.busData.token)!!
                    // substring(10, 40) keeps 30 characters and substring(10, 50) keeps 40, so
                    // each hash result must be at least 40 and 50 characters long, or substring
                    // throws.
                    val token2 = token.substring(10, 40)
                    val signJiami = MD5Coder.getSHA256StrJava(token2)!!
                    val signJiami2 = signJiami.substring(10, 50)

                    // The last field comes from key_welfare_from in SPUtils, with 1 as the default
                    // when it is unset.
                    val requestService = WelfareNewAwardReq("5", "1", "", signJiami2, 0, SPUtils.getInstance().get("key_welfare_from", 1))
                    val rxParams = RetrofitManager.getInstance().getParams(requestService)
                    val requestBody: RequestBody = RequestBody.create(MediaType.get(RetrofitManager.JsonMediaType), rxParams)
                    val nonce: String = MD5Coder.encode(rxParams + rxParams.length)
                    RetrofitManager.getInstance().getmRetrofit().a(CommonService::class.java).getWelfareAdAward(nonce, requestBody)
                        .a(RxAdapter.schedulersTransformer()).a(RxAdapter.exceptionTransformer())
                        .f(object : RespObserver<RespDTO<WelfareResultInfoData>>() {
                            // Success resets the floating progress to zero and shows the scroll
                            // guide so the user moves on; the page change that follows performs
                            // the round reset.
                            override fun onNext(result: RespDTO<WelfareResultInfoData>) {
                                rewardCount++
                                findViewById<LinearLayout>(R.id.ll_scroll).visibility = View.VISIBLE
                                progressBar.progress = 0
                                tvCurrentNum.text = "0"
                                // coin_status 0 and -2 both open AccountDialog3_2 with the coin
                                // amount, and that dialog can host an express ad; -1 and -3 only
                                // show a toast, and any other value shows nothing.
                                when (result.data.busData.coin_status) {
                                    0 -> {
                                        AccountDialog3_2.show(this@DrawVideoActivity, 1, result.data.busData.coin, object : AccountDialog3_2.AccountDialog3_2Listener {
                                            override fun showNativeExpress(flLayout: FrameLayout, flContainer: FrameLayout, flLayoutCsj: FrameLayout, flContainerCsj: FrameLayout) {
                                                showDialogNativeExpress(flLayout, flContainer, flLayoutCsj, flContainerCsj)
                                            }

                                            override fun complete() {
                                            }
                                        })
                                    }
                                    -1 -> {
                                        ToastUtil.showToast("未配置")
                                    }
                                    -2 -> {
                                        AccountDialog3_2.show(this@DrawVideoActivity, 1, result.data.busData.coin, object : AccountDialog3_2.AccountDialog3_2Listener {
                                            override fun showNativeExpress(flLayout: FrameLayout, flContainer: FrameLayout, flLayoutCsj: FrameLayout, flContainerCsj: FrameLayout) {
                                                showDialogNativeExpress(flLayout, flContainer, flLayoutCsj, flContainerCsj)
                                            }

                                            override fun complete() {
                                            }
                                        })
                                    }
                                    -3->{
                                        ToastUtil.showToast("今日已抢完，请明日再来")
                                    }
                                }
                            }
                        })
                }
            })
    }

    /**
     * Hands the response to the portrait video view, then removes every child of that view's
     * parent, the view included; the parent must be a ViewGroup or the cast throws.
     */
    class NativeResponseRunnable(private val baiduContainer: FeedPortraitVideoView, private val item: NativeResponse) : Runnable {
        override fun run() {
            baiduContainer.setPortraitVideoView(item)
            val parent = baiduContainer.parent as ViewGroup
            parent.removeAllViews()
        }
    }

    /**
     * Attached to svg_click in onPageChanged; its callbacks do nothing.
     */
    private class ClickGuideCallback : SVGACallback {
        override fun onPause() {
        }

        override fun onFinished() {
        }

        override fun onRepeat() {
        }

        override fun onStep(frame: Int, percentage: Double) {
        }
    }

    /**
     * Attached to svg_scroll in the watch timer; its callbacks do nothing.
     */
    private class ScrollGuideCallback : SVGACallback {
        override fun onPause() {
        }

        override fun onFinished() {
        }

        override fun onRepeat() {
        }

        override fun onStep(frame: Int, percentage: Double) {
        }
    }

    /**
     * Shows the container that fits the ad type at position and zeroes scrollCount so each new ad
     * starts a fresh unit. The position must already have a bound view holder, or the cast fails.
     */
    private fun bindCurrentItem(position: Int) {
        currentPosition = position
        val holder: BaseViewHolder = findViewById<RecyclerPagerView>(R.id.recycler_pager_view).findViewHolderForAdapterPosition(position) as BaseViewHolder
        val entity = shortVideoTabAdapter.getItem(position)
        val videoView = holder.getView<FrameLayout>(R.id.video_parent)
        val gdtContainer = holder.getView<NativeAdContainer>(R.id.gdt_container)
        val baiduContainer = holder.getView<FeedPortraitVideoView>(R.id.baidu_container)
        val llContainer = holder.getView<FrameLayout>(R.id.fl)
        val gdtMediaView = holder.getView<MediaView>(R.id.media)

        // TTNativeExpressAd and KsDrawAd render into video_parent, NativeUnifiedADData into
        // gdt_container and NativeResponse into fl; any other item changes neither views nor
        // scrollCount.
        if (entity is TTNativeExpressAd) {
            scrollCount = 0
            gdtContainer.visibility = View.GONE
            videoView.visibility = View.VISIBLE
            llContainer.visibility = View.GONE
        } else if (entity is NativeUnifiedADData) {
            scrollCount = 0
            gdtContainer.visibility = View.VISIBLE
            videoView.visibility = View.GONE
            llContainer.visibility = View.GONE
        } else if (entity is KsDrawAd) {
            scrollCount = 0
            gdtContainer.visibility = View.GONE
            videoView.visibility = View.VISIBLE
            llContainer.visibility = View.GONE
        } else if (entity is NativeResponse) {
            scrollCount = 0
            gdtContainer.visibility = View.GONE
            videoView.visibility = View.GONE
            llContainer.visibility = View.VISIBLE

            runOnUiThread(NativeResponseRunnable(baiduContainer, entity))
        }
    }

    /**
     * Only the ads kept in adList get resume calls.
     */
    override fun onResume() {
        super.onResume()
        if (adList.isNotEmpty()) {
            for (ad in adList) {
                ad.resume()
            }
        }
    }

    /**
     * Exit feedback runs only while finishing: the window is detached, and with no reward earned a
     * toast gives the reason, too few videos when watchCountEnough is true, else a missing ad
     * click.
     */
    override fun onPause() {
        super.onPause()
        if (isFinishing) {
            floatingWindow?.detach()
            if (rewardCount == 0) {
                if (watchCountEnough) {
                    ToastUtil.showToast("观看数量不足 领奖失败", 1)
                } else if (hasClickedAd.not()) {
                    ToastUtil.showToast("未点击广告 领奖失败", 1)
                }
            }

        }
    }


    override fun onFlingToOtherPosition() {
    }

    override fun onPageDetachedFromWindow(position: Int) {
    }

    /**
     * Parses the stored draw config and takes the ads of the last style with style_id "42", then
     * the remark list and code of the last ad with ad_id "1". Each remark code is loaded as its
     * own request, all posted with the same 200 ms delay; with no remarks the single code is used.
     */
    private fun loadTouTiaoAds() {
        val adCsjDraw = SPUtils.getInstance().get("ad_express_draw_new", "")
        var repeatTime = 200L
        if (adCsjDraw.isNullOrEmpty()) return
        val adConfig2Data: AdConfig2Data.BusData = AdConfigParser.fromJson(adCsjDraw, AdConfig2Data.BusData::class.java) as AdConfig2Data.BusData
        var list: ArrayList<AdConfig2Data.Ads>? = null
        for (styles in adConfig2Data.styles.orEmpty()) {
            if (styles.style_id == "42") {
                list = styles.ads!!
            }
        }
        var listRemark: ArrayList<String> = arrayListOf()
        var listCode: String = ""
        list?.let {
            for (item in it) {
                if (item.ad_id == "1") {
                    // remark and code are forced with !!, so a matching ad with either one null
                    // throws.
                    listRemark = item.remark!!
                    listCode = item.code!!
                }
            }
            if (listRemark.isNotEmpty()) {
                for (remark in listRemark) {
                    LifecycleOwner.postDelayed(this, repeatTime, {
                        loadTouTiaoAd(this@DrawVideoActivity, remark)
                    })
                }
            } else {
                loadTouTiaoAd(this@DrawVideoActivity, listCode)
            }
        }
    }

    /**
     * Requests one express draw ad sized to the whole screen, with pixel sizes converted to dp.
     */
    private fun loadTouTiaoAd(activity: Activity, code: String) {
        val mTTAdNative = TTAdManagerHolder.getInstance()?.createAdNative(activity)
        mTTAdNative?.loadExpressDrawFeedAd(AdSlot.Builder().setCodeId(code).setSupportDeepLink(true)
            .setExpressViewAcceptedSize(
                DensityUtils.px2dp(ScreenUtils.getScreenWidth()).toFloat(),
                DensityUtils.px2dp(ScreenUtils.getScreenHeight()).toFloat()
            ).setAdCount(1).build(),
            object : TTAdNative.NativeExpressAdListener {
                override fun onError(code: Int, message: String?) {
                    LogUtils.e("adUtilscsj", "$code" + "--error--" + "$message")
                }

                override fun onNativeExpressAdLoad(ads: MutableList<TTNativeExpressAd>?) {
                    // A null or empty result shows a toast and adds nothing.
                    if (ads.isNullOrEmpty()) {
                        ToastUtil.showToast(" ad is null!")
                        return
                    }

                    shortVideoTabAdapter.addData(ads)
                    LoadingDialog.cancel()
                }
            })
    }

    /**
     * Same config walk as loadTouTiaoAds, choosing the ad with ad_id "2".
     */
    private fun loadGdtAds() {
        val adGdtDraw = SPUtils.getInstance().get("ad_express_draw_new", "")
        var repeatTime = 200L
        if (adGdtDraw.isNullOrEmpty()) return
        val adConfig2Data: AdConfig2Data.BusData = AdConfigParser.fromJson(adGdtDraw, AdConfig2Data.BusData::class.java) as AdConfig2Data.BusData
        var list: ArrayList<AdConfig2Data.Ads>? = null
        for (styles in adConfig2Data.styles.orEmpty()) {
            if (styles.style_id == "42") {
                list = styles.ads!!
            }
        }
        var listRemark: ArrayList<String> = arrayListOf()
        var listCode: String = ""
        list?.let {
            for (item in it) {
                if (item.ad_id == "2") {
                    listRemark = item.remark!!
                    listCode = item.code!!
                }
            }
            if (listRemark.isNotEmpty()) {
                for (remark in listRemark) {
                    LifecycleOwner.postDelayed(this, repeatTime, {
                        loadGdtAd(this@DrawVideoActivity, remark)
                    })
                }
            } else {
                loadGdtAd(this@DrawVideoActivity, listCode)
            }
        }
    }


    /**
     * Requests one ad; loaded items go into both adList and the adapter, and a missing ad is only
     * logged.
     */
    private fun loadGdtAd(activity: Activity, code: String) {
        val adManager = NativeUnifiedAD(getContext(), code, object : NativeADUnifiedListener {
            override fun onADLoaded(ads: MutableList<NativeUnifiedADData>) {
                if (ads.isNotEmpty()) {
                    adList.addAll(ads)
                    shortVideoTabAdapter.addData(ads)
                    LoadingDialog.cancel()
                }
            }

            override fun onNoAD(error: AdError?) {
                LogUtils.e("adUtilsgdt", error?.errorCode.toString())
                LogUtils.e("adUtilsgdt", error?.errorMsg)
            }

        })
        adManager.loadData(1)
    }


    /**
     * Same config walk as loadTouTiaoAds, choosing the ad with ad_id "5".
     */
    private fun loadKsAds() {
        val adKsDraw = SPUtils.getInstance().get("ad_express_draw_new", "")
        var repeatTime = 200L
        if (adKsDraw.isNullOrEmpty()) return
        val adConfig2Data: AdConfig2Data.BusData = AdConfigParser.fromJson(adKsDraw, AdConfig2Data.BusData::class.java) as AdConfig2Data.BusData
        var list: ArrayList<AdConfig2Data.Ads>? = null
        for (styles in adConfig2Data.styles.orEmpty()) {
            if (styles.style_id == "42") {
                list = styles.ads!!
            }
        }
        var listRemark: ArrayList<String> = arrayListOf()
        var listCode: String = ""
        list?.let {
            for (item in it) {
                if (item.ad_id == "5") {
                    listRemark = item.remark!!
                    listCode = item.code!!
                }
            }
            if (listRemark.isNotEmpty()) {
                for (remark in listRemark) {
                    LifecycleOwner.postDelayed(this, repeatTime, {
                        loadKsAd(this@DrawVideoActivity, remark)
                    })
                }
            } else {
                loadKsAd(this@DrawVideoActivity, listCode)
            }
        }
    }

    private fun loadKsAd(activity: Activity, code: String) {
        // The code must parse as a Long, or toLong throws NumberFormatException before any request
        // is made.
        val scene = KsScene.Builder(code.toLong())
            .adNum(1)
            .build()
        KsAdSDK.getLoadManager()?.loadDrawAd(scene, object : KsLoadManager.DrawAdListener {
            override fun onDrawAdLoad(ads: MutableList<KsDrawAd>?) {
                if (ads != null) {
                    shortVideoTabAdapter.addData(ads)
                    LoadingDialog.cancel()
                }
            }

            override fun onError(code: Int, msg: String?) {
                Log.e("adUtilsks", code.toString())
                Log.e("adUtilsks", msg!!)
            }
        })

    }

    /**
     * Same config walk as the other loaders, choosing the ad with ad_id "6".
     */
    private fun loadBaiduAds() {
        val adBaiduDraw = SPUtils.getInstance().get("ad_express_draw_new", "")
        val repeatTime = 200L
        if (adBaiduDraw.isNullOrEmpty()) return
        val adConfig2Data: AdConfig2Data.BusData = AdConfigParser.fromJson(adBaiduDraw, AdConfig2Data.BusData::class.java) as AdConfig2Data.BusData
        var list: ArrayList<AdConfig2Data.Ads>? = null
        for (styles in adConfig2Data.styles.orEmpty()) {
            if (styles.style_id == "42") {
                list = styles.ads!!
            }
        }
        var listRemark: ArrayList<String> = arrayListOf()
        var listCode: String = ""
        list?.let {
            for (item in it) {
                if (item.ad_id == "6") {
                    listRemark = item.remark!!
                    listCode = item.code!!
                }
            }
            if (listRemark.isNotEmpty()) {
                for (remark in listRemark) {
                    LifecycleOwner.postDelayed(this, repeatTime, {
                        loadBaiduAd(this@DrawVideoActivity, remark)
                    })
                }
            } else {
                loadBaiduAd(this@DrawVideoActivity, listCode)
            }
        }
    }


    /**
     * Only the first loaded response is added to the adapter, and unlike the other loaders it does
     * not cancel the loading dialog.
     */
    private fun loadBaiduAd(activity: Activity, code: String) {
        val manager = BaiduNativeManager(activity, code)
        val parameters = RequestParameters.Builder().downloadAppConfirmPolicy(1).build()
        manager.loadPortraitVideoAd(parameters, object : BaiduNativeManager.PortraitVideoAdListener {

            override fun onVideoDownloadFailed() {
            }

            override fun onLpClosed() {
            }

            override fun onAdClick() {
            }

            override fun onNoAd(code: Int, msg: String?) {
            }

            override fun onVideoDownloadSuccess() {
            }

            override fun onNativeLoad(ads: MutableList<NativeResponse>?) {
                if (ads?.isNotEmpty()!!) {
                    shortVideoTabAdapter.addData(ads!![0])
                }
            }

            override fun onNativeFail(code: Int, msg: String?) {
                ToastUtil.showToast("baidu:" + msg)
                Log.e("adUtilsbaidu", code.toString())
                Log.e("adUtilsbaidu", msg!!)
            }

        })
    }


    /**
     * Disposes the watch timer, the wait countdown and the top-activity watcher, and clears all
     * three handles.
     */
    override fun onDestroy() {
        super.onDestroy()

        scrollTimerDisposable?.dispose()
        scrollTimerDisposable = null

        countdownDisposable?.dispose()
        countdownDisposable = null

        topActivityDisposable?.dispose()
        topActivityDisposable = null
    }

    /**
     * Builds the dialog ad manager for whatever ActivityManager reports as current, not
     * necessarily this activity; both listeners are empty.
     */
    private fun showDialogNativeExpress(flLayout: FrameLayout, flContainer: FrameLayout, flLayoutCsj: FrameLayout, flContainerCsj: FrameLayout) {
        var currentActivity: Activity = ActivityManager.getInstance().currentActivity()
        val dialogNativeExpressManager = DialogNativeExpressManager(currentActivity)
        dialogNativeExpressManager.setExpressListener { }
        dialogNativeExpressManager.setExpressCloseListener { }
        dialogNativeExpressManager.showNativeExpress(flLayout, flContainer, flLayoutCsj, flContainerCsj)
    }


    /**
     * Shrinks the view to 90% about its centre over 800 ms and back, repeating without end, so one
     * full pulse takes 1600 ms; fillAfter keeps the last scale if the animation stops.
     */
    private fun startPulseAnimation(view: ImageView) {
        var scaleAnimation = ScaleAnimation(
            1.0F, 0.9F, 1.0F, 0.9F, Animation.RELATIVE_TO_SELF, 0.5f,
            Animation.RELATIVE_TO_SELF, 0.5f
        )
        scaleAnimation.duration = 800L
        scaleAnimation.fillAfter = true
        scaleAnimation.repeatCount = Animation.INFINITE
        scaleAnimation.repeatMode = Animation.REVERSE
        view.startAnimation(scaleAnimation)
    }

    /**
     * Runs on the main thread: code 3012 reloads the ads, and code 3016 resets the round views and
     * fetches the reward config again.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: EventMessage<Any?>) {
        when (event.getCode()) {
            3012 -> {
                loadAllAds()
            }
            3016 -> {
                resetGuideViews(
                    findViewById(R.id.ll_scroll),
                    findViewById(R.id.svg_scroll),
                    findViewById(R.id.ll_double),
                    findViewById(R.id.svg_click)
                )
            }
        }
    }

}
