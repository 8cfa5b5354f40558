package com.zaldevel.remaxfit.utils

import com.blankj.utilcode.util.SPUtils

/**
 * 本地键值存储（blankj SPUtils 的默认文件）
 */
object SpUtils {

    @JvmStatic
    fun getSPUtilsInstance(): SPUtils = SPUtils.getInstance()

    /**
     * Reads key as the type of defaultValue (String, Int, Long, Float or Boolean), or gives
     * defaultValue when nothing is stored under key.
     */
    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    fun <T> getValue(key: String, defaultValue: T): T {
        val sp = getSPUtilsInstance()
        return when (defaultValue) {
            is String -> sp.getString(key, defaultValue)
            is Int -> sp.getInt(key, defaultValue)
            is Long -> sp.getLong(key, defaultValue)
            is Float -> sp.getFloat(key, defaultValue)
            is Boolean -> sp.getBoolean(key, defaultValue)
            else -> defaultValue
        } as T
    }

    /** Stores value (String, Int, Long, Float or Boolean) under key. */
    @JvmStatic
    fun setValue(key: String, value: Any) {
        val sp = getSPUtilsInstance()
        when (value) {
            is String -> sp.put(key, value)
            is Int -> sp.put(key, value)
            is Long -> sp.put(key, value)
            is Float -> sp.put(key, value)
            is Boolean -> sp.put(key, value)
        }
    }

    /** 保存设备 BLE MAC 对应的经典蓝牙（耳机/通话）MAC */
    @JvmStatic
    fun saveHeadsetMac(deviceMac: String, btMac: String) {
        getSPUtilsInstance().put("HEADSET_MAC_$deviceMac", btMac)
    }
}
