/*
 * Overlays one view on an activity's content frame. attach adds it hidden, show and hide toggle
 * it, and detach removes it from whatever parent it has.
 */
package com.zaltavia.module_common.widget

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

/**
 * A view floating over an activity's content, x and y pixels from the side and top that gravity
 * names. It stays hidden after attach until show is called.
 */
class FloatingWindow private constructor(private val x: Int, private val y: Int, private val gravity: Int) {

    companion object {
        fun create(x: Int, y: Int, gravity: Int): FloatingWindow {
            return FloatingWindow(x, y, gravity)
        }
    }

    private var view: View? = null

    fun attach(activity: Activity, view: View?) {
        this.view = view
        val params = FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, gravity)
        // x and y apply to both opposite sides. With gravity end and bottom, x 20 and y 40 put the
        // view 20 px from the right and 40 px above the bottom.
        params.setMargins(x, y, x, y)
        activity.findViewById<FrameLayout>(android.R.id.content).addView(view, params)
        hide()
    }

    fun show() {
        view?.visibility = View.VISIBLE
    }

    fun hide() {
        view?.visibility = View.GONE
    }

    fun detach() {
        (view?.parent as? ViewGroup)?.removeView(view)
    }
}
