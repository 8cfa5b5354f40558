/*
 * Builds a WorldClockBean from one "@"-separated city record and appends it to the caller's list.
 * It is added only if its name contains the filter text, ignoring case, and no entry in filterData
 * shares its id or name. Field 0 is the id, field 2 the name and field 3 a time zone id.
 */
package com.zaldevel.remaxfit.viewmodel

import android.text.TextUtils

import com.zaldevel.ble.bean.WorldClockBean
import com.zaldevel.remaxfit.utils.TimeUtils

import java.util.TimeZone

class CityFilterAction(
    private val city: String,
    private val filter: String,
    private val filterData: List<WorldClockBean>?,
    private val cityList: MutableList<WorldClockBean>
) : Function0<Unit> {

    override fun invoke() {
        addIfMatches()
    }

    private fun addIfMatches() {
        val cityData = city.split("@")
        val cityBean = WorldClockBean()
        // A record with fewer than four fields, or a non-numeric id, throws here.
        cityBean.cityId = cityData[0].toInt()
        val zone = TimeZone.getTimeZone(cityData[3])
        // Offset is stored in quarter hours
        if (zone.inDaylightTime(TimeUtils.getGreenDate())) {
            // Uses the current offset including daylight saving, e.g. 19,800,000 ms for UTC+5:30
            // gives 22.
            cityBean.offset =
                zone.getOffset(TimeUtils.getGreenDate().time) / 1000 / 60 / 15
        } else {
            cityBean.offset = zone.rawOffset / 1000 / 60 / 15
        }
        cityBean.cityName = cityData[2]

        var canAdd = true
        if (!TextUtils.isEmpty(filter)) {
            canAdd = cityBean.cityName.uppercase().contains(filter.uppercase())
        }

        // A match on id or name in filterData vetoes the city even when the filter text matched.
        if (!filterData.isNullOrEmpty()) {
            filterData.forEach {
                if (it.cityId == cityBean.cityId || TextUtils.equals(
                        it.cityName,
                        cityBean.cityName
                    )
                ) {
                    canAdd = false
                }
            }
        }

        if (canAdd) {
            cityList.add(cityBean)
        }
    }
}
