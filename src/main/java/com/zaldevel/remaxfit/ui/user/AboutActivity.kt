package com.zaldevel.remaxfit.ui.user

import com.zaldevel.remaxfit.R

/**
 * 关于
 */
class AboutActivity : TitleOnlyActivity(R.string.about)
