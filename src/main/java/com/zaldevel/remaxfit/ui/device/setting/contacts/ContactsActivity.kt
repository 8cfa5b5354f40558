package com.zaldevel.remaxfit.ui.device.setting.contacts

import com.zaldevel.remaxfit.R
import com.zaldevel.remaxfit.ui.user.TitleOnlyActivity

/**
 * 常用联系人
 */
class ContactsActivity : TitleOnlyActivity(R.string.device_set_contacts)
