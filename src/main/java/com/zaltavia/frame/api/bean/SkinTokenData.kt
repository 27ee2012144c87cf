/*
 * Answer of user/token; the token sits inside busData.
 */
package com.zaltavia.frame.api.bean

data class SkinTokenData(val busData: BusData) {

    data class BusData(val token: String)
}
