package com.zaldevel.remaxfit.ui.device.backgroundpermission

import com.zaldevel.remaxfit.R
import com.zaldevel.remaxfit.ui.user.TitleOnlyActivity

/**
 * 后台运行权限
 */
class BackgroundPermissionMainActivity : TitleOnlyActivity(R.string.running_permission_title)
