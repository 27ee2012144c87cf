// Stand-in for the obfuscated RxJava 2 Observable that the app imports as c.a.ab: each member
// hands on to io.reactivex.Observable.
package c.a

import c.a.c.c_2
import io.reactivex.Observable
import io.reactivex.ObservableTransformer
import io.reactivex.Observer
import io.reactivex.Scheduler
import java.util.concurrent.TimeUnit

class ab<T>(private val observable: Observable<T>) {

    companion object {
        /** interval */
        fun a(period: Long, unit: TimeUnit): ab<Long> = ab(Observable.interval(period, unit))
    }

    /** subscribeOn */
    fun c(scheduler: Scheduler): ab<T> = ab(observable.subscribeOn(scheduler))

    /** observeOn */
    fun a(scheduler: Scheduler): ab<T> = ab(observable.observeOn(scheduler))

    /** compose */
    fun <R> a(transformer: ObservableTransformer<T, R>): ab<R> = ab(observable.compose(transformer))

    /** filter */
    fun c(predicate: (T) -> Boolean): ab<T> = ab(observable.filter { predicate(it) })

    /** doOnNext */
    fun g(onNext: (T) -> Unit): ab<T> = ab(observable.doOnNext { onNext(it) })

    /** doOnError */
    fun d(onError: (Throwable) -> Unit): ab<T> = ab(observable.doOnError { onError(it) })

    /** doOnComplete */
    fun f(onComplete: () -> Unit): ab<T> = ab(observable.doOnComplete { onComplete() })

    /** subscribe */
    fun L(): c_2 = c_2(observable.subscribe())

    /** subscribe */
    fun f(observer: Observer<in T>) = observable.subscribe(observer)
}
