/*
 * A smoke run with no assertions: it starts AppServer with its defaults (15 s units, 5 per round)
 * and leaves the Rx schedulers untouched. Requests therefore travel on real threads, and the loop
 * interleaves wall-clock sleeps with main-looper idling so replies can reach the UI. NATIVE
 * graphics mode lets the decor view actually draw into the bitmap.
 */
package com.zaltavia.module_video

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.zaltavia.server.AppServer
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.io.File
import java.time.Duration

/**
 * Starts the app as Android would (its Application, then DrawVideoActivity) against the server
 * stand-in, lets it run for a few seconds, prints what the screen shows and writes
 * target/screen.png. Run with: mvn -B test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {

    @Test
    fun start() {
        // No scheduler handlers are set here, unlike ScreenTest, so replies arrive on real io
        // threads and must be waited for in wall time.
        val server = AppServer().apply { start() }
        val activity = Robolectric.buildActivity(DrawVideoActivity::class.java).setup().get()
        // Each pass sleeps 100 ms of wall time for server and io threads, then runs 100 ms of
        // posted main-looper work; 40 passes make about 4 s of each.
        repeat(40) {
            Thread.sleep(100)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        }
        // adapter is null until the pager is bound, and then "null" is printed.
        println("pager items: " + activity.findViewById<com.zaltavia.module_video.view.widgets.RecyclerPagerView>(R.id.recycler_pager_view).adapter?.itemCount)
        println("float: " + texts(activity.floatWindowView!!).joinToString(" | "))
        val root = activity.window.decorView
        // createBitmap throws for a zero width or height, so this needs the decor view to be laid
        // out by now.
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        // outputStream does not create folders, so target must already exist.
        File("target/screen.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("wrote target/screen.png")
        server.stop()
    }

    /**
     * Depth first: a view that is not VISIBLE drops its whole subtree, a TextView adds its text,
     * and other leaves add nothing.
     */
    private fun texts(view: View): List<String> = when {
        view.visibility != View.VISIBLE -> emptyList()
        view is TextView -> listOf(view.text.toString())
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
