package com.zaldevel.remaxfit.ui.user

import com.zaldevel.remaxfit.R

/**
 * 主题
 */
class ChanceThemeActivity : TitleOnlyActivity(R.string.chance_theme)
