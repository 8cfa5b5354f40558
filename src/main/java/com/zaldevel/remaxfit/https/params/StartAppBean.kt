package com.zaldevel.remaxfit.https.params

/**
 * APP 启动上报
 */
data class StartAppBean(
    var userId: String = "",
    var phoneSystemLanguage: String = "",
    var imei: String = "",
    var phoneType: String = "",
    var phoneSystemVersion: String = "",
    var phoneMac: String = "",
    var appUnix: String = "",
    var country: String = "",
    var city: String = "",
    var internetType: String = "",
    var simType: String = "",
    var longitude: String = "",
    var latitude: String = "",
    var ip: String = "",
    var phoneSystemArea: String = ""
)
