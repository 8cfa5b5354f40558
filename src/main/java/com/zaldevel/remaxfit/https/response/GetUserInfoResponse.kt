package com.zaldevel.remaxfit.https.response

import com.zaldevel.remaxfit.ui.user.bean.TargetBean
import com.zaldevel.remaxfit.ui.user.bean.UserBean

/**
 * 登录、注册、三方登录、用户信息与用户目标的返回数据
 * @param accountType 账号类型 ("5" 游客)
 */
data class GetUserInfoResponse(
    var userId: String = "",
    var loginName: String = "",
    var accountType: String = "",
    var user: UserBean? = null,
    var target: TargetBean? = null
)
