/*
 * EventBus payload; DrawAdapter, for one, posts code 3016 with null data.
 */
package com.zaltavia.frame.common.event

/**
 * An EventBus message: a code that tells what happened, and optional data.
 */
class EventMessage<T>(private val code: Int, val data: T? = null) {

    fun getCode(): Int {
        return code
    }
}
