package com.zaldevel.remaxfit.ui.user

import com.zaldevel.remaxfit.R

/**
 * 个人信息
 */
class PersonalInfoActivity : TitleOnlyActivity(R.string.personal_info)
