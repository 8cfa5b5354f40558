/*
 * Caches the bound device list twice: in memory and as JSON under the shared-preferences key
 * DEVICE_LIST_CACHE. saveBindList fills both copies, loadSqlDeviceList rebuilds memory from the
 * JSON, and unbindDevice removes one device from both. getEnableDevice reads only memory, so one
 * of the first two must run first.
 */
package com.zaldevel.remaxfit.utils

import android.os.Build
import com.blankj.utilcode.util.GsonUtils
import com.google.gson.reflect.TypeToken
import com.zaldevel.remaxfit.https.response.BindListResponse.DeviceItem

/**
 * 类描述：设备绑定之后的缓存
 * note 每次有新的device数据时候，一定要更新并且保存在本地
 */
object DeviceManager {
    private val TAG = "DeviceManager"

    /**
     * The same object is returned by allDevices and getDataList, so edits made through them change
     * memory but not the stored JSON.
     */
    private var dataList: MutableList<DeviceItem> = ArrayList()

    @JvmStatic
    fun getEnableDevice(): DeviceItem? {
        // Returns null when the list is empty or no item has deviceStatus 1.
        return dataList.firstOrNull { it.deviceStatus == 1 }
    }

    fun unbindDevice(item: DeviceItem) {
        val json = SpUtils.getSPUtilsInstance().getString("DEVICE_LIST_CACHE", "")
        var deviceItemArr: MutableList<DeviceItem>? =
            GsonUtils.fromJson(json, object : TypeToken<List<DeviceItem?>?>() {}.type)
        // If the stored JSON parses to null, neither copy is touched. Otherwise entries with the
        // same deviceMac and deviceType are dropped.
        if (deviceItemArr != null) {
            deviceItemArr.removeAll { it.deviceMac == item.deviceMac && it.deviceType == item.deviceType }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                allDevices.removeIf {
                    it.deviceMac == item.deviceMac && it.deviceType == item.deviceType
                }
            } else {
                // Before API 24 removeIf is unavailable, so this falls back to whole-item
                // equality.
                allDevices.remove(item)
            }
            LogUtils.d(
                TAG, "unbind finish new device list :" + GsonUtils.toJson(
                    deviceItemArr
                )
            )
            //插入新的设备列表
            SpUtils.getSPUtilsInstance().put("DEVICE_LIST_CACHE", GsonUtils.toJson(deviceItemArr))
        }
    }

    /**
     * 设置新的绑定数列表
     *
     * @param serList 服务器的绑定列表
     */
    fun saveBindList(serList: List<DeviceItem>) {
        // Clearing first makes a re-sync replace entries instead of appending them.
        dataList.clear()
        //插入新的设备列表
        SpUtils.getSPUtilsInstance().put("DEVICE_LIST_CACHE", GsonUtils.toJson(serList))
        dataList.addAll(serList)
        for (item in serList) {
            // Headset pairs are stored only when both addresses are non-empty.
            if (item.deviceMac.isNotEmpty() && item.btMac.isNotEmpty()) {
                SpUtils.saveHeadsetMac(item.deviceMac, item.btMac)
            }
        }
    }

    /**
     * 从本地缓存加载绑定列表
     */
    fun loadSqlDeviceList() {
        // Cleared before the guarded read, so if the read stops early no stale entries remain.
        dataList.clear()
        AppUtils.tryBlock {
            val json = SpUtils.getSPUtilsInstance().getString("DEVICE_LIST_CACHE", "")
            val deviceItemArr: MutableList<DeviceItem>? =
                GsonUtils.fromJson(json, object : TypeToken<List<DeviceItem?>?>() {}.type)
            if (deviceItemArr != null) {
                dataList.addAll(deviceItemArr)
            }
        }
    }

    /**
     * 获取最新绑定列表
     *
     * @return 动态设备列表
     */
    @get:JvmStatic
    val allDevices: MutableList<DeviceItem>
        get() = dataList


    fun getDataList(): MutableList<DeviceItem> = dataList

    /**
     * This swaps the reference without writing DEVICE_LIST_CACHE.
     */
    fun setDataList(value: MutableList<DeviceItem>) {
        dataList = value
    }
}
