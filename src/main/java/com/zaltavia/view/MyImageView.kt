/*
 * An AppCompatImageView that layouts can inflate, adding no behavior of its own.
 */
package com.zaltavia.view

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView

class MyImageView(context: Context, attrs: AttributeSet?) : AppCompatImageView(context, attrs)
