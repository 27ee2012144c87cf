/*
 * Inflates the award dialog, wires its close, show and dismiss events, and shows it. The listener
 * supplies the ad loading and hears when the dialog completes.
 */
package com.zaltavia.view.dialog

import android.app.Activity
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.zaltavia.core.main.R

/**
 * The award dialog: shows the coin won times the given multiple, hands its ad frames to the
 * listener once shown, and tells the listener when it is closed.
 */
object AccountDialog3_2 {

    interface AccountDialog3_2Listener {
        fun showNativeExpress(flLayout: FrameLayout, flContainer: FrameLayout, flLayoutCsj: FrameLayout, flContainerCsj: FrameLayout)

        fun complete()
    }

    fun show(activity: Activity, multiple: Int, coin: Int, listener: AccountDialog3_2Listener) {
        val view = LayoutInflater.from(activity).inflate(R.layout.dialog_account3_2, null)
        // Example: coin 50 and multiple 2 read "+50 金币 ×2"; the coin is shown as given, never
        // multiplied.
        view.findViewById<TextView>(R.id.tv_coin).text = "+$coin 金币 ×$multiple"
        val dialog = AlertDialog.Builder(activity, R.style.AccountDialogStyle).setView(view).create()
        view.findViewById<TextView>(R.id.tv_close).setOnClickListener { dialog.dismiss() }
        // The four frames are passed only once the dialog is showing, and they match the
        // parameters of DialogNativeExpressManager.showNativeExpress.
        dialog.setOnShowListener {
            listener.showNativeExpress(
                view.findViewById(R.id.fl_layout), view.findViewById(R.id.fl_container),
                view.findViewById(R.id.fl_layout_csj), view.findViewById(R.id.fl_container_csj)
            )
        }
        // tv_close and any other dismissal both end here.
        dialog.setOnDismissListener { listener.complete() }
        dialog.show()
    }
}
