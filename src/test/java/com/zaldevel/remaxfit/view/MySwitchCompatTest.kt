/*
 * Opens SosContactsActivity with a connected watch whose SOS switch is on, then drives the
 * MySwitchCompat with raw touch events. Dragging the thumb to the left must turn the switch and
 * the watch's sosSwitch off at ACTION_UP. A later tap must turn both back on once the looper runs.
 * A local backend serves the activity's network calls and is stopped, with the watch disconnected,
 * at the end.
 */
package com.zaldevel.remaxfit.view

import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import com.zaldevel.ble.ControlBleTools
import com.zaldevel.remaxfit.R
import com.zaldevel.remaxfit.https.MyRetrofitClient
import com.zaldevel.remaxfit.server.BackendServer
import com.zaldevel.remaxfit.ui.device.setting.contacts.SosContactsActivity
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The SOS switch, whose click listener sends its state to the watch, dragged and tapped. */
@RunWith(RobolectricTestRunner::class)
class MySwitchCompatTest {

    @Test
    fun draggingTheThumbAcrossSwitchesAndClicksLikeATap() {
        val server = BackendServer.start(0)
        MyRetrofitClient.baseUrl = server.url
        val watch = ControlBleTools.getInstance()
        watch.setConnect(true)
        watch.emergencyContacts.sosSwitch = true
        try {
            val activity = Robolectric.buildActivity(SosContactsActivity::class.java).setup().get()
            shadowOf(Looper.getMainLooper()).idle()
            val switch = activity.findViewById<MySwitchCompat>(R.id.scSwitch)
            assertTrue(switch.isChecked)

            // the thumb sits at the right end; drag it 60 px to the left
            val x = (switch.width - switch.paddingRight - 2).toFloat()
            val y = switch.height / 2f
            val t = SystemClock.uptimeMillis()
            // Down, two moves and up, 20 ms apart and sharing downTime t, form one gesture that
            // travels 60 px to the left.
            for ((i, ev) in listOf(
                MotionEvent.ACTION_DOWN to x, MotionEvent.ACTION_MOVE to x - 20,
                MotionEvent.ACTION_MOVE to x - 60, MotionEvent.ACTION_UP to x - 60
            ).withIndex()) {
                switch.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20L, ev.first, ev.second, y, 0))
            }
            // at once, not through the tap's posted click
            assertFalse(switch.isChecked)
            assertFalse(watch.emergencyContacts.sosSwitch)
            shadowOf(Looper.getMainLooper()).idle()
            assertFalse(switch.isChecked)

            // A 50 ms tap at the same spot counts as a click rather than a drag. Its click is
            // posted, so the state changes only after the idle.
            switch.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_DOWN, x, y, 0))
            switch.dispatchTouchEvent(MotionEvent.obtain(t, t + 150, MotionEvent.ACTION_UP, x, y, 0))
            shadowOf(Looper.getMainLooper()).idle()
            assertTrue(switch.isChecked)
            assertTrue(watch.emergencyContacts.sosSwitch)
        } finally {
            watch.setConnect(false)
            server.stop()
        }
    }
}
