package com.zaldevel.remaxfit.ui.debug

import com.zaldevel.remaxfit.R
import com.zaldevel.remaxfit.ui.user.TitleOnlyActivity

/**
 * DEBUG 页面（测试版从“我的”头像进入）
 */
class DebugActivity : TitleOnlyActivity(R.string.debug_title)
