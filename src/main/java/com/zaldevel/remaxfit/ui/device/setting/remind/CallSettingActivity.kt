package com.zaldevel.remaxfit.ui.device.setting.remind

import com.zaldevel.remaxfit.R
import com.zaldevel.remaxfit.ui.user.TitleOnlyActivity

/**
 * 来电设置
 */
class CallSettingActivity : TitleOnlyActivity(R.string.call_settings)
