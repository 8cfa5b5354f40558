/*
 * Builds the coroutine block that asks the server, by login name, whether the account belongs to
 * the China region. Nothing is stored locally. The whole Response is posted to
 * model.queryChinaByLoginName, and the code then goes to model.userLoginOut. The request and the
 * answer are recorded on each track.
 */
package com.zaldevel.remaxfit.viewmodel

import com.zaldevel.remaxfit.db.model.track.TrackingLog
import com.zaldevel.remaxfit.https.MyRetrofitClient
import com.zaldevel.remaxfit.https.Response
import com.zaldevel.remaxfit.https.params.LoginBean
import com.zaldevel.remaxfit.https.response.QureyLoginAccountResponse
import com.zaldevel.remaxfit.utils.JsonUtils
import com.zaldevel.remaxfit.utils.LogUtils
import kotlinx.coroutines.CoroutineScope

private const val TAG = "UserModel"

/**
 * 查询账号是否为中国地区的账号：不是时返回码不为 "0000"
 */
fun queryChinaByLoginNameBlock(
    tracks: Array<out TrackingLog>,
    name: String,
    model: UserModel
): suspend CoroutineScope.() -> Unit = {
    try {
        val bean = LoginBean(loginName = name)
        tracks.trackRequest(bean)
        val res = MyRetrofitClient.getService()
            .queryChinaByLoginName(JsonUtils.getRequestJson(TAG, bean, LoginBean::class.java))
        LogUtils.e(TAG, "queryChinaByLoginName result = $res")
        tracks.trackResult(res)
        model.queryChinaByLoginName.postValue(res)
        model.userLoginOut(res.code)
    } catch (e: Exception) {
        LogUtils.e(TAG, "queryChinaByLoginName e =$e")
        // An exception becomes a "-1" Response with an empty QureyLoginAccountResponse, so the
        // posted value keeps the success type. Its "-1" code also makes trackResult mark the track
        // as failed.
        val res = Response("", "queryChinaByLoginName e =$e", "-1", "", QureyLoginAccountResponse())
        tracks.trackResult(res)
        model.queryChinaByLoginName.postValue(res)
    }
}
