/*
 * Refreshes Global.productList first from the cached PRODUCT_LIST JSON in shared preferences and
 * then from the server, writing the server list back to the cache. Each tracking log passed in
 * gets the serialized response and a result marker, 成功 when the code is 0000 and 失败 otherwise. The
 * code is posted on getProductList and handed to userLoginOut. On an exception the logs get a
 * failure response instead and -1 is posted, without calling userLoginOut.
 */
package com.zaldevel.remaxfit.viewmodel

import com.blankj.utilcode.util.GsonUtils
import com.zaldevel.remaxfit.db.model.track.TrackingLog
import com.zaldevel.remaxfit.https.MyRetrofitClient
import com.zaldevel.remaxfit.https.Response
import com.zaldevel.remaxfit.https.response.ProductListResponse
import com.zaldevel.remaxfit.https.response.QureyLoginAccountResponse
import com.zaldevel.remaxfit.ui.data.Global
import com.zaldevel.remaxfit.utils.AppUtils
import com.zaldevel.remaxfit.utils.LogUtils
import com.zaldevel.remaxfit.utils.SpUtils

internal suspend fun DeviceModel.fetchProductList(trackingLogs: Array<out TrackingLog>) {
    try {
        // Fill the global list from the cached copy before asking the server
        val json = SpUtils.getSPUtilsInstance().getString("PRODUCT_LIST")
        val cachedList = GsonUtils.fromJson<List<ProductListResponse.Data>>(json, ProductListTypeToken().type)
        // An empty or missing cache leaves the global list as it was.
        if (!cachedList.isNullOrEmpty()) {
            Global.productList.clear()
            Global.productList.addAll(cachedList)
        }

        trackingLogs.forEach {
            // The request is sent without parameters, so the logs record an empty request body.
            it.serReqJson = ""
        }
        val res = MyRetrofitClient.service.getProductList()
        LogUtils.e(TAG, "getProductList result = " + res.data?.dataList?.size)
        // With null data the list keeps its cached contents, but the code is still posted.
        if (null != res.data) {
            Global.productList.clear()
            Global.productList.addAll(res.data!!.dataList)
            SpUtils.getSPUtilsInstance().put("PRODUCT_LIST", GsonUtils.toJson(res.data!!.dataList))
        }
        trackingLogs.forEach {
            it.serResJson = AppUtils.toSimpleJsonString(res)
            it.serResult = if (res.code == "0000") "成功" else "失败"
        }
        getProductList.postValue(res.code)
        userLoginOut(res.code)
    } catch (e: Exception) {
        LogUtils.e(TAG, "getProductList e =$e")
        // This response is built only to fill the logs; it is never posted.
        val result = Response<QureyLoginAccountResponse>("", "getProductList e =$e", "-1", "", QureyLoginAccountResponse())
        trackingLogs.forEach {
            it.serResJson = AppUtils.toSimpleJsonString(result)
            it.serResult = "失败"
        }
        getProductList.postValue("-1")
    }
}
