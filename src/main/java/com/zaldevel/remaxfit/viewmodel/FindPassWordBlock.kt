/*
 * Returns a coroutine body for a password reset. It sends the login name, new password and
 * verification code as JSON. It posts the server code to model.findPassWordCode, or "-1" when
 * anything throws, and passes the code to userLoginOut. Nothing runs until the caller launches the
 * block.
 */
package com.zaldevel.remaxfit.viewmodel

import com.zaldevel.remaxfit.https.MyRetrofitClient
import com.zaldevel.remaxfit.https.params.VerifyCodeBean
import com.zaldevel.remaxfit.utils.JsonUtils
import com.zaldevel.remaxfit.utils.LogUtils
import kotlinx.coroutines.CoroutineScope

private const val TAG = "UserModel"

/**
 * 找回密码：验证码正确时服务器改为新密码
 */
fun findPassWordBlock(
    name: String,
    password: String,
    code: String,
    model: UserModel
): suspend CoroutineScope.() -> Unit = {
    try {
        val bean = VerifyCodeBean(loginName = name, password = password, code = code)
        val res = MyRetrofitClient.getService().findPassWord(JsonUtils.getRequestJson(TAG, bean, VerifyCodeBean::class.java))
        LogUtils.e(TAG, "findPassWord result = $res")
        model.findPassWordCode.postValue(res.code)
        model.userLoginOut(res.code)
    } catch (e: Exception) {
        LogUtils.e(TAG, "findPassWord e =$e")
        model.findPassWordCode.postValue("-1")
    }
}
