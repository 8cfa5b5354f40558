package com.zaldevel.remaxfit.viewmodel

import com.blankj.utilcode.util.GsonUtils
import com.zaldevel.remaxfit.db.model.track.TrackingLog
import com.zaldevel.remaxfit.https.Response
import com.zaldevel.remaxfit.https.response.GetUserInfoResponse
import com.zaldevel.remaxfit.ui.user.bean.TargetBean
import com.zaldevel.remaxfit.ui.user.bean.UserBean
import com.zaldevel.remaxfit.utils.AppUtils
import com.zaldevel.remaxfit.utils.SpUtils

/**
 * 登录成功后保存会话：用户 ID、账号类型、用户信息 (UserBean().data) 与用户目标 (TargetBean().data)
 */
internal fun saveUserSession(data: GetUserInfoResponse) {
    val sp = SpUtils.getSPUtilsInstance()
    sp.put("USER_ID", data.userId)
    sp.put("ACCOUNT_TYPE", data.accountType)
    saveUserInfo(data.user)
    saveTargetInfo(data.target)
}

/**
 * 保存用户信息；null 时保留原值
 */
internal fun saveUserInfo(user: UserBean?) {
    user ?: return
    SpUtils.getSPUtilsInstance().put(UserBean.SP_KEY, GsonUtils.toJson(user))
}

/**
 * 保存用户目标；null 时保留原值
 */
internal fun saveTargetInfo(target: TargetBean?) {
    target ?: return
    SpUtils.getSPUtilsInstance().put(TargetBean.SP_KEY, GsonUtils.toJson(target))
}

/**
 * Records the request JSON on every track of a call.
 */
internal fun Array<out TrackingLog>.trackRequest(bean: Any) {
    val json = GsonUtils.toJson(bean)
    forEach { it.serReqJson = json }
}

/**
 * Records the answer on every track of a call; only code "0000" counts as success.
 */
internal fun Array<out TrackingLog>.trackResult(res: Response<*>) {
    forEach {
        it.serResJson = AppUtils.toSimpleJsonString(res)
        it.serResult = if (res.code == "0000") "成功" else "失败"
    }
}
