// Stand-in for com.dinuscxj:circleprogressbar: a plain horizontal progress bar (max, progress).
package com.dinuscxj.progressbar

import android.content.Context
import android.util.AttributeSet
import android.widget.ProgressBar

/**
 * A horizontal bar here; the library draws a circular one.
 */
class CircleProgressBar(context: Context, attrs: AttributeSet?) :
    ProgressBar(context, attrs, 0, android.R.style.Widget_ProgressBar_Horizontal)
