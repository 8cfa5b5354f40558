/*
 * Fetches device-related server data, each request on launchUI. Results go to this model's
 * LiveData, and server codes are passed to userLoginOut. Settings reported by the watch are kept
 * in one DeviceSettingLiveData held by the companion: DeviceReportCallback writes it, and each
 * instance exposes it through a property. The dial-collection and SOS queries build their body
 * with deviceInfoJson, which adds Global.deviceType and an app-language flag to the user id. The
 * language query builds its own DeviceInfoBean with the watch's language id.
 */
package com.zaldevel.remaxfit.viewmodel

import androidx.lifecycle.MutableLiveData
import com.zaldevel.ble.bean.ContinuousBloodOxygenSettingsBean
import com.zaldevel.ble.bean.EmergencyContactBean
import com.zaldevel.ble.bean.LanguageListBean
import com.zaldevel.remaxfit.base.BaseApplication
import com.zaldevel.remaxfit.base.BaseViewModel
import com.zaldevel.remaxfit.db.model.track.TrackingLog
import com.zaldevel.remaxfit.https.MyRetrofitClient
import com.zaldevel.remaxfit.https.Response
import com.zaldevel.remaxfit.https.params.DeviceInfoBean
import com.zaldevel.remaxfit.https.response.DevLanguageListResponse
import com.zaldevel.remaxfit.https.response.DialCollectListResponse
import com.zaldevel.remaxfit.https.response.MoreDialPageResponse
import com.zaldevel.remaxfit.https.response.SosInfoResponse
import com.zaldevel.remaxfit.ui.data.Global
import com.zaldevel.remaxfit.utils.AppUtils
import com.zaldevel.remaxfit.utils.JsonUtils
import com.zaldevel.remaxfit.utils.LogUtils
import com.zaldevel.remaxfit.utils.SpUtils

/**
 * 设备：产品列表、表盘、收藏表盘、SOS 说明、语言名称，以及手表上报的设置
 */
class DeviceModel : BaseViewModel() {
    val TAG: String = DeviceModel::class.java.simpleName

    /**
     * 手表上报的设置值，所有 DeviceModel 共用；由注册给手表的回调写入
     */
    class DeviceSettingLiveData {
        /**
         * Each field has no value until the watch first reports that setting.
         */
        val continuousBloodOxygenSetting: MutableLiveData<ContinuousBloodOxygenSettingsBean> = MutableLiveData()
        val languageList: MutableLiveData<LanguageListBean> = MutableLiveData()
        val eContact: MutableLiveData<EmergencyContactBean> = MutableLiveData()
    }

    companion object {
        /**
         * Created once, when the DeviceModel class is first used, and kept for the whole process,
         * so values outlive any single model or screen.
         */
        val deviceSettingLiveData = DeviceSettingLiveData()
    }

    /**
     * The screens read the shared holder through their model; it has no field of its own, so it
     * does not clash with the companion's.
     */
    val deviceSettingLiveData: DeviceSettingLiveData
        get() = Companion.deviceSettingLiveData

    /** 产品列表的返回码 */
    val getProductList: MutableLiveData<String> = MutableLiveData("")

    /** 表盘分页 */
    val getMoreDialPageByProductList: MutableLiveData<Response<MoreDialPageResponse>> = MutableLiveData()

    /** 我收藏的表盘 */
    @get:JvmName("getDialCollectListLiveData")
    val dialCollectList: MutableLiveData<Response<DialCollectListResponse>> = MutableLiveData()

    /** SOS 说明，失败时为 null */
    @get:JvmName("getSosInfoLiveData")
    val sosInfo: MutableLiveData<SosInfoResponse?> = MutableLiveData()

    /** 设备语言名称，失败时为 null */
    val devLanguageList: MutableLiveData<DevLanguageListResponse?> = MutableLiveData()

    /** 语言名称查询的返回码 */
    val devLanguageCode: MutableLiveData<String> = MutableLiveData("")

