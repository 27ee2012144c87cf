/*
 * Holds a user's integer grade, string balance, coin and coin_cash, plus a nested ShowRule.
 */
package com.zaltavia.frame.api.bean

data class AnswerUserInfoData(
    val grade: Int,
    val balance: String,
    val coin: String,
    val coin_cash: String,
    val showRule: ShowRule
) {
    /**
     * ShowRule groups three Boolean show flags with five Int rate and interval values.
     */
    data class ShowRule(
        val fuLiTianTianZhuanShow: Boolean,
        val cashShow: Boolean,
        val fuLiShow: Boolean,
        val cash_rate: Int,
        val coin_rate: Int,
        val answer_interval: Int,
        val cash_interval: Int,
        val doubleDianDianZhuanRate: Int
    )
}
