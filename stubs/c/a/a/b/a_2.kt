// Stand-in for the obfuscated RxAndroid AndroidSchedulers (c.a.a.b.a_2): a() is mainThread().
package c.a.a.b

import io.reactivex.Scheduler
import io.reactivex.android.schedulers.AndroidSchedulers

object a_2 {
    fun a(): Scheduler = AndroidSchedulers.mainThread()
}
