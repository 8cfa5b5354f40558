package com.zaldevel.remaxfit.ui.device.theme

import com.zaldevel.remaxfit.R
import com.zaldevel.remaxfit.ui.user.TitleOnlyActivity

/**
 * 表盘详情
 */
class DialDetailsActivity : TitleOnlyActivity(R.string.dial_details)
