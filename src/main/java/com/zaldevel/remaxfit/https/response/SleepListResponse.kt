package com.zaldevel.remaxfit.https.response

/**
 * 日期范围内每天的睡眠 (或小睡) 数据
 */
data class SleepListResponse(var dataList: List<SleepDayResponse> = emptyList())
