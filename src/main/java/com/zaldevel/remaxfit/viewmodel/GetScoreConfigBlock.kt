/*
 * Returns a coroutine body that fetches the score configuration for a limit type with the stored
 * user id. It posts the whole response to model.scoreConfigLiveData and its code to
 * scoreConfigCodeLiveData, then calls userLoginOut.
 */
package com.zaldevel.remaxfit.viewmodel

import com.zaldevel.remaxfit.https.MyRetrofitClient
import com.zaldevel.remaxfit.https.Response
import com.zaldevel.remaxfit.https.params.ScoreConfigBean
import com.zaldevel.remaxfit.https.response.ScoreConfigResponse
import com.zaldevel.remaxfit.utils.JsonUtils
import com.zaldevel.remaxfit.utils.LogUtils
import com.zaldevel.remaxfit.utils.SpUtils
import kotlinx.coroutines.CoroutineScope

private const val TAG = "UserModel"

/**
 * 获取评分配置
 */
fun getScoreConfigBlock(
    limitType: String,
    model: UserModel
): suspend CoroutineScope.() -> Unit = {
    try {
        // There is no check for an empty user id; the request is sent with whatever is stored.
        val bean = ScoreConfigBean(SpUtils.getValue("USER_ID", ""), limitType)
        val res = MyRetrofitClient.getService().getScoreConfig(JsonUtils.getRequestJson(TAG, bean, ScoreConfigBean::class.java))
        LogUtils.e(TAG, "getScoreConfig result = $res")
        model.scoreConfigLiveData.postValue(res)
        model.scoreConfigCodeLiveData.postValue(res.code)
        model.userLoginOut(res.code)
    } catch (e: Exception) {
        LogUtils.e(TAG, "getScoreConfig e =$e")
        // A failure is posted to both LiveData, so observers of either one see code "-1".
        model.scoreConfigLiveData.postValue(Response("", "", "-1", "", ScoreConfigResponse()))
        model.scoreConfigCodeLiveData.postValue("-1")
    }
}
