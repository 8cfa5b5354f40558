package com.zaldevel.remaxfit.https.params

/**
 * 注册 / 登录 / 账号查询请求
 * @param type 账号类型
 * @param registrationArea 注册地区 (国家代码)
 */
data class LoginBean(
    var loginName: String = "",
    var password: String = "",
    var type: String = "",
    var registrationArea: String = ""
)
