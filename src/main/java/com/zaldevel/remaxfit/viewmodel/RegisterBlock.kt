/*
 * Builds the coroutine block that registers an account with name, password, type and the stored
 * region code. As in login, saveUserSession stores the session only when the answer has code
 * "0000" and data. The code goes to model.registerCode and then to model.userLoginOut.
 */
package com.zaldevel.remaxfit.viewmodel

import com.zaldevel.remaxfit.db.model.track.TrackingLog
import com.zaldevel.remaxfit.https.MyRetrofitClient
import com.zaldevel.remaxfit.https.Response
import com.zaldevel.remaxfit.https.params.LoginBean
import com.zaldevel.remaxfit.https.response.GetUserInfoResponse
import com.zaldevel.remaxfit.utils.JsonUtils
import com.zaldevel.remaxfit.utils.LogUtils
import com.zaldevel.remaxfit.utils.SpUtils
import kotlinx.coroutines.CoroutineScope

private const val TAG = "UserModel"

/**
 * 注册账号：成功后保存会话，与登录相同
 */
fun registerBlock(
    name: String,
    password: String,
    type: String,
    tracks: Array<out TrackingLog>,
    model: UserModel
): suspend CoroutineScope.() -> Unit = {
    try {
        // The account is registered in the service region the user chose.
        val bean = LoginBean(name, password, type, SpUtils.getValue("service_region_country_code", ""))
        tracks.trackRequest(bean)
        val res = MyRetrofitClient.getService().register(JsonUtils.getRequestJson(TAG, bean, LoginBean::class.java))
        LogUtils.e(TAG, "register result = $res")
        tracks.trackResult(res)
        if (res.code == "0000" && res.data != null) {
            saveUserSession(res.data!!)
        }
        model.registerCode.postValue(res.code)
        model.userLoginOut(res.code)
    } catch (e: Exception) {
        LogUtils.e(TAG, "register e =$e")
        // The fallback Response carries an empty GetUserInfoResponse, the data type of the
        // register answer. Its "-1" code makes trackResult mark every track as failed. Only "-1"
        // is posted, and userLoginOut is not called.
        tracks.trackResult(Response("", "register e =$e", "-1", "", GetUserInfoResponse()))
        model.registerCode.postValue("-1")
    }
}
