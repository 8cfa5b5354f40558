package com.zaldevel.remaxfit.https.response

/**
 * SOS 功能说明
 */
data class SosInfoResponse(
    var imgUrl: String = "",
    var lightImgUrl: String = "",
    var desc: String = ""
)
