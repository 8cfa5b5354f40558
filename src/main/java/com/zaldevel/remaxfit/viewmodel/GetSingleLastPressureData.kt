/*
 * Refreshes the pressure field of the shared real-time data from the server's latest pressure
 * reading for a given day. The stored USER_ID gates the request; when it is empty the server is
 * never called and userLoginOut receives "0030". A reply increments syncCount, may update the
 * real-time data, and then has its code passed to userLoginOut. On code "0000" the pressure
 * changes only when measureTime contains the queried date; any other code resets it to "0". Unlike
 * the sibling pressure queries, nothing is posted to LiveData, and failures are only logged.
 */
package com.zaldevel.remaxfit.viewmodel

import com.zaldevel.remaxfit.https.MyRetrofitClient
import com.zaldevel.remaxfit.https.params.GetDailyDataByDayBean
import com.zaldevel.remaxfit.utils.JsonUtils
import com.zaldevel.remaxfit.utils.LogUtils
import com.zaldevel.remaxfit.utils.RealTimeRefreshDataUtils
import com.zaldevel.remaxfit.utils.SpUtils

/**
 * 获取最后一次的压力数据
 * @param date String
 */
suspend fun DailyModel.getSingleLastPressureData(date: String) {
    try {
        val userId = SpUtils.getValue("USER_ID", "")
        if (userId.isNotEmpty()) { //已登录
            val reqBean = GetDailyDataByDayBean(userId, date)
            val result = MyRetrofitClient.service.getSingleLastPressureData(
                JsonUtils.getRequestJson(
                    reqBean,
                    GetDailyDataByDayBean::class.java
                )
            )
            LogUtils.i(TAG, "getSingleLastPressureData result = $result")
            // This runs only after the service call returns, so a request that throws is not
            // counted.
            syncCount++
            if (result.code == "0000") {
                // 仅当最后一次测量属于所查询的日期时才更新实时数据
                if (result.data?.measureTime != null && result.data?.measureTime!!.contains(
                        date
                    )
                ) {
                    // If getRealTimeData returns null, apply is skipped and setRealTimeData
                    // receives null.
                    RealTimeRefreshDataUtils
                        .setRealTimeData(
                            RealTimeRefreshDataUtils.getRealTimeData()
                                ?.apply { pressure = result.data?.measureData ?: "0" }
                        )
                }
            } else
                RealTimeRefreshDataUtils
                    .setRealTimeData(
                        RealTimeRefreshDataUtils.getRealTimeData()
                            ?.apply { pressure = "0" }
                    )
            userLoginOut(result.code)
        } else {
            userLoginOut("0030")
        }
    } catch (e: Exception) {
        LogUtils.e(TAG, "getSingleLastPressureData e =$e")
    }

}
