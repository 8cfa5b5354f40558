package com.zaldevel.remaxfit.https.response

/**
 * 单日睡眠 (或小睡) 数据
 * @param sleepDuration 分钟
 */
data class SleepDayResponse(
    var date: String = "",
    var sleepDuration: String = "0",
    var awakeTimePercentage: String = "0",
    var lightSleepTimePercentage: String = "0",
    var deepSleepTimePercentage: String = "0",
    var rapidEyeMovementTimePercentage: String = "0"
)
