/*
 * Requests one page of watch dials for the current device, from the DIY list or by dial type, and
 * publishes the response on getMoreDialPageByProductList. It needs a stored USER_ID; without one
 * it returns and posts nothing. The request bean is serialized with JsonUtils and sent through the
 * shared Retrofit service, then userLoginOut receives the result code. Any exception posts a
 * Response with code 0009 and an empty MoreDialPageResponse, so observers still get a value.
 */
package com.zaldevel.remaxfit.viewmodel

import android.text.TextUtils

import com.zaldevel.remaxfit.base.BaseApplication
import com.zaldevel.remaxfit.https.MyRetrofitClient
import com.zaldevel.remaxfit.https.Response
import com.zaldevel.remaxfit.https.params.MoreDialPageBean
import com.zaldevel.remaxfit.https.response.MoreDialPageResponse
import com.zaldevel.remaxfit.ui.data.Global
import com.zaldevel.remaxfit.utils.AppUtils
import com.zaldevel.remaxfit.utils.JsonUtils
import com.zaldevel.remaxfit.utils.LogUtils
import com.zaldevel.remaxfit.utils.SpUtils

internal suspend fun DeviceModel.fetchMoreDialPage(
    typeId: String,
    pageIndex: String,
    isDiy: Boolean
) {
    try {
        val userId = SpUtils.getValue("USER_ID", "")
        if (TextUtils.isEmpty(userId)) {
            return
        }
        val moreDialPage = MoreDialPageBean()
        moreDialPage.userId = userId
        moreDialPage.productNo = Global.deviceType
        moreDialPage.productVersion = "1"
        // Language code is "1" for Chinese and "0" otherwise.
        moreDialPage.languageCode = if (AppUtils.isZh(BaseApplication.mContext)) "1" else "0"
        moreDialPage.dialTypeId = typeId
        // Each page holds at most 21 dials.
        moreDialPage.pageSize = "21"
        moreDialPage.pageIndex = pageIndex
        val json = JsonUtils.getRequestJson(moreDialPage, MoreDialPageBean::class.java)
        val res = if (isDiy) {
            MyRetrofitClient.service.getDiyPageList(json)
        } else {
            MyRetrofitClient.service.moreDialPageByProductList(json)
        }
        LogUtils.e(
            TAG,
            "moreDialPageByProductList result = size = " + res.data?.list?.size
        )
        getMoreDialPageByProductList.postValue(res)
        userLoginOut(res.code) //返回码
    } catch (e: Exception) {
        LogUtils.e(TAG, "moreDialPageByProductList e =$e")
        getMoreDialPageByProductList.postValue(Response("", "", "0009", "", MoreDialPageResponse()))
    }
}
