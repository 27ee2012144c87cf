/*
 * Answer of welfare/adAwardNewConfig: one Reward entry per type and ad, plus the kan_kan_zhuan
 * duration_per and complete_count values.
 */
package com.zaltavia.frame.api.bean

/**
 * can: 0 the reward is open, 1 and 3 wait count_down seconds, 2 used up for today.
 */
data class WelfareInfoData(val busData: BusData) {

    data class BusData(val rewards: List<Reward>, val basic_config: BasicConfig)

    data class Reward(val type_id: Int, val ad_id: Int, val can: Int, val count_down: Int)

    data class BasicConfig(val kan_kan_zhuan: KanKanZhuan)

    data class KanKanZhuan(val duration_per: Int, val complete_count: Int)
}
