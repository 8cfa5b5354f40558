package com.zaldevel.remaxfit.ui.device.setting.more

import com.zaldevel.remaxfit.R
import com.zaldevel.remaxfit.ui.user.TitleOnlyActivity

/**
 * 亮度设置
 */
class LightSetActivity : TitleOnlyActivity(R.string.dev_set_lum)
