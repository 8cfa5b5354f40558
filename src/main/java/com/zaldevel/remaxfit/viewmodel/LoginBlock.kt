/*
 * Builds the coroutine block that logs in with name, password and account type, recording the
 * request and the answer on each track. On code "0000" with data, saveUserSession stores the user
 * ID, account type, profile and targets. The code is then posted to model.loginCode and passed to
 * model.userLoginOut. An exception posts "-1" instead.
 */
package com.zaldevel.remaxfit.viewmodel

import com.zaldevel.remaxfit.db.model.track.TrackingLog
import com.zaldevel.remaxfit.https.MyRetrofitClient
import com.zaldevel.remaxfit.https.Response
import com.zaldevel.remaxfit.https.params.LoginBean
import com.zaldevel.remaxfit.https.response.GetUserInfoResponse
import com.zaldevel.remaxfit.utils.JsonUtils
import com.zaldevel.remaxfit.utils.LogUtils
import kotlinx.coroutines.CoroutineScope

private const val TAG = "UserModel"

/**
 * 用户登入账号：只有 "0000" 才保存会话，密码错误等不保存任何内容
 */
fun loginBlock(
    name: String,
    password: String,
    tracks: Array<out TrackingLog>,
    model: UserModel,
    type: String
): suspend CoroutineScope.() -> Unit = {
    try {
        val bean = LoginBean(name, password, type)
        tracks.trackRequest(bean)
        val res = MyRetrofitClient.getService().login(JsonUtils.getRequestJson(TAG, bean, LoginBean::class.java))
        LogUtils.e(TAG, "login result = $res")
        tracks.trackResult(res)
        // A "0000" answer without data stores nothing, yet "0000" is still posted.
        if (res.code == "0000" && res.data != null) {
            saveUserSession(res.data!!)
        }
        model.loginCode.postValue(res.code)
        model.userLoginOut(res.code)
    } catch (e: Exception) {
        LogUtils.e(TAG, "login e =$e")
        tracks.trackResult(Response("", "login e =$e", "-1", "", GetUserInfoResponse()))
        model.loginCode.postValue("-1")
    }
}
