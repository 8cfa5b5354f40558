package com.zaldevel.remaxfit.ui.user

import com.zaldevel.remaxfit.R

/**
 * 单位设置
 */
class UnitSettingActivity : TitleOnlyActivity(R.string.unit_setting)
