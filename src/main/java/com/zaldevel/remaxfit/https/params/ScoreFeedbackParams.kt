package com.zaldevel.remaxfit.https.params

/**
 * 评分反馈请求
 */
data class ScoreFeedbackParams(
    var userId: Long = 0,
    var appType: Int = 0,
    var osVersion: String = "",
    var phoneModel: String = "",
    var ratingId: Long = 0,
    var ratingType: Int = 0,
    var ratingLevel: Int = 0,
    var complaintContent: String = "",
    var deviceType: Long = 0,
    var deviceVersion: String = "",
    var deviceSn: String = "",
    var registrationArea: String = ""
)
