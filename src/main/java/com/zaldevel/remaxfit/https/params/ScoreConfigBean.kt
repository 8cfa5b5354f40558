package com.zaldevel.remaxfit.https.params

/**
 * 评分配置请求
 */
data class ScoreConfigBean(var userId: String = "", var limitType: String = "")
