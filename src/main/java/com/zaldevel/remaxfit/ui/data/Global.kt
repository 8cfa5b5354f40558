/*
 * Process-wide singleton holding the connected device's identity and features, the product list,
 * the last sport record, the health-page cards and the current menstrual-cycle phase. Its fields
 * are plain vars and lists that other screens read and write directly, so nothing here keeps them
 * in step: the four phase flags and the next-phase fields are meant to be set together by whoever
 * computes the cycle. fillListData is the only logic and rebuilds the card list from scratch.
 */
package com.zaldevel.remaxfit.ui.data

import com.zaldevel.ble.bean.PhysiologicalCycleBean
import com.zaldevel.remaxfit.R
import com.zaldevel.remaxfit.base.BaseApplication
import com.zaldevel.remaxfit.db.model.sport.SportModleInfo
import com.zaldevel.remaxfit.https.response.ProductListResponse
import com.zaldevel.remaxfit.ui.device.bean.DeviceSettingBean
import com.zaldevel.remaxfit.ui.healthy.bean.HealthyItemBean
import java.io.File

/**
 * 全局共享状态：当前设备、健康页卡片、女性生理期计算结果、最近一次运动记录。
 */
object Global {
    /** Luban 压缩图片的输出目录，首次使用时创建 */
    val LUBAN_CACHE_DIR: String
        get() = File(BaseApplication.mContext.cacheDir, "luban").apply { mkdirs() }.absolutePath

    /** 最近一次运动数据同步是否没有出错 */
    var SYNC_SPORT_DATA_NO_ERROR = true

    /** 当前连接设备 */
    var deviceType = ""
    var deviceMac = ""
    var deviceVersion = ""

    /** 表盘形状，"2" 为圆形 */
    var dialShape = ""

    /** 当前设备支持的功能 */
    var deviceSettingBean: DeviceSettingBean? = null

    /** 产品列表（服务器 + 缓存） */
    val productList: MutableList<ProductListResponse.Data> = ArrayList()

    /** 最近一次运动记录，没有时为 null */
    var sportRecord: SportModleInfo? = null

    /** 健康页卡片 */
    val healthyItemList: MutableList<HealthyItemBean> = ArrayList()

    /** 女性生理期设置 */
    var physiologicalCycleBean: PhysiologicalCycleBean? = null

    /** 今天所处阶段：经期 */
    var womenHealthOneType = false

    /** 今天所处阶段：排卵期前的安全期 */
    var womenHealthTwoType = false

    /** 今天所处阶段：排卵期 */
    var womenHealthThreeType = false

    /** 今天所处阶段：排卵期后的安全期 */
    var womenHealthFourType = false

    /** 下一阶段的名称（与卡片所比较的字符串资源相同） */
    var womenHealthNextType = ""

    /** 距下一阶段的天数 */
    var womenHealthSumSafetyPeriod = 0

    /**
     * 填充健康页卡片：心率、血氧、睡眠、压力、有效站立、女性健康、心电。Titles are the string
     * resources the cards are matched by.
     */
    fun fillListData() {
        val context = BaseApplication.mContext
        // Clearing first means a repeated call rebuilds the seven cards instead of appending
        // duplicates.
        healthyItemList.clear()
        // Titles are read from the context at call time, so they follow the language then in use;
        // after a language change the list must be filled again for the titles to match.
        healthyItemList.add(HealthyItemBean(context.getString(R.string.healthy_sports_list_heart), R.mipmap.ic_healthy_heart))
        healthyItemList.add(HealthyItemBean(context.getString(R.string.healthy_sports_list_blood_oxygen), R.mipmap.ic_healthy_blood_oxygen))
        healthyItemList.add(HealthyItemBean(context.getString(R.string.healthy_sports_list_sleep), R.mipmap.ic_healthy_sleep))
        healthyItemList.add(HealthyItemBean(context.getString(R.string.healthy_pressure_title), R.mipmap.ic_healthy_pressure))
        healthyItemList.add(HealthyItemBean(context.getString(R.string.healthy_sports_list_effective_stand), R.mipmap.ic_healthy_stand))
        healthyItemList.add(HealthyItemBean(context.getString(R.string.healthy_sports_list_women_health), R.mipmap.ic_healthy_women))
        healthyItemList.add(HealthyItemBean(context.getString(R.string.healthy_ecg_title), R.mipmap.ic_healthy_ecg))
    }
}
