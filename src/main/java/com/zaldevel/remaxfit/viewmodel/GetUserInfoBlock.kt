/*
 * Returns a coroutine body that loads the user's profile and targets. With a stored user id, it
 * records the request and the result on the given tracking logs. It posts the server code to
 * model.getUserInfo and calls userLoginOut; on success it first caches the response and saves the
 * user and target data.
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
 * 获取用户信息：成功时缓存在 cacheUserInfo 并保存用户信息与目标
 */
fun getUserInfoBlock(
    tracks: Array<out TrackingLog>,
    model: UserModel
): suspend CoroutineScope.() -> Unit = {
    try {
        val userId = SpUtils.getValue("USER_ID", "")
        // Without a stored user there is no session to ask about; no request is made.
        if (userId.isEmpty()) {
            model.getUserInfo.postValue("0030")
            model.userLoginOut("0030")
        } else {
            val bean = UserInfoBean(userId)
            // The request is recorded before the call and the response after it, so each tracking
            // log gets both.
            tracks.trackRequest(bean)
            val res = MyRetrofitClient.getService().getUserInfo(JsonUtils.getRequestJson(TAG, bean, UserInfoBean::class.java))
            LogUtils.e(TAG, "getUserInfo result = $res")
            tracks.trackResult(res)
            // The cache and saves run before the code is posted, so observers reacting to "0000"
            // find cacheUserInfo already set.
            if (res.code == "0000" && res.data != null) {
                model.cacheUserInfo = res
                saveUserInfo(res.data!!.user)
                saveTargetInfo(res.data!!.target)
            }
            model.getUserInfo.postValue(res.code)
            model.userLoginOut(res.code)
        }
    } catch (e: Exception) {
        LogUtils.e(TAG, "getUserInfo e =$e")
        // The exception text is stored as a "-1" result on the tracking logs; userLoginOut is not
        // called on this path.
        tracks.trackResult(Response("", "getUserInfo e =$e", "-1", "", GetUserInfoResponse()))
        model.getUserInfo.postValue("-1")
    }
}
