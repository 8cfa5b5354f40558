package com.zaldevel.remaxfit.https.params

/**
 * 获取验证码 / 找回密码请求
 * @param reqType 获取验证码的用途: "1" 注册, "2" 找回密码
 */
data class VerifyCodeBean(
    var loginName: String = "",
    var type: String = "",
    var reqType: String = "",
    var password: String = "",
    var code: String = ""
)
