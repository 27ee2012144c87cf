/*
 * Transformers that are composed into each API call. One runs the request off the main thread and
 * delivers the result back on it. The other rejects answers whose code is not 200.
 */
package com.zaltavia.frame.api.http

import com.zaltavia.frame.api.dto.RespDTO
import io.reactivex.ObservableTransformer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

object RxAdapter {

    /**
     * Requests run on the io scheduler; results arrive on the main thread.
     */
    fun <T> schedulersTransformer(): ObservableTransformer<T, T> {
        return ObservableTransformer { it.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()) }
    }

    /**
     * An answer whose code is not RespDTO.SUCCESS becomes an error carrying the answer's msg.
     */
    fun <T> exceptionTransformer(): ObservableTransformer<RespDTO<T>, RespDTO<T>> {
        return ObservableTransformer {
            it.map { resp ->
                if (resp.code != RespDTO.SUCCESS) {
                    // Throwing inside map ends the stream through onError, where RespObserver
                    // toasts this msg.
                    throw IllegalStateException(resp.msg)
                }
                resp
            }
        }
    }
}
