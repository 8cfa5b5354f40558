package com.zaldevel.remaxfit.https.response

/**
 * 单日压力数据
 */
data class SinglePressureResponse(
    var date: String = "",
    var avgPressure: String = "0",
    var maxPressure: String = "0",
    var minPressure: String = "0",
    var dataList: List<SinglePressureLastResponse> = emptyList()
)
