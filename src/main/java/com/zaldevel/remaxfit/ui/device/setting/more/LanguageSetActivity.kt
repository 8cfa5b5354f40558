package com.zaldevel.remaxfit.ui.device.setting.more

import com.zaldevel.remaxfit.R
import com.zaldevel.remaxfit.ui.user.TitleOnlyActivity

/**
 * 设备语言
 */
class LanguageSetActivity : TitleOnlyActivity(R.string.dev_set_language_sel)
