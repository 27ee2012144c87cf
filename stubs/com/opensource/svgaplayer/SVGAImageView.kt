// Stand-in for SVGAPlayer: an "animation" is its asset decoded as one still image, which
// SVGAImageView shows; a missing or unreadable asset makes the parser call onError.
package com.opensource.svgaplayer

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.util.AttributeSet
import android.widget.ImageView
import java.io.IOException

class SVGAVideoEntity(val bitmap: Bitmap)

interface SVGACallback {
    fun onPause()

    fun onFinished()

    fun onRepeat()

    fun onStep(frame: Int, percentage: Double)
}

class SVGAImageView(context: Context, attrs: AttributeSet?) : ImageView(context, attrs) {

    /**
     * Read nowhere; the real view clears its last frame on stop when true.
     */
    var clearsAfterStop = true

    /**
     * Never called here; the real view reports playback through it.
     */
    var callback: SVGACallback? = null

    fun setVideoItem(videoItem: SVGAVideoEntity?) {
        setImageBitmap(videoItem?.bitmap)
    }

    /** A still image has one frame, so there is nothing to step or play. */
    fun stepToFrame(frame: Int, andPlay: Boolean) {
    }
}

class SVGAParser(private val context: Context) {

    interface ParseCompletion {
        fun onComplete(videoItem: SVGAVideoEntity)

        fun onError()
    }

    fun decodeFromAssets(name: String, callback: ParseCompletion) {
        val bitmap = try {
            context.assets.open(name).use { BitmapFactory.decodeStream(it) }
        } catch (e: IOException) {
            null
        }
        if (bitmap == null) callback.onError() else callback.onComplete(SVGAVideoEntity(bitmap))
    }
}
