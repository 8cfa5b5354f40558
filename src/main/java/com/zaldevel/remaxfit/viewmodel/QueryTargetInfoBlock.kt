/*
 * Builds the coroutine block that fetches the targets of the stored USER_ID. On code "0000", the
 * target in the answer replaces the stored targets. The code is posted to model.queryTargetInfo
 * and then passed to model.userLoginOut. The request and the answer are recorded on each track,
 * and an exception posts only "-1".
 */
package com.zaldevel.remaxfit.viewmodel

import com.zaldevel.remaxfit.db.model.track.TrackingLog
import com.zaldevel.remaxfit.https.MyRetrofitClient
import com.zaldevel.remaxfit.https.Response
import com.zaldevel.remaxfit.https.params.UserInfoBean
import com.zaldevel.remaxfit.https.response.GetUserInfoResponse
import com.zaldevel.remaxfit.utils.JsonUtils
import com.zaldevel.remaxfit.utils.LogUtils
import com.zaldevel.remaxfit.utils.SpUtils
import kotlinx.coroutines.CoroutineScope

private const val TAG = "UserModel"

/**
 * 查詢用户目标：成功时保存 (TargetBean().data)
 */
fun queryTargetInfoBlock(
    tracks: Array<out TrackingLog>,
    model: UserModel
): suspend CoroutineScope.() -> Unit = {
    try {
        val bean = UserInfoBean(SpUtils.getValue("USER_ID", ""))
        tracks.trackRequest(bean)
        val res = MyRetrofitClient.getService().queryTargetInfo(JsonUtils.getRequestJson(TAG, bean, UserInfoBean::class.java))
        LogUtils.e(TAG, "queryTargetInfo result = $res")
        tracks.trackResult(res)
        if (res.code == "0000") {
            // A null data or a null target leaves the stored targets unchanged, because
            // saveTargetInfo returns early on null. The code posted is still "0000".
            saveTargetInfo(res.data?.target)
        }
        model.queryTargetInfo.postValue(res.code)
        model.userLoginOut(res.code)
    } catch (e: Exception) {
        LogUtils.e(TAG, "queryTargetInfo e =$e")
        tracks.trackResult(Response("", "queryTargetInfo e =$e", "-1", "", GetUserInfoResponse()))
        model.queryTargetInfo.postValue("-1")
    }
}
