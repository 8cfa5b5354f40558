package com.zaldevel.remaxfit.ui.user

import com.zaldevel.remaxfit.R

/**
 * 目标设置
 */
class TargetSettingActivity : TitleOnlyActivity(R.string.device_fragment_set_goal)
