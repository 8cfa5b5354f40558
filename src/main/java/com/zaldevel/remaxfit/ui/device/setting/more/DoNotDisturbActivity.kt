package com.zaldevel.remaxfit.ui.device.setting.more

import com.zaldevel.remaxfit.R
import com.zaldevel.remaxfit.ui.user.TitleOnlyActivity

/**
 * 勿扰模式
 */
class DoNotDisturbActivity : TitleOnlyActivity(R.string.dev_set_not_disturb)
