/*
 * Builds the coroutine block that sends the user's profile and targets for the stored USER_ID to
 * the server. Only an answer with code "0000" writes both to local storage, through saveUserInfo
 * and saveTargetInfo. The request and the answer are recorded on each track. The code is posted to
 * model.inputUserInfo and then passed to model.userLoginOut.
 */
package com.zaldevel.remaxfit.viewmodel

import com.zaldevel.remaxfit.db.model.track.TrackingLog
import com.zaldevel.remaxfit.https.MyRetrofitClient
import com.zaldevel.remaxfit.https.Response
import com.zaldevel.remaxfit.https.params.UserInfoBean
import com.zaldevel.remaxfit.ui.user.bean.TargetBean
import com.zaldevel.remaxfit.ui.user.bean.UserBean
import com.zaldevel.remaxfit.utils.JsonUtils
import com.zaldevel.remaxfit.utils.LogUtils
import com.zaldevel.remaxfit.utils.SpUtils
import kotlinx.coroutines.CoroutineScope

private const val TAG = "UserModel"

/**
 * 初始化用户信息与目标：服务器保存成功后本地也保存
 */
fun inputUserInfoBlock(
    mUserBean: UserBean,
    mTargetBean: TargetBean,
    tracks: Array<out TrackingLog>,
    model: UserModel
): suspend CoroutineScope.() -> Unit = {
    try {
        val bean = UserInfoBean(SpUtils.getValue("USER_ID", ""), mUserBean, mTargetBean)
        tracks.trackRequest(bean)
        val res = MyRetrofitClient.getService().inputUserInfo(JsonUtils.getRequestJson(TAG, bean, UserInfoBean::class.java))
        LogUtils.e(TAG, "inputUserInfo result = $res")
        tracks.trackResult(res)
        if (res.code == "0000") {
            saveUserInfo(mUserBean)
            saveTargetInfo(mTargetBean)
        }
        model.inputUserInfo.postValue(res.code)
        model.userLoginOut(res.code)
    } catch (e: Exception) {
        LogUtils.e(TAG, "inputUserInfo e =$e")
        // An exception, from the network or from parsing, is recorded as a "-1" Response so the
        // track is marked failed. Only "-1" is posted, and userLoginOut is never called from here.
        tracks.trackResult(Response("", "inputUserInfo e =$e", "-1", "", Any()))
        model.inputUserInfo.postValue("-1")
    }
}
