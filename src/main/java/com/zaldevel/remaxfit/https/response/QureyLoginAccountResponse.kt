package com.zaldevel.remaxfit.https.response

/**
 * 账号查询结果
 */
data class QureyLoginAccountResponse(
    var loginName: String = "",
    var type: String = "",
    var registrationArea: String = ""
)
