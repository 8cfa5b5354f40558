package com.zaldevel.remaxfit.db.model.sport

import org.litepal.crud.LitePalSupport

/**
 * 一次运动记录（LitePal 表 sportmodleinfo）。dataSources 0 is a sport recorded by the phone, any
 * other value one from the watch; sportTime is the start in epoch seconds, sportDuration seconds.
 */
class SportModleInfo : LitePalSupport() {
    var dataSources: Int = 0
    var exerciseType: Int = 0
    var sportTime: Long = 0
    var sportDuration: Int = 0
    var burnCalories: Int = 0
}