    /**
     * 获取产品列表，结果写入 Global.productList 与 PRODUCT_LIST 缓存
     */
    fun getProductList(vararg tracks: TrackingLog) {
        // Inside the function the vararg is an Array<out TrackingLog>, and it is passed on to
        // fetchProductList as it is.
        launchUI { fetchProductList(tracks) }
    }

    /**
     * 表盘分页
     * @param pageIndex 页码 (第1页开始)
     * @param isDiy true 时为 DIY 表盘
     */
    fun getMoreDialPageByProductList(typeId: String, pageIndex: String, isDiy: Boolean) {
        // The page index goes on as a string; per the doc above, counting starts at 1.
        launchUI { fetchMoreDialPage(typeId, pageIndex, isDiy) }
    }

    /**
     * 我收藏的表盘
     */
    fun getDialCollectList() {
        launchUI {
            try {
                val userId = SpUtils.getValue("USER_ID", "")
                // Without a stored user id no request is sent and dialCollectList is not posted.
                if (userId.isEmpty()) {
                    userLoginOut("0030")
                    return@launchUI
                }
                // The body carries the user id, Global.deviceType and "1" or "0" for the app
                // language.
                val result = MyRetrofitClient.service.getDialCollectList(deviceInfoJson(userId))
                LogUtils.e(TAG, "getDialCollectList result = $result")
                dialCollectList.postValue(result)
                userLoginOut(result.code)
            } catch (e: Exception) {
                LogUtils.e(TAG, "getDialCollectList e =$e")
                // A failure here posts code "0009" with an empty DialCollectListResponse, while
                // the other requests in this class post "-1".
                dialCollectList.postValue(Response("", "", "0009", "", DialCollectListResponse()))
            }
        }
    }

    /**
     * SOS 功能说明
     */
    fun getSosInfo() {
        launchUI {
            try {
                val userId = SpUtils.getValue("USER_ID", "")
                // Unlike getDialCollectList, this request is sent whatever the stored user id is.
                val result = MyRetrofitClient.service.getSosInfo(deviceInfoJson(userId))
                LogUtils.e(TAG, "getSosInfo result = $result")
                // Only a successful answer carries the explanation; anything else leaves it empty.
                sosInfo.postValue(if (result.code == "0000") result.data else null)
                userLoginOut(result.code)
            } catch (e: Exception) {
                LogUtils.e(TAG, "getSosInfo e =$e")
                // An exception gives null, the same as a non-"0000" answer, so observers of
                // sosInfo cannot tell the two apart.
                sosInfo.postValue(null)
            }
        }
    }

    /**
     * 设备语言的名称
     * @param selectLanguageId 手表当前选择的语言
     */
    fun queryLanguageList(selectLanguageId: Int) {
        launchUI {
            try {
                val userId = SpUtils.getValue("USER_ID", "")
                // The third field is the watch's selected language id, for example 3 becomes "3",
                // not the app-language flag used by deviceInfoJson.
                val bean = DeviceInfoBean(userId, Global.deviceType, selectLanguageId.toString())
                val result = MyRetrofitClient.service.queryLanguageList(
                    JsonUtils.getRequestJson(TAG, bean, DeviceInfoBean::class.java)
                )
                LogUtils.e(TAG, "queryLanguageList result = $result")
                // The data is posted whatever the code is, so it can be null when the server
                // returns an error.
                devLanguageList.postValue(result.data)
                devLanguageCode.postValue(result.code)
                userLoginOut(result.code)
            } catch (e: Exception) {
                LogUtils.e(TAG, "queryLanguageList e =$e")
                // On an exception only the code changes to "-1"; devLanguageList keeps whatever it
                // held before.
                devLanguageCode.postValue("-1")
            }
        }
    }

    /**
     * The current product and the app language ("1" Chinese, "0" other) for device queries.
     */
    private fun deviceInfoJson(userId: String) = JsonUtils.getRequestJson(
        TAG,
        DeviceInfoBean(userId, Global.deviceType, if (AppUtils.isZh(BaseApplication.mContext)) "1" else "0"),
        DeviceInfoBean::class.java
    )
}
