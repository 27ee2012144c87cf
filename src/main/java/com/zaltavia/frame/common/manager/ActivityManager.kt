/*
 * Tracks live activities through the application's lifecycle callbacks. Creation appends an
 * activity, destruction removes it, and currentActivity reads the last one created that is still
 * alive. The list is complete only if register runs before the first activity is created, as
 * MainApplication.onCreate does. The other callbacks do nothing.
 */
package com.zaltavia.frame.common.manager

import android.app.Activity
import android.app.Application
import android.os.Bundle

/**
 * Keeps the app's activities in the order they were created; the last one is on top.
 */
class ActivityManager private constructor() : Application.ActivityLifecycleCallbacks {

    companion object {
        private val instance = ActivityManager()

        fun getInstance(): ActivityManager {
            return instance
        }
    }

    private val activities = ArrayList<Activity>()

    fun register(application: Application) {
        application.registerActivityLifecycleCallbacks(this)
    }

    fun currentActivity(): Activity {
        // last() throws NoSuchElementException when no activity is alive.
        return activities.last()
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        activities.add(activity)
    }

    override fun onActivityDestroyed(activity: Activity) {
        activities.remove(activity)
    }

    override fun onActivityStarted(activity: Activity) {
    }

    override fun onActivityResumed(activity: Activity) {
    }

    override fun onActivityPaused(activity: Activity) {
    }

    override fun onActivityStopped(activity: Activity) {
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
    }
}
