package com.zaldevel.remaxfit.ui.device

import com.zaldevel.remaxfit.R
import com.zaldevel.remaxfit.ui.user.TitleOnlyActivity

/**
 * 关于设备（固件更新）
 */
class AboutDeviceActivity : TitleOnlyActivity(R.string.about_device)
