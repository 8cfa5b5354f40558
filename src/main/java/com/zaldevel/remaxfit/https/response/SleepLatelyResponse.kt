package com.zaldevel.remaxfit.https.response

/**
 * 睡眠各阶段占比 (百分比)
 */
data class SleepLatelyResponse(
    var awakeTimePercentage: String = "0",
    var lightSleepTimePercentage: String = "0",
    var deepSleepTimePercentage: String = "0",
    var rapidEyeMovementTimePercentage: String = "0"
)
