// Stand-in for the obfuscated RxJava 2 Schedulers (c.a.m.b_2): b() is Schedulers.io().
package c.a.m

import io.reactivex.Scheduler
import io.reactivex.schedulers.Schedulers

object b_2 {
    fun b(): Scheduler = Schedulers.io()
}
