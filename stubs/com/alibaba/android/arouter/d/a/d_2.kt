// Stand-in for ARouter's obfuscated @Route annotation: a is the path, c the name.
package com.alibaba.android.arouter.d.a

annotation class d_2(val a: String, val c: String)
