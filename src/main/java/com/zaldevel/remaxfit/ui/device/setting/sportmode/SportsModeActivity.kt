package com.zaldevel.remaxfit.ui.device.setting.sportmode

import com.zaldevel.remaxfit.R
import com.zaldevel.remaxfit.ui.user.TitleOnlyActivity

/**
 * 运动模式排序
 */
class SportsModeActivity : TitleOnlyActivity(R.string.dev_set_sports_selection)
