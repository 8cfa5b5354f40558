/*
 * Builds the coroutine body that uploads a multipart feedback message. It posts the server code to
 * model.feedBackMsgSave, or "-1" on any exception, and passes the code to userLoginOut. Nothing
 * runs until the caller launches the block.
 */
package com.zaldevel.remaxfit.viewmodel

import com.zaldevel.remaxfit.https.MyRetrofitClient
import com.zaldevel.remaxfit.utils.LogUtils
import kotlinx.coroutines.CoroutineScope
import okhttp3.RequestBody

private const val TAG = "UserModel"

/**
 * 反馈信息 新增 用户反馈 (multipart)：成功时服务器在该反馈消息下追加一条
 */
fun feedBackMsgSaveBlock(
    body: RequestBody,
    model: UserModel
): suspend CoroutineScope.() -> Unit = {
    try {
        val res = MyRetrofitClient.getService().feedBackMsgSave(body)
        LogUtils.e(TAG, "feedBackMsgSave result = $res")
        model.feedBackMsgSave.postValue(res.code)
        model.userLoginOut(res.code)
    } catch (e: Exception) {
        LogUtils.e(TAG, "feedBackMsgSave e =$e")
        model.feedBackMsgSave.postValue("-1")
    }
}
