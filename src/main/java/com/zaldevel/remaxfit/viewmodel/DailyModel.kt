/*
 * Fetches sleep and nap data from the server, either for one day or for a date range, and posts
 * each answer to its own LiveData. The four public suspend functions differ only in the service
 * call and the LiveData they pass on. requestDay and requestRange build the JSON body from the
 * stored user id, run the call and post the result. getCurDate gives today's date in the device's
 * time zone.
 */
package com.zaldevel.remaxfit.viewmodel

import androidx.lifecycle.MutableLiveData
import com.zaldevel.remaxfit.base.BaseViewModel
import com.zaldevel.remaxfit.https.MyRetrofitClient
import com.zaldevel.remaxfit.https.Response
import com.zaldevel.remaxfit.https.params.GetDailyDataByDayBean
import com.zaldevel.remaxfit.https.params.GetListByDataRangeBean
import com.zaldevel.remaxfit.https.response.SinglePressureListResponse
import com.zaldevel.remaxfit.https.response.SinglePressureResponse
import com.zaldevel.remaxfit.https.response.SleepDayResponse
import com.zaldevel.remaxfit.https.response.SleepListResponse
import com.zaldevel.remaxfit.utils.JsonUtils
import com.zaldevel.remaxfit.utils.LogUtils
import com.zaldevel.remaxfit.utils.SpUtils
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * 每日健康数据 (压力、睡眠、小睡)
 */
class DailyModel : BaseViewModel() {
    val TAG: String = DailyModel::class.java.simpleName

    /**
     * 已完成的服务器同步次数
     */
    var syncCount = 0

    /** 单日压力 */
    val getSinglePressureDataByDay: MutableLiveData<Response<SinglePressureResponse>> = MutableLiveData()

    /** 日期范围内的压力 */
    val getSinglePressureListByDateRange: MutableLiveData<Response<SinglePressureListResponse>> = MutableLiveData()

    /** 单日睡眠 */
    val sleepDayData: MutableLiveData<Response<SleepDayResponse>> = MutableLiveData()

    /** 单日小睡 */
    val sleepNapDayData: MutableLiveData<Response<SleepDayResponse>> = MutableLiveData()

    /** 日期范围内的睡眠 */
    val sleepListData: MutableLiveData<Response<SleepListResponse>> = MutableLiveData()

    /** 日期范围内的小睡 */
    val sleepNapListData: MutableLiveData<Response<SleepListResponse>> = MutableLiveData()

    /**
     * 健康页显示的日期 (今天)，yyyy-MM-dd
     */
    fun getCurDate(): String = SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(Date())

    /**
     * 单日睡眠
     */
    suspend fun sleepData(date: String) {
        // The lambda receives the request body that requestDay builds; callers usually pass
        // getCurDate() as the date.
        requestDay(date, sleepDayData) { MyRetrofitClient.service.getSleepDataByDay(it) }
    }

    /**
     * 单日小睡
     */
    suspend fun sleepNapData(date: String) {
        requestDay(date, sleepNapDayData) { MyRetrofitClient.service.getSleepNapDataByDay(it) }
    }

    /**
     * 日期范围内的睡眠
     */
    suspend fun sleepListByDateRange(beginDate: String, endDate: String) {
        requestRange(beginDate, endDate, sleepListData) { MyRetrofitClient.service.getSleepListByDateRange(it) }
    }

    /**
     * 日期范围内的小睡
     */
    suspend fun sleepNapListByDateRange(beginDate: String, endDate: String) {
        requestRange(beginDate, endDate, sleepNapListData) { MyRetrofitClient.service.getSleepNapListByDateRange(it) }
    }

    /**
     * Same flow as getSinglePressureDataByDay: no request without a stored user id, every response
     * is posted before userLoginOut sees its code, an exception posts an empty "-1" response.
     */
    private suspend fun requestDay(
        date: String,
        liveData: MutableLiveData<Response<SleepDayResponse>>,
        call: suspend (okhttp3.RequestBody) -> Response<SleepDayResponse>
    ) {
        // Catching Exception also catches coroutine cancellation, so a cancelled request posts the
        // "-1" response as well.
        try {
            val userId = SpUtils.getValue("USER_ID", "")
            // On this path nothing is posted, so observers of the LiveData keep their previous
            // value.
            if (userId.isEmpty()) {
                userLoginOut("0030")
                return
            }
            val result = call(JsonUtils.getRequestJson(GetDailyDataByDayBean(userId, date), GetDailyDataByDayBean::class.java))
            LogUtils.i(TAG, "sleep day $date result = $result")
            // postValue delivers on the main thread later; if several posts arrive before
            // delivery, observers see only the latest.
            liveData.postValue(result)
            userLoginOut(result.code)
        } catch (e: Exception) {
            LogUtils.e(TAG, "sleep day $date e =$e")
            liveData.postValue(Response("", "", "-1", "", SleepDayResponse()))
        }
    }

    /**
     * Same steps as requestDay, but the body is a GetListByDataRangeBean of user id, begin date
     * and end date, and the results go to the list LiveData.
     */
    private suspend fun requestRange(
        beginDate: String,
        endDate: String,
        liveData: MutableLiveData<Response<SleepListResponse>>,
        call: suspend (okhttp3.RequestBody) -> Response<SleepListResponse>
    ) {
        try {
            val userId = SpUtils.getValue("USER_ID", "")
            // An empty stored user id sends no request and posts nothing; only
            // userLoginOut("0030") runs.
            if (userId.isEmpty()) {
                userLoginOut("0030")
                return
            }
            val reqBean = GetListByDataRangeBean(userId, beginDate, endDate)
            val result = call(JsonUtils.getRequestJson(reqBean, GetListByDataRangeBean::class.java))
            LogUtils.i(TAG, "sleep list $beginDate..$endDate result = $result")
            liveData.postValue(result)
            userLoginOut(result.code)
        } catch (e: Exception) {
            LogUtils.e(TAG, "sleep list $beginDate..$endDate e =$e")
            // The empty SleepListResponse keeps data non-null, and code "-1" marks the failure for
            // observers.
            liveData.postValue(Response("", "", "-1", "", SleepListResponse()))
        }
    }
}
