/*
 * Schedules lifecycle-guarded work on the main looper. This object's name shadows the androidx
 * interface, which is why the parameter type is written in full.
 */
package com.zaltavia.frame.common.extensions

import android.os.Handler
import android.os.Looper
import androidx.lifecycle.Lifecycle

object LifecycleOwner {

    /**
     * Runs block on the main thread after delayMillis, unless the owner was destroyed by then.
     */
    fun postDelayed(owner: androidx.lifecycle.LifecycleOwner, delayMillis: Long, block: () -> Unit) {
        // Nothing is returned to cancel the post; the state check is the only guard.
        Handler(Looper.getMainLooper()).postDelayed({
            if (owner.lifecycle.currentState != Lifecycle.State.DESTROYED) {
                block()
            }
        }, delayMillis)
    }
}
