package com.zaldevel.remaxfit.https.params

/**
 * 第三方账号登录请求
 */
data class SsoLoginBean(var dataId: String = "")
