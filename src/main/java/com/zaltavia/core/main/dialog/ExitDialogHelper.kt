/*
 * Builds and shows an exit dialog filled from an IndexV3Data, and keeps the last AlertDialog it
 * created in one shared field that other code can read or replace through getDialog and setDialog.
 * showExitDialog inflates the layout and copies the amount and two reminder strings into their
 * text views. It then wires the key, close, exit and withdraw listeners, attaches the view, sets
 * the window size and shows the dialog. A private Glide target class can load a drawable into an
 * ImageView at a fixed 10dp square.
 */
package com.zaltavia.core.main.dialog

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.bumptech.glide.request.target.ImageViewTarget
import com.zaltavia.core.main.R
import com.zaltavia.frame.api.bean.IndexV3Data
import com.zaltavia.utils.DensityUtils

object ExitDialogHelper {

    /**
     * Because this is a singleton object, every caller shares this field; it stays null until
     * showExitDialog or setDialog runs.
     */
    private var dialog: AlertDialog? = null

    fun getDialog(): AlertDialog? {
        return dialog
    }

    fun setDialog(dialog: AlertDialog?) {
        this.dialog = dialog
    }

    fun showExitDialog(context: Context, data: IndexV3Data) {
        dialog = AlertDialog.Builder(context, R.style.AccountDialogStyle).create()
        val dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_exit, null)
        val ivClose = dialogView.findViewById<ImageView>(R.id.iv_close)//关闭
        val tvAmount = dialogView.findViewById<TextView>(R.id.tv_amount)//可提现金额
        val tvStep1 = dialogView.findViewById<TextView>(R.id.tv_step1)
        val ivStep1 = dialogView.findViewById<ImageView>(R.id.iv_step1)
        val tvStep2 = dialogView.findViewById<TextView>(R.id.tv_step2)
        val ivStep2 = dialogView.findViewById<ImageView>(R.id.iv_step2)
        val tvStep3 = dialogView.findViewById<TextView>(R.id.tv_step3)
        val ivStep3 = dialogView.findViewById<ImageView>(R.id.iv_step3)
        val tvExit = dialogView.findViewById<TextView>(R.id.tv_exit)//退出
        val tvWithdraw = dialogView.findViewById<TextView>(R.id.tv_withdraw)//继续提现

        tvAmount.text = data.showMsgDetail.amount

        tvStep2.text = data.showMsgDetail.ruleRemindString

        tvStep3.text = data.showMsgDetail.amountRemindString

        // Key presses on the dialog go to ExitKeyListener, which is built with the same context
        // the dialog uses.
        dialog?.setOnKeyListener(ExitKeyListener(context))

        // Close and withdraw share single listener instances, while exit gets a new listener bound
        // to this context on each call.
        ivClose.setOnClickListener(CloseClickListener.instance)

        tvExit.setOnClickListener(ExitClickListener(context))

        tvWithdraw.setOnClickListener(WithdrawClickListener.instance)

        dialog?.setCanceledOnTouchOutside(true)
        dialog?.setView(dialogView)
        dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        dialog?.show()
    }

    private fun createImageTarget(view: ImageView): ImageViewTarget<Drawable> {
        return ResizingImageTarget(view, view)
    }

    /**
     * Glide target whose setResource goes through applyResizedDrawable, so each loaded image
     * resizes the view before it is shown.
     */
    private class ResizingImageTarget(view: ImageView, private val imageView: ImageView) : ImageViewTarget<Drawable>(view) {

        override fun setResource(resource: Drawable?) {
            applyResizedDrawable(resource)
        }

        /**
         * A null drawable leaves the view untouched. Otherwise, width and height become 10dp
         * converted to pixels, and layoutParams is reassigned so the new size is applied before
         * the drawable is set.
         */
        protected fun applyResizedDrawable(drawable: Drawable?) {
            if (drawable == null) {
                return
            }
            val layoutParams = view.layoutParams
            layoutParams.width = DensityUtils.dp2px(10F)
            layoutParams.height = DensityUtils.dp2px(10F)
            view.layoutParams = layoutParams
            view.setImageDrawable(drawable)
        }
    }
}
