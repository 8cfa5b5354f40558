package com.zaldevel.remaxfit.https

/**
 * 服务器统一返回格式
 * @param code 返回码，"0000" 为成功
 * @param data 业务数据，失败时可为 null
 */
data class Response<T>(
    var version: String = "",
    var msg: String = "",
    var code: String = "",
    var timestamp: String = "",
    var data: T? = null
)
