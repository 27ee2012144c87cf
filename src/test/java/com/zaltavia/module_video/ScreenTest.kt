/*
 * Base for the reward tests: every test gets its own TestScheduler, its own AppServer set to
 * 2-second units and 2 units per round, and a list of the screens it opened. @Before swaps the Rx
 * schedulers and then starts the server; open() builds and records screens; @After destroys any
 * screen still alive, then stops the server and resets the Rx plugins. Tests change server fields
 * directly, and those changes show up in the next request the screen sends.
 */
package com.zaltavia.module_video

import android.os.Looper
import android.view.View
import android.widget.TextView
import com.zaltavia.module_video.view.widgets.RecyclerPagerView
import com.zaltavia.server.AppServer
import io.reactivex.android.plugins.RxAndroidPlugins
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import io.reactivex.schedulers.TestScheduler
import org.junit.After
import org.junit.Before
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import java.time.Duration
import java.util.concurrent.TimeUnit

/**
 * Opens the real screen against the server stand-in. Requests run at once on the test thread;
 * the screen's one-second timers run on a TestScheduler that tick() advances.
 */
@RunWith(RobolectricTestRunner::class)
abstract class ScreenTest {

    /**
     * Returned for Schedulers.computation(), which Observable.interval uses by default; that is
     * how the screen's one-second timers end up on this clock.
     */
    val clock = TestScheduler()
    /**
     * HttpServer.create binds port 8089 when AppServer is constructed, so the previous test's
     * server must already be stopped; JUnit builds a fresh instance, and so a fresh server, for
     * each test.
     */
    val server = AppServer().apply {
        durationPer = 2
        completeCount = 2
    }
    private val controllers = ArrayList<ActivityController<DrawVideoActivity>>()

    @Before
    fun startServer() {
        // Schedulers.io() and mainThread() are looked up when the screen subscribes, so these
        // handlers must be in place before open().
        RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() }
        RxJavaPlugins.setComputationSchedulerHandler { clock }
        RxAndroidPlugins.setMainThreadSchedulerHandler { Schedulers.trampoline() }
        server.start()
    }

    @After
    fun stopServer() {
        // filterNot skips screens that leave() already destroyed, so each screen goes through
        // pause, stop and destroy only once.
        controllers.filterNot { it.get().isDestroyed }.forEach { it.pause().stop().destroy() }
        server.stop()
        // Reset after the server stops, so the next test's @Before starts from the default
        // schedulers.
        RxJavaPlugins.reset()
        RxAndroidPlugins.reset()
    }

    /** A new screen, opened as the user opens it. */
    fun open(): DrawVideoActivity {
        val controller = Robolectric.buildActivity(DrawVideoActivity::class.java).setup()
        controllers.add(controller)
        return controller.get()
    }

    /** The user leaves the newest screen: it finishes and is destroyed. */
    fun leave() {
        // finish() runs before the lifecycle calls, so the screen is already finishing while it
        // pauses, stops and is destroyed. last() throws if no screen was opened.
        controllers.last().get().finish()
        controllers.last().pause().stop().destroy()
    }

    /**
     * Runs main-looper work due within millis of Robolectric's clock; the default 300 ms lets
     * posted ad loads and layout complete.
     */
    fun idle(millis: Long = 300) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))
    }

    /**
     * Moves only the TestScheduler; the main looper is not advanced, so timer work reaches the UI
     * at once only because mainThread is trampoline.
     */
    fun tick(seconds: Long = 1) {
        clock.advanceTimeBy(seconds, TimeUnit.SECONDS)
    }

    fun swipeTo(activity: DrawVideoActivity, position: Int) {
        // Scrolls and then idles, so the new page's view holder exists before the test reads or
        // clicks it.
        activity.findViewById<RecyclerPagerView>(R.id.recycler_pager_view).scrollToPosition(position)
        idle()
    }

    fun floatText(activity: DrawVideoActivity, id: Int): String {
        // The !! fails the test if the screen has not created its float window yet.
        return activity.floatWindowView!!.findViewById<TextView>(id).text.toString()
    }

    fun shown(activity: DrawVideoActivity, id: Int): Boolean {
        return activity.findViewById<View>(id).visibility == View.VISIBLE
    }
}
