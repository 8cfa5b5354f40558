package com.zaldevel.remaxfit.utils

import com.zaldevel.ble.bean.RealTimeBean
import com.zaldevel.remaxfit.ui.livedata.RefreshHealthyFragment

/**
 * 保存手表最近一次上报的实时数据（心率、血氧、压力、有效站立、生理期），健康页从这里读取。
 */
object RealTimeRefreshDataUtils {
    @Volatile
    private var realTimeBean: RealTimeBean? = null

    /** Property form of getRealTimeData(); its JVM getter is renamed so the two don't clash. */
    val realTimeData: RealTimeBean?
        @JvmName("realTimeDataValue") get() = realTimeBean

    fun getRealTimeData(): RealTimeBean? = realTimeBean

    /** 保存并通知健康页重绘卡片 */
    fun setRealTimeData(bean: RealTimeBean?) {
        realTimeBean = bean
        RefreshHealthyFragment.postValue(true)
    }
}
