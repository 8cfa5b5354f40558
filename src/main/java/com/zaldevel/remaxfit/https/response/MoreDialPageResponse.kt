/*
 * Holds one page of dial items; the list may be null, while total and the string page fields
 * describe the paging.
 */
package com.zaldevel.remaxfit.https.response

/**
 * 表盘分页数据
 */
data class MoreDialPageResponse(
    var list: List<DialItem>? = null,
    var pageIndex: String = "",
    var pageSize: String = "",
    var total: Int = 0
) {
    data class DialItem(
        var dialId: String = "",
        var dialName: String = "",
        var imgUrl: String = "",
        var dialTypeId: String = ""
    )
}
