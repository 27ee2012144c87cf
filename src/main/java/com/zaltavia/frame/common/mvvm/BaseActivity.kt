/*
 * Base for screens with a fixed startup order. Subclasses supply the layout id and the three init
 * steps, and return false from enableToolbar to hide the action bar.
 */
package com.zaltavia.frame.common.mvvm

import android.content.Context
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import org.greenrobot.eventbus.EventBus

/**
 * Sets the layout, then runs initView, initData and initListener; the activity receives
 * EventBus events between onCreate and onDestroy.
 */
abstract class BaseActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(onBindLayout())
        if (!enableToolbar()) {
            supportActionBar?.hide()
        }
        // Registering before the init steps lets events posted during them arrive. EventBus
        // rejects a class with no @Subscribe method, so every subclass needs one.
        EventBus.getDefault().register(this)
        initView()
        initData()
        initListener()
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    open fun enableToolbar(): Boolean {
        return true
    }

    abstract fun onBindLayout(): Int

    abstract fun initView()

    abstract fun initData()

    abstract fun initListener()

    fun getContext(): Context {
        return this
    }
}
