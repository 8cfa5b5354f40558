/*
 * Builds the coroutine block that sends an edited profile for the stored USER_ID. On code "0000"
 * it stores the same userBean locally. Unlike inputUserInfoBlock, it sends no targets and records
 * no tracks. The code goes to model.upLoadUserInfo and then to model.userLoginOut, and an
 * exception posts only "-1".
 */
package com.zaldevel.remaxfit.viewmodel

import com.zaldevel.remaxfit.https.MyRetrofitClient
import com.zaldevel.remaxfit.https.params.UserInfoBean
import com.zaldevel.remaxfit.ui.user.bean.UserBean
import com.zaldevel.remaxfit.utils.JsonUtils
import com.zaldevel.remaxfit.utils.LogUtils
import com.zaldevel.remaxfit.utils.SpUtils
import kotlinx.coroutines.CoroutineScope

private const val TAG = "UserModel"

/**
 * 上传用户信息：服务器保存成功后本地也保存
 */
fun upLoadUserInfoBlock(
    userBean: UserBean,
    model: UserModel
): suspend CoroutineScope.() -> Unit = {
    try {
        val bean = UserInfoBean(SpUtils.getValue("USER_ID", ""), userBean)
        val res = MyRetrofitClient.getService().upLoadUserInfo(JsonUtils.getRequestJson(TAG, bean, UserInfoBean::class.java))
        LogUtils.e(TAG, "upLoadUserInfo result = $res")
        if (res.code == "0000") {
            saveUserInfo(userBean)
        }
        model.upLoadUserInfo.postValue(res.code)
        model.userLoginOut(res.code)
    } catch (e: Exception) {
        LogUtils.e(TAG, "upLoadUserInfo e =$e")
        model.upLoadUserInfo.postValue("-1")
    }
}
