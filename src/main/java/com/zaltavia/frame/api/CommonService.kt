/*
 * Declares three POST endpoints: the ad award config, the user token and the ad award itself. Each
 * sends a nonce header with a JSON RequestBody and yields an ab of RespDTO around the matching
 * bean.
 */
package com.zaltavia.frame.api

import c.a.ab
import com.zaltavia.frame.api.bean.SkinTokenData
import com.zaltavia.frame.api.bean.WelfareInfoData
import com.zaltavia.frame.api.bean.WelfareResultInfoData
import com.zaltavia.frame.api.dto.RespDTO
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST

interface CommonService {

    @POST("welfare/adAwardNewConfig")
    fun getAdAwardNewConfig(@Header("nonce") nonce: String, @Body body: RequestBody): ab<RespDTO<WelfareInfoData>>

    @POST("user/token")
    fun getToken(@Header("nonce") nonce: String, @Body body: RequestBody): ab<RespDTO<SkinTokenData>>

    @POST("welfare/adAward")
    fun getWelfareAdAward(@Header("nonce") nonce: String, @Body body: RequestBody): ab<RespDTO<WelfareResultInfoData>>
}
