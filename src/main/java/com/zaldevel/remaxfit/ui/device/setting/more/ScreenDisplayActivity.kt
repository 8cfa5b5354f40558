package com.zaldevel.remaxfit.ui.device.setting.more

import com.zaldevel.remaxfit.R
import com.zaldevel.remaxfit.ui.user.TitleOnlyActivity

/**
 * 息屏显示
 */
class ScreenDisplayActivity : TitleOnlyActivity(R.string.dev_set_screen_display)
