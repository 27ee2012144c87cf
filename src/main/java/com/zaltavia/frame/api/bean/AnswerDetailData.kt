/*
 * Holds one record with an id, a text, an integer answer, a list of option strings and a url.
 */
package com.zaltavia.frame.api.bean

import java.util.ArrayList

data class AnswerDetailData(
    val id: Int,
    val txt: String,
    val answer: Int,
    val options: ArrayList<String>,
    val url: String
)
