/*
 * Keeps at most one loading dialog in a static slot.
 */
package com.zaltavia.view.dialog

import android.app.ProgressDialog
import android.content.Context

/**
 * One progress dialog at a time: show replaces the one showing, cancel closes it.
 */
object LoadingDialog {

    private var dialog: ProgressDialog? = null

    fun show(context: Context) {
        // Closing the previous dialog first leaves only the new one on screen.
        cancel()
        dialog = ProgressDialog(context).apply {
            setMessage("加载中…")
            show()
        }
    }

    fun cancel() {
        dialog?.cancel()
        dialog = null
    }
}
