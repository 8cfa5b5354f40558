/*
 * Fetches the stored user's pressure records between beginDate and endDate and publishes the reply
 * through the getSinglePressureListByDateRange LiveData. dateType is sent unchanged inside
 * GetListByDataRangeBean along with the two dates. The steps run in the same order as the
 * single-day query: post the reply, then pass its code to userLoginOut.
 */
package com.zaldevel.remaxfit.viewmodel

import com.zaldevel.remaxfit.https.MyRetrofitClient
import com.zaldevel.remaxfit.https.Response
import com.zaldevel.remaxfit.https.params.GetListByDataRangeBean
import com.zaldevel.remaxfit.https.response.SinglePressureListResponse
import com.zaldevel.remaxfit.utils.JsonUtils
import com.zaldevel.remaxfit.utils.LogUtils
import com.zaldevel.remaxfit.utils.SpUtils

/**
 * 根据时间范围，查询单个用户的压力信息列表
 */
suspend fun DailyModel.getSinglePressureListByDateRange(
        beginDate: String,
        endDate: String,
        dateType: Int
    ) {
        try {
            val userId = SpUtils.getValue("USER_ID", "")
            // An empty USER_ID skips the request and posts nothing.
            if (userId.isNotEmpty()) { //已登录
                val reqBean = GetListByDataRangeBean(userId, beginDate, endDate, dateType)

                val result = MyRetrofitClient.service.getSinglePressureListByDateRange(
                    JsonUtils.getRequestJson(
                        reqBean,
                        GetListByDataRangeBean::class.java
                    )
                )
                LogUtils.i(TAG, "getSinglePressureListByDateRange result = $result")
                getSinglePressureListByDateRange.postValue(result)
                userLoginOut(result.code)
            } else {
                userLoginOut("0030")
            }
        } catch (e: Exception) {
            LogUtils.e(TAG, "getSinglePressureListByDateRange e =$e")
            // On any exception, observers receive a "-1" placeholder holding an empty
            // SinglePressureListResponse.
            getSinglePressureListByDateRange.postValue(Response("", "", "-1", "", SinglePressureListResponse()))
        }

}
