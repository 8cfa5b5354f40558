/*
 * Builds the coroutine block that uploads the picture at the path data as a multipart form,
 * together with the stored USER_ID. On code "0000" with data, the returned url becomes the head of
 * the locally stored profile. The code goes to model.upLoadAvatar and then to model.userLoginOut,
 * and an exception posts "-1".
 */
package com.zaldevel.remaxfit.viewmodel

import com.zaldevel.remaxfit.db.model.track.TrackingLog
import com.zaldevel.remaxfit.https.MyRetrofitClient
import com.zaldevel.remaxfit.https.Response
import com.zaldevel.remaxfit.https.response.UploadAvatarResponse
import com.zaldevel.remaxfit.ui.user.bean.UserBean
import com.zaldevel.remaxfit.utils.LogUtils
import com.zaldevel.remaxfit.utils.SpUtils
import kotlinx.coroutines.CoroutineScope
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import java.io.File

private const val TAG = "UserModel"

/**
 * 上传头像
 * @param data 头像图片文件的路径；成功后本地用户信息的 head 改为服务器返回的地址
 */
fun upLoadAvatarBlock(
    tracks: Array<out TrackingLog>,
    data: String,
    model: UserModel
): suspend CoroutineScope.() -> Unit = {
    try {
        val userId = SpUtils.getValue("USER_ID", "")
        val file = File(data)
        // The body is a file, not JSON, so trackRequest is not used. Each track records only the
        // user ID and the file name, for example {"userId":"42","file":"head.jpg"}.
        tracks.forEach { it.serReqJson = "{\"userId\":\"$userId\",\"file\":\"${file.name}\"}" }
        val body = MultipartBody.Builder()
            .setType(MultipartBody.FORM)
            .addFormDataPart("userId", userId)
            .addFormDataPart("file", file.name, file.asRequestBody("image/*".toMediaTypeOrNull()))
            .build()
        val res = MyRetrofitClient.getService().upLoadAvatar(body)
        LogUtils.e(TAG, "upLoadAvatar result = $res")
        tracks.trackResult(res)
        if (res.code == "0000" && res.data != null) {
            // Only head is set on the object from UserBean().data. That whole object is then
            // saved, so its other fields are written back as they are.
            val user = UserBean().data
            user.head = res.data!!.url
            saveUserInfo(user)
        }
        model.upLoadAvatar.postValue(res.code)
        model.userLoginOut(res.code)
    } catch (e: Exception) {
        LogUtils.e(TAG, "upLoadAvatar e =$e")
        tracks.trackResult(Response("", "upLoadAvatar e =$e", "-1", "", UploadAvatarResponse()))
        model.upLoadAvatar.postValue("-1")
    }
}
