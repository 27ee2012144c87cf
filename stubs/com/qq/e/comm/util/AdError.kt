// Stand-in for the GDT SDK's load error.
package com.qq.e.comm.util

class AdError(val errorCode: Int, val errorMsg: String?)
