package com.zaldevel.remaxfit.ui.device.theme

import com.zaldevel.remaxfit.R
import com.zaldevel.remaxfit.ui.user.TitleOnlyActivity

/**
 * 表盘中心
 */
class DialCenterActivity : TitleOnlyActivity(R.string.device_set_theme)
