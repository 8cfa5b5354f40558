/*
 * Sets a healthy-list item's text to the one-hour span ending at the reading's effective standing
 * hour, or to "0" when that hour is missing or "0".
 */
package com.zaldevel.remaxfit.ui

import com.zaldevel.ble.bean.RealTimeBean
import com.zaldevel.remaxfit.ui.healthy.bean.HealthyItemBean
import com.zaldevel.remaxfit.utils.TimeUtils
import java.util.Calendar

internal class StandingHourTextUpdater(
    private val realTimeBean: RealTimeBean?,
    private val item: HealthyItemBean,
) : () -> Unit {

    override fun invoke() {
        item.context = if (realTimeBean?.effectiveStandingHour != null) {
            if (realTimeBean.effectiveStandingHour != "0") {
                // Only the hour and minute are set on today's calendar, so for "15" the span runs
                // from 14:00 to 15:00 before TimeUtils formats it with the HH:mm or hh:mm a
                // pattern.
                val calendar = Calendar.getInstance()
                calendar[Calendar.HOUR_OF_DAY] =
                    realTimeBean.effectiveStandingHour.trim().toInt() - 1
                calendar[Calendar.MINUTE] = 0
                val sTime =
                    TimeUtils.millis2hmString(calendar.time.time, "HH:mm", "hh:mm a")
                calendar[Calendar.HOUR_OF_DAY] =
                    realTimeBean.effectiveStandingHour.trim().toInt()
                val eTime =
                    TimeUtils.millis2hmString(calendar.time.time, "HH:mm", "hh:mm a")
                TimeUtils.showStartEndTime(sTime, eTime)
            } else {
                "0"
            }
        } else {
            "0"
        }
    }
}
