/*
 * Base observer for API calls. With exceptionTransformer upstream, a non-200 answer lands in
 * onError and its msg is toasted; onSubscribe and onComplete do nothing.
 */
package com.zaltavia.frame.common.mvvm

import com.zaltavia.utils.ToastUtil
import io.reactivex.Observer
import io.reactivex.disposables.Disposable

/**
 * Subclasses handle only onNext; an error is shown to the user as a toast of its message.
 */
abstract class RespObserver<T> : Observer<T> {

    override fun onSubscribe(d: Disposable) {
    }

    override fun onError(e: Throwable) {
        ToastUtil.showToast(e.message)
    }

    override fun onComplete() {
    }
}
