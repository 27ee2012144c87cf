/*
 * Envelope of every API answer; exceptionTransformer turns any code other than SUCCESS into an
 * error.
 */
package com.zaltavia.frame.api.dto

class RespDTO<T>(val code: Int, val msg: String?, val data: T) {

    companion object {
        const val SUCCESS = 200
    }
}
