/*
 * Holds product entries, each with device type and home logo; defaults to empty.
 */
package com.zaldevel.remaxfit.https.response

/**
 * 产品列表
 */
data class ProductListResponse(var dataList: List<Data> = emptyList()) {
    data class Data(
        var deviceType: String = "",
        var homeLogo: String = ""
    )
}
