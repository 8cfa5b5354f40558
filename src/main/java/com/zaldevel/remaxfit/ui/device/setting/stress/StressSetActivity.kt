package com.zaldevel.remaxfit.ui.device.setting.stress

import com.zaldevel.remaxfit.R
import com.zaldevel.remaxfit.ui.user.TitleOnlyActivity

/**
 * 压力设置
 */
class StressSetActivity : TitleOnlyActivity(R.string.device_set_pressure)
