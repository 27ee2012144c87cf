/*
 * Listeners for the exit dialog's back key and buttons. Each one dismisses the dialog that
 * ExitDialogHelper.getDialog() returns, if there is one. The exit paths also finish their Context
 * when it is an Activity. The two listeners that only dismiss hold no state, so one shared
 * companion instance of each serves every dialog.
 */
package com.zaltavia.core.main.dialog

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.view.KeyEvent
import android.view.View

/**
 * The back key closes the exit dialog and finishes the activity that showed it.
 */
class ExitKeyListener(private val context: Context) : DialogInterface.OnKeyListener {

    override fun onKey(dialog: DialogInterface?, keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode != KeyEvent.KEYCODE_BACK) {
            return false
        }
        // A back press sends DOWN then UP, and acting only on UP finishes the activity once.
        // Returning true below consumes both halves, so the dialog's own back handling never runs.
        if (event?.action == KeyEvent.ACTION_UP) {
            ExitDialogHelper.getDialog()?.dismiss()
            (context as? Activity)?.finish()
        }
        return true
    }
}

/**
 * "退出": closes the exit dialog and finishes the activity that showed it.
 */
class ExitClickListener(private val context: Context) : View.OnClickListener {

    override fun onClick(v: View?) {
        ExitDialogHelper.getDialog()?.dismiss()
        (context as? Activity)?.finish()
    }
}

/**
 * The close icon: closes the exit dialog.
 */
class CloseClickListener : View.OnClickListener {

    companion object {
        val instance = CloseClickListener()
    }

    override fun onClick(v: View?) {
        ExitDialogHelper.getDialog()?.dismiss()
    }
}

/**
 * "继续提现": closes the exit dialog so the user stays.
 */
class WithdrawClickListener : View.OnClickListener {

    companion object {
        val instance = WithdrawClickListener()
    }

    override fun onClick(v: View?) {
        ExitDialogHelper.getDialog()?.dismiss()
    }
}
