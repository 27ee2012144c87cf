/*
 * Gson model of the stored ad config JSON; every field is nullable because keys absent from the
 * JSON stay null.
 */
package com.zaltavia.utils.bean

import java.util.ArrayList

/**
 * The ad config: styles by id, each with its ads by network id; an ad requests one unit per
 * remark, or its code when it has no remarks.
 */
class AdConfig2Data {

    data class BusData(val styles: ArrayList<Style>?)

    data class Style(val style_id: String?, val ads: ArrayList<Ads>?)

    data class Ads(val ad_id: String?, val remark: ArrayList<String>?, val code: String?)
}
