/*
 * A single instance, built lazily, serializes request objects with one Gson. It keeps one r_2 made
 * from the R.string.api_base_url string, which it reads through AppInfoUtils.app, so the first
 * getInstance must come after MainApplication.onCreate.
 */
package com.zaltavia.frame.api

import com.google.gson.Gson
import com.zaltavia.core.main.R
import com.zaltavia.utils.AppInfoUtils
import retrofit2.r_2

/**
 * Builds the requests' JSON and holds the Retrofit for the server named by R.string.api_base_url.
 */
class RetrofitManager private constructor() {

    companion object {
        const val JsonMediaType = "application/json; charset=utf-8"

        private val manager by lazy { RetrofitManager() }

        fun getInstance(): RetrofitManager {
            return manager
        }
    }

    private val gson = Gson()

    private val mRetrofit = r_2(AppInfoUtils.app.getString(R.string.api_base_url))

    fun getParams(obj: Any?): String {
        // A null object becomes the empty JSON object.
        return if (obj == null) "{}" else gson.toJson(obj)
    }

    fun getmRetrofit(): r_2 {
        return mRetrofit
    }
}
