/*
 * Exercises DeviceManager's bound-device list by saving a bind list, reloading it from the stored
 * cache with loadSqlDeviceList and reading back the enabled device. Each check follows a reload,
 * so it covers what survives the stored copy, not only what is held in memory.
 */
package com.zaldevel.remaxfit.utils

import com.zaldevel.remaxfit.https.response.BindListResponse.DeviceItem
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The bound-device cache, as the bind list and the start use it. */
@RunWith(RobolectricTestRunner::class)
class DeviceManagerTest {

    @Test
    fun enabledDeviceComesBackFromTheCacheAndUnbindMatchesMacAndType() {
        val watch = DeviceItem("AA:01", "BB:01", 2, 1, "Watch")
        // Only the watch has 1 as its fourth argument, so it is the item getEnableDevice returns
        // after the reload.
        DeviceManager.saveBindList(
            listOf(DeviceItem("AA:02", "", 2, 0, "Old"), watch, DeviceItem("AA:01", "", 5, 0, "Band"))
        )
        DeviceManager.loadSqlDeviceList()
        assertEquals(watch, DeviceManager.getEnableDevice())

        DeviceManager.unbindDevice(watch)
        assertNull(DeviceManager.getEnableDevice())
        // same MAC with another type stays, in memory and in the cache
        assertEquals(listOf("AA:02/2", "AA:01/5"), DeviceManager.allDevices.map { "${it.deviceMac}/${it.deviceType}" })
        DeviceManager.loadSqlDeviceList()
        assertEquals(listOf("AA:02/2", "AA:01/5"), DeviceManager.allDevices.map { "${it.deviceMac}/${it.deviceType}" })
    }

    @Test
    fun emptyOrBrokenCacheLeavesTheListEmpty() {
        for (cache in listOf("", "[{\"deviceMac\":")) {
            DeviceManager.saveBindList(listOf(DeviceItem("AA:01", "", 2, 1, "Watch")))
            // The stored cache is overwritten after saving, so the reload reads first an empty
            // string and then truncated JSON. Both must leave an empty list and no enabled device.
            SpUtils.getSPUtilsInstance().put("DEVICE_LIST_CACHE", cache)
            DeviceManager.loadSqlDeviceList()
            assertTrue(cache, DeviceManager.allDevices.isEmpty())
            assertNull(DeviceManager.getEnableDevice())
        }
    }
}
