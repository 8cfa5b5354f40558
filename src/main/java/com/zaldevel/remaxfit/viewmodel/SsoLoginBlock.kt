/*
 * Builds the coroutine block that logs in with a third-party account ID. On code "0000" with data,
 * saveUserSession stores the session exactly as password login does. The code goes to
 * model.ssoLoginCode and then to model.userLoginOut. The request and the answer are recorded on
 * each track.
 */
package com.zaldevel.remaxfit.viewmodel

import com.zaldevel.remaxfit.db.model.track.TrackingLog
import com.zaldevel.remaxfit.https.MyRetrofitClient
import com.zaldevel.remaxfit.https.Response
import com.zaldevel.remaxfit.https.params.SsoLoginBean
import com.zaldevel.remaxfit.https.response.GetUserInfoResponse
import com.zaldevel.remaxfit.utils.JsonUtils
import com.zaldevel.remaxfit.utils.LogUtils
import kotlinx.coroutines.CoroutineScope

private const val TAG = "UserModel"

/**
 * 第三方账号登录：服务器按三方账号 ID 找到 (或建立) 账号，成功后保存会话
 */
fun ssoLoginBlock(
    dataID: String,
    tracks: Array<out TrackingLog>,
    model: UserModel
): suspend CoroutineScope.() -> Unit = {
    try {
        val bean = SsoLoginBean(dataID)
        tracks.trackRequest(bean)
        val res = MyRetrofitClient.getService().ssoLogin(JsonUtils.getRequestJson(TAG, bean, SsoLoginBean::class.java))
        LogUtils.e(TAG, "ssoLogin result = $res")
        tracks.trackResult(res)
        // A "0000" answer without data stores nothing, yet "0000" is still posted to ssoLoginCode.
        if (res.code == "0000" && res.data != null) {
            saveUserSession(res.data!!)
        }
        model.ssoLoginCode.postValue(res.code)
        model.userLoginOut(res.code)
    } catch (e: Exception) {
        LogUtils.e(TAG, "ssoLogin e =$e")
        tracks.trackResult(Response("", "ssoLogin e =$e", "-1", "", GetUserInfoResponse()))
        model.ssoLoginCode.postValue("-1")
    }
}
