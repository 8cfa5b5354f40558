package com.zaldevel.remaxfit.https.response

/**
 * 评分配置
 */
data class ScoreConfigResponse(
    var ratingId: Long = 0,
    var ratingType: Int = 0,
    var limitType: String = ""
)
