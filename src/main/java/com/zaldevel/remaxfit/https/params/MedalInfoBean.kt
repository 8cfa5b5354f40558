package com.zaldevel.remaxfit.https.params

/**
 * 勋章数据请求
 */
data class MedalInfoBean(var userId: String = "")
