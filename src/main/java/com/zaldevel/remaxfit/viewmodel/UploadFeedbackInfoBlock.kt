/*
 * Builds the coroutine block that sends a ready-made feedback body unchanged. It posts the
 * answer's code to model.uploadFeedbackInfo, then passes the code to model.userLoginOut. Nothing
 * is stored and no tracks are kept, and an exception posts "-1".
 */
package com.zaldevel.remaxfit.viewmodel

import com.zaldevel.remaxfit.https.MyRetrofitClient
import com.zaldevel.remaxfit.utils.LogUtils
import kotlinx.coroutines.CoroutineScope
import okhttp3.RequestBody

private const val TAG = "UserModel"

/**
 * 上传用户意见反馈 (multipart)：成功时服务器新建一条反馈消息
 */
fun uploadFeedbackInfoBlock(
    body: RequestBody,
    model: UserModel
): suspend CoroutineScope.() -> Unit = {
    try {
        val res = MyRetrofitClient.getService().uploadFeedbackInfo(body)
        LogUtils.e(TAG, "uploadFeedbackInfo result = $res")
        model.uploadFeedbackInfo.postValue(res.code)
        model.userLoginOut(res.code)
    } catch (e: Exception) {
        LogUtils.e(TAG, "uploadFeedbackInfo e =$e")
        model.uploadFeedbackInfo.postValue("-1")
    }
}
