package com.zaldevel.remaxfit.ui.healthy.bean

import com.zaldevel.remaxfit.https.response.SleepLatelyResponse

/**
 * 健康页的一张卡片。topTitleText picks how the card is filled; context is its value ("" or "0"
 * means no data), bottomText/bottomText2 the line below it.
 */
class HealthyItemBean(
    var topTitleText: String = "",
    var topTitleImg: Int = 0,
    var context: String = "",
    var bottomText: String = "",
    var bottomText2: String = "",
    /** 睡眠各阶段占比，只有睡眠卡片使用 */
    var sleepData: SleepLatelyResponse? = null,
)
