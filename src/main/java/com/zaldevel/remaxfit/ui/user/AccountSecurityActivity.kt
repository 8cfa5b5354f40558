package com.zaldevel.remaxfit.ui.user

import com.zaldevel.remaxfit.R

/**
 * 账号与安全
 */
class AccountSecurityActivity : TitleOnlyActivity(R.string.accounts_ecurity)
