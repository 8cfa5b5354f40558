/*
 * Sends the weather stored in preferences to the watch, but only when the weather switch is on, a
 * watch is connected and stored data parses.
 */
package com.zaldevel.remaxfit.ui.device.weather.utils

import com.blankj.utilcode.util.GsonUtils
import com.zaldevel.ble.ControlBleTools
import com.zaldevel.remaxfit.ui.device.weather.bean.WeatherSearchCityBean
import com.zaldevel.remaxfit.utils.LogUtils
import com.zaldevel.remaxfit.utils.SpUtils

object WeatherManagerUtils {
    private const val TAG = "WeatherManagerUtils"

    /** 保存的天气（WeatherSearchCityBean 的 JSON） */
    const val WEATHER_DATA = "WEATHER_DATA"

    /**
     * 天气开关打开（WEATHER_SWITCH 为 "true"）且手表已连接时，把保存的天气发给手表。
     * Returns whether it was sent; nothing is sent while no weather is stored.
     */
    fun syncWeather(): Boolean {
        // The switch is kept as a string, so only the exact text "true" enables sending.
        if (SpUtils.getValue("WEATHER_SWITCH", "") != "true") return false
        if (!ControlBleTools.getInstance().isConnect) return false
        val json = SpUtils.getValue(WEATHER_DATA, "")
        if (json.isEmpty()) return false
        // A null parse result also ends the call with false.
        val weather = GsonUtils.fromJson(json, WeatherSearchCityBean::class.java) ?: return false
        LogUtils.i(TAG, "syncWeather " + weather.cityName)
        // The last argument is passed as null; true below only means the request went to
        // ControlBleTools, not that the watch confirmed it.
        ControlBleTools.getInstance().sendWeather(
            weather.cityName,
            weather.temperature,
            weather.type,
            weather.temperatureRange,
            null
        )
        return true
    }
}
