package com.zaldevel.remaxfit.ui.device.setting.sleep

import com.zaldevel.remaxfit.R
import com.zaldevel.remaxfit.ui.user.TitleOnlyActivity

/**
 * 睡眠设置
 */
class SleepSettingActivity : TitleOnlyActivity(R.string.device_fragment_set_sleep)
