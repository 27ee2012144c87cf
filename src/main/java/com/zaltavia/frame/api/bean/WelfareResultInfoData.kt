/*
 * Answer of welfare/adAward, carrying coin_status and coin inside busData.
 */
package com.zaltavia.frame.api.bean

data class WelfareResultInfoData(val busData: BusData) {

    data class BusData(val coin_status: Int, val coin: Int)
}
