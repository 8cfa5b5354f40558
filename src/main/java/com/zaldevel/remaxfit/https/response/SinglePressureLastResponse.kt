package com.zaldevel.remaxfit.https.response

/**
 * 一次压力测量
 * @param measureTime yyyy-MM-dd HH:mm:ss
 */
data class SinglePressureLastResponse(
    var measureTime: String? = null,
    var measureData: String? = null
)
