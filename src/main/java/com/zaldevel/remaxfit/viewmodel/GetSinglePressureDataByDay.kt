/*
 * Fetches one day's pressure record for the stored user and publishes it through the
 * getSinglePressureDataByDay LiveData. The reply is posted before its code is passed to
 * userLoginOut. When USER_ID is empty, nothing is requested or posted, and userLoginOut receives
 * "0030" instead.
 */
package com.zaldevel.remaxfit.viewmodel

import com.zaldevel.remaxfit.https.MyRetrofitClient
import com.zaldevel.remaxfit.https.Response
import com.zaldevel.remaxfit.https.params.GetDailyDataByDayBean
import com.zaldevel.remaxfit.https.response.SinglePressureResponse
import com.zaldevel.remaxfit.utils.JsonUtils
import com.zaldevel.remaxfit.utils.LogUtils
import com.zaldevel.remaxfit.utils.SpUtils

/**
 * 根据以时间为查询条件，查询单个用户的压力信息
 */
suspend fun DailyModel.getSinglePressureDataByDay(date: String) {
    try {
        val userId = SpUtils.getValue("USER_ID", "")
        if (userId.isNotEmpty()) { //已登录
            val reqBean = GetDailyDataByDayBean(userId, date)
            val result = MyRetrofitClient.service.getSinglePressureDataByDay(
                JsonUtils.getRequestJson(
                    reqBean,
                    GetDailyDataByDayBean::class.java
                )
            )
            LogUtils.i(TAG, "getSinglePressureDataByDay result = $result")
            getSinglePressureDataByDay.postValue(result)
            userLoginOut(result.code)
        } else {
            userLoginOut("0030")
        }
    } catch (e: Exception) {
        LogUtils.e(TAG, "getSinglePressureDataByDay e =$e")
        // Posts a placeholder Response carrying "-1" and an empty SinglePressureResponse, so
        // observers still receive a value when the request fails.
        getSinglePressureDataByDay.postValue(Response("", "", "-1", "", SinglePressureResponse()))
    }

}
