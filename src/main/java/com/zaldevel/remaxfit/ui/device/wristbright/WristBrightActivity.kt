package com.zaldevel.remaxfit.ui.device.wristbright

import com.zaldevel.remaxfit.R
import com.zaldevel.remaxfit.ui.user.TitleOnlyActivity

/**
 * 抬腕亮屏
 */
class WristBrightActivity : TitleOnlyActivity(R.string.dev_set_wrist_bright)
