package com.zaldevel.remaxfit.ui.device.setting.heartrate

import com.zaldevel.remaxfit.R
import com.zaldevel.remaxfit.ui.user.TitleOnlyActivity

/**
 * 心率设置
 */
class HeartRateSettingActivity : TitleOnlyActivity(R.string.device_set_heart)
