package com.zaldevel.remaxfit.https.response

/**
 * 日期范围内每天的压力数据
 */
data class SinglePressureListResponse(
    var dateType: Int = 0,
    var dataList: List<SinglePressureResponse> = emptyList()
)
