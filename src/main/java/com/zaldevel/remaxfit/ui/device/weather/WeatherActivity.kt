package com.zaldevel.remaxfit.ui.device.weather

import com.zaldevel.remaxfit.R
import com.zaldevel.remaxfit.ui.user.TitleOnlyActivity

/**
 * 天气
 */
class WeatherActivity : TitleOnlyActivity(R.string.device_set_weather)
