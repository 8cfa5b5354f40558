/*
 * Holds the server's device language codes, each with its display name.
 */
package com.zaldevel.remaxfit.https.response

/**
 * 设备语言的名称
 */
data class DevLanguageListResponse(var dataList: List<Data>? = null) {
    data class Data(
        var languageCode: Int = 0,
        var languageName: String = ""
    )
}
