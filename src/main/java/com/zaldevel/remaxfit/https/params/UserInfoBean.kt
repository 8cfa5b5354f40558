package com.zaldevel.remaxfit.https.params

import com.zaldevel.remaxfit.ui.user.bean.TargetBean
import com.zaldevel.remaxfit.ui.user.bean.UserBean

/**
 * 用户信息 / 用户目标请求；查询时 user 与 target 为空
 */
data class UserInfoBean(
    var userId: String = "",
    var user: UserBean? = null,
    var target: TargetBean? = null
)
