package com.zaltavia.frame.api.dto

/**
 * The award request: which reward (type and ad), a remark, the sign derived from the token,
 * whether the award is doubled, and where the user came from.
 */
data class WelfareNewAwardReq(
    val type_id: String,
    val ad_id: String,
    val remark: String,
    val sign: String,
    val is_double: Int,
    val welfare_from: Int
)
