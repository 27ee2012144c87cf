/*
 * Exit dialog text: the amount and two reminder lines it displays.
 */
package com.zaltavia.frame.api.bean

data class IndexV3Data(val showMsgDetail: ShowMsgDetail) {

    data class ShowMsgDetail(val amount: String, val ruleRemindString: String, val amountRemindString: String)
}
