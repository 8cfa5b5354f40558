package com.zaldevel.remaxfit.https.response

/**
 * 用户勋章统计 (距离单位：米)
 */
data class MedalInfoResponse(
    var stepTimes: Int = 0,
    var distanceTimes: Int = 0,
    var calorieTimes: Int = 0,
    var totalStep: Int = 0,
    var runDistance: Int = 0,
    var maxRunDistance: Int = 0,
    var rideDistance: Int = 0,
    var maxRideDistance: Int = 0
)
