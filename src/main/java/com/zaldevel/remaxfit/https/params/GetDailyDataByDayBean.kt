package com.zaldevel.remaxfit.https.params

/**
 * 按天查询每日数据
 * @param date yyyy-MM-dd
 */
data class GetDailyDataByDayBean(var userId: String = "", var date: String = "")
