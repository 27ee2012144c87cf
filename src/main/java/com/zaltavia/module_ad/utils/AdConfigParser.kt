/*
 * Parses JSON into the given class with a fresh Gson; null input yields null.
 */
package com.zaltavia.module_ad.utils

import com.google.gson.Gson

object AdConfigParser {

    fun fromJson(json: String?, clazz: Class<*>): Any? {
        return Gson().fromJson(json, clazz)
    }
}
