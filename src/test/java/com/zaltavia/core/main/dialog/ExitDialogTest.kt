/*
 * Robolectric tests for the exit dialog listeners and the ad-load report. One activity goes
 * through the stay, close and exit buttons. A second activity is used for the back key because the
 * first is already finishing.
 */
package com.zaltavia.core.main.dialog

import android.view.KeyEvent
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.zaltavia.core.main.R
import com.zaltavia.frame.api.bean.IndexV3Data
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class ExitDialogTest {

    private val data = IndexV3Data(IndexV3Data.ShowMsgDetail("12.50", "再看 3 个视频", "满 15 元可提现"))

    /**
     * Shows the dialog and returns the instance the listeners will dismiss.
     */
    private fun show(activity: AppCompatActivity) = ExitDialogHelper.showExitDialog(activity, data).let { ExitDialogHelper.getDialog()!! }

    @Test
    fun showsTheAmountAndStepsAndItsButtonsCloseOrExit() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        var dialog = show(activity)
        assertTrue(dialog.isShowing)
        assertEquals("12.50", dialog.findViewById<TextView>(R.id.tv_amount)!!.text.toString())
        assertEquals("再看 3 个视频", dialog.findViewById<TextView>(R.id.tv_step2)!!.text.toString())
        assertEquals("满 15 元可提现", dialog.findViewById<TextView>(R.id.tv_step3)!!.text.toString())

        // tv_withdraw and iv_close only dismiss, so the activity is checked after both to show
        // that neither finished it.
        dialog.findViewById<View>(R.id.tv_withdraw)!!.performClick()
        assertFalse(dialog.isShowing)
        dialog = show(activity)
        dialog.findViewById<View>(R.id.iv_close)!!.performClick()
        assertFalse(dialog.isShowing)
        assertFalse(activity.isFinishing)

        dialog = show(activity)
        dialog.findViewById<View>(R.id.tv_exit)!!.performClick()
        assertFalse(dialog.isShowing)
        assertTrue(activity.isFinishing)

        val other = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        dialog = show(other)
        // Both halves of a back press are sent; only the UP half closes the dialog and finishes
        // the activity.
        dialog.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))
        dialog.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK))
        assertFalse(dialog.isShowing)
        assertTrue(other.isFinishing)
    }

    @Test
    fun adLoadListenerReportsTheIdWithType1() {
        AdLoadListener().onLoad("945001")
        // The report goes through LogUtils, so ShadowLog holds it under the AnalyticsLogger tag; a
        // null id must throw NullPointerException.
        assertEquals("report 945001 1", ShadowLog.getLogsForTag("AnalyticsLogger").last().msg)
        assertThrows(NullPointerException::class.java) { AdLoadListener().onLoad(null) }
    }
}
