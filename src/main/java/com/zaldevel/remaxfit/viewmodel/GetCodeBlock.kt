/*
 * Returns a coroutine body that asks the server to send a verification code. The login name,
 * account type and request type go out as JSON. Only a result code comes back, and it is posted to
 * model.getCode, or "-1" on any exception, and passed to userLoginOut.
 */
package com.zaldevel.remaxfit.viewmodel

import com.zaldevel.remaxfit.https.MyRetrofitClient
import com.zaldevel.remaxfit.https.params.VerifyCodeBean
import com.zaldevel.remaxfit.utils.JsonUtils
import com.zaldevel.remaxfit.utils.LogUtils
import kotlinx.coroutines.CoroutineScope

private const val TAG = "UserModel"

/**
 * 获取验证码：服务器把验证码发给账号 (Email || 手机号)，不在返回里
 * @param reqType "1" 注册, "2" 找回密码
 */
fun getCodeBlock(
    name: String,
    type: String,
    reqType: String,
    model: UserModel
): suspend CoroutineScope.() -> Unit = {
    try {
        // Fields not named here keep the bean's defaults.
        val bean = VerifyCodeBean(loginName = name, type = type, reqType = reqType)
        val res = MyRetrofitClient.getService().getCode(JsonUtils.getRequestJson(TAG, bean, VerifyCodeBean::class.java))
        LogUtils.e(TAG, "getCode result = $res")
        model.getCode.postValue(res.code)
        model.userLoginOut(res.code)
    } catch (e: Exception) {
        LogUtils.e(TAG, "getCode e =$e")
        model.getCode.postValue("-1")
    }
}
