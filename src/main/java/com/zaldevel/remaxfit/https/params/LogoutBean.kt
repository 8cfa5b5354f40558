package com.zaldevel.remaxfit.https.params

/**
 * 服务登出请求
 */
data class LogoutBean(var userId: String = "", var psw: String = "")
