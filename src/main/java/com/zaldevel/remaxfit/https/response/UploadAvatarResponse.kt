package com.zaldevel.remaxfit.https.response

/**
 * 上传头像结果
 * @param url 服务器保存的头像地址
 */
data class UploadAvatarResponse(var url: String = "")
