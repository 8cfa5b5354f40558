/*
 * Holds the user's collected dials; dial id and image URL may be null.
 */
package com.zaldevel.remaxfit.https.response

/**
 * 我收藏的表盘
 */
data class DialCollectListResponse(var collectList: List<Data>? = null) {
    data class Data(
        var dialId: String? = null,
        var dialName: String = "",
        var imgUrl: String? = null
    )
}
