/*
 * A RecyclerView that snaps page by page. It tells registered listeners about accepted flings,
 * detached pages and changes of the first completely visible position, which it tracks in
 * currentPosition starting at 0.
 */
package com.zaltavia.module_video.view.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView

/**
 * A RecyclerView that snaps to one full page at a time. The first page is the current one; a
 * page change is reported once another page is fully shown.
 */
class RecyclerPagerView(context: Context, attrs: AttributeSet?) : RecyclerView(context, attrs) {

    private val listeners = ArrayList<OnPageStateChangedListener>()

    private var currentPosition = 0

    init {
        PagerSnapHelper().attachToRecyclerView(this)
        addOnChildAttachStateChangeListener(object : OnChildAttachStateChangeListener {
            override fun onChildViewAttachedToWindow(view: View) {
            }

            override fun onChildViewDetachedFromWindow(view: View) {
                // A view whose item was removed reports NO_POSITION, and listeners receive it as
                // is.
                listeners.forEach { it.onPageDetachedFromWindow(getChildAdapterPosition(view)) }
            }
        })
    }

    fun addOnPageChangedListener(listener: OnPageStateChangedListener) {
        listeners.add(listener)
    }

    override fun fling(velocityX: Int, velocityY: Int): Boolean {
        // Only a fling the RecyclerView handled is reported; a fling that is too slow returns
        // false.
        val flung = super.fling(velocityX, velocityY)
        if (flung) {
            listeners.forEach { it.onFlingToOtherPosition() }
        }
        return flung
    }

    override fun onScrolled(dx: Int, dy: Int) {
        super.onScrolled(dx, dy)
        val position = (layoutManager as LinearLayoutManager).findFirstCompletelyVisibleItemPosition()
        // Mid-swipe no page is fully visible, giving NO_POSITION, which is skipped. Dragging from
        // page 0 to page 1 fires onPageChanged(0, 1) once page 1 is fully visible.
        if (position != NO_POSITION && position != currentPosition) {
            val oldPosition = currentPosition
            currentPosition = position
            listeners.forEach { it.onPageChanged(oldPosition, position) }
        }
    }
}
