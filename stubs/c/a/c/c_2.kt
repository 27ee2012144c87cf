// Stand-in for the obfuscated RxJava 2 Disposable (c.a.c.c_2): hands on to io.reactivex's.
package c.a.c

import io.reactivex.disposables.Disposable

class c_2(disposable: Disposable) : Disposable by disposable
