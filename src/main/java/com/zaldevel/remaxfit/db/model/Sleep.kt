package com.zaldevel.remaxfit.db.model

import org.litepal.crud.LitePalSupport

/**
 * 一条睡眠记录（LitePal 表 sleep）。sleepType 0 is the night's sleep, 1 a nap; durations are
 * minutes as text and the four percentages are whole percents of the night, as text like
 * SleepLatelyResponse holds them.
 */
class Sleep : LitePalSupport() {
    var userId: String = ""

    /** "yyyy-MM-dd" */
    var date: String = ""

    /** 记录时间，毫秒 */
    var timeStamp: Long = 0

    var sleepType: Int = 0

    /** 分钟 */
    var sleepDuration: String = "0"

    var awakeTimePercentage: String = "0"
    var lightSleepTimePercentage: String = "0"
    var deepSleepTimePercentage: String = "0"
    var rapidEyeMovementTimePercentage: String = "0"
}
