// Stand-in for the GDT SDK's ad container: a plain FrameLayout.
package com.qq.e.ads.nativ.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

class NativeAdContainer(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs)
