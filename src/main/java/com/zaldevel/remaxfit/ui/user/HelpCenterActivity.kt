package com.zaldevel.remaxfit.ui.user

import com.zaldevel.remaxfit.R

/**
 * 帮助中心
 */
class HelpCenterActivity : TitleOnlyActivity(R.string.title_help_center)
