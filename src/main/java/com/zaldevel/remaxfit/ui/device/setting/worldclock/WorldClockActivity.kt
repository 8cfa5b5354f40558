package com.zaldevel.remaxfit.ui.device.setting.worldclock

import com.zaldevel.remaxfit.R
import com.zaldevel.remaxfit.ui.user.TitleOnlyActivity

/**
 * 世界时钟
 */
class WorldClockActivity : TitleOnlyActivity(R.string.dev_set_world_clock)
