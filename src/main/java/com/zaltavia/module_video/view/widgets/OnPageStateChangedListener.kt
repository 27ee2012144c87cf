/*
 * Callbacks that RecyclerPagerView sends for page changes, accepted flings and pages leaving the
 * window.
 */
package com.zaltavia.module_video.view.widgets

interface OnPageStateChangedListener {

    fun onPageChanged(oldPosition: Int, newPosition: Int)

    fun onFlingToOtherPosition()

    fun onPageDetachedFromWindow(position: Int)
}
