package com.zaldevel.remaxfit.ui.device.setting.more

import com.zaldevel.remaxfit.R
import com.zaldevel.remaxfit.ui.user.TitleOnlyActivity

/**
 * AGPS 更新
 */
class AgpsUpdateActivity : TitleOnlyActivity(R.string.agps_update_title)
