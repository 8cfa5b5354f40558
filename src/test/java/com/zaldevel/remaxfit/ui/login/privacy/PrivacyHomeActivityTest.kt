/*
 * Seeds the cached values the consent-pending home screen reads (a step target in shared
 * preferences, a sport record, and real-time heart rate and pressure), builds the screen and
 * checks that the cards show them. Each listed control and each health card, when tapped, must
 * open a new dialog whose cancel closes it and leaves the activity running. Only the ok button of
 * the edit-card dialog finishes the activity. The seeding comes before buildActivity, and the main
 * looper is idled before any view is read.
 */
package com.zaldevel.remaxfit.ui.login.privacy

import android.os.Looper
import android.view.View
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.TextView
import com.google.gson.Gson
import com.zaldevel.ble.bean.RealTimeBean
import com.zaldevel.remaxfit.R
import com.zaldevel.remaxfit.databinding.ItemHealthyFragmentBinding
import com.zaldevel.remaxfit.db.model.sport.SportModleInfo
import com.zaldevel.remaxfit.ui.data.Global
import com.zaldevel.remaxfit.ui.user.bean.TargetBean
import com.zaldevel.remaxfit.utils.RealTimeRefreshDataUtils
import com.zaldevel.remaxfit.utils.SpUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** The read-only home before consent. */
@RunWith(RobolectricTestRunner::class)
class PrivacyHomeActivityTest {

    @Test
    fun showsTheCachedValuesAndEveryControlAsksForConsent() {
        // The target is stored as JSON under TargetBean.SP_KEY, and the screen shows it as "10000"
        // in tvTargetSteps.
        SpUtils.setValue(TargetBean.SP_KEY, Gson().toJson(TargetBean().apply { sportTarget = 10000 }))
        // With this record the sport view is visible and shows "250 kcal".
        Global.sportRecord = SportModleInfo().apply { dataSources = 1; sportTime = 1_700_000_000; sportDuration = 1800; burnCalories = 250 }
        RealTimeRefreshDataUtils.setRealTimeData(RealTimeBean().apply { heartRate = "72"; pressure = "45" })
        val activity = Robolectric.buildActivity(PrivacyHomeActivity::class.java).setup().get()
        // Runs the posted work so the cards are filled before they are read.
        shadowOf(Looper.getMainLooper()).idle()

        val list = activity.findViewById<LinearLayout>(R.id.healthyItemList)
        // Each child of healthyItemList is bound as a card, and center finds a card by its title
        // text and returns its middle line.
        val cards = (0 until list.childCount).map { ItemHealthyFragmentBinding.bind(list.getChildAt(it)) }
        val center = { title: Int -> cards.first { it.tvHealthyItemTop.text == activity.getString(title) }.healthyItemCenter.text.toString() }
        assertEquals(7, cards.size)
        assertEquals("72 bpm", center(R.string.healthy_sports_list_heart))
        assertEquals("45", center(R.string.healthy_pressure_title))
        // Nothing seeds sleep, so that card falls back to "No data".
        assertEquals("No data", center(R.string.healthy_sports_list_sleep))
        assertEquals("10000", activity.findViewById<TextView>(R.id.tvTargetSteps).text.toString())
        val sport = activity.findViewById<View>(R.id.sport)
        assertEquals(View.VISIBLE, sport.visibility)
        assertEquals("250 kcal", sport.findViewById<TextView>(R.id.tvCalories).text.toString())

        val controls = listOf(R.id.ivEditCard, R.id.lySyncingState, R.id.llDailyData, R.id.llSportRun, R.id.llSportCycling,
            R.id.llSportWalk, R.id.tvState, R.id.tvSportMore, R.id.btGetPermission, R.id.sport, R.id.llNotSport,
            R.id.radioButton2, R.id.radioButton3).map { activity.findViewById<View>(it) } + cards.map { it.root }
        // Every click must produce a dialog object other than the last one, so a control that
        // opens nothing, or only shows the old dialog again, fails.
        var last = ShadowDialog.getLatestDialog()
        for (control in controls) {
            control.performClick()
            val dialog = ShadowDialog.getLatestDialog()
            assertNotSame(last, dialog)
            assertTrue(dialog.isShowing)
            last = dialog
            // Cancel closes the dialog without finishing the activity, so the next control starts
            // from the same screen.
            dialog.findViewById<View>(R.id.tvDialogCancel).performClick()
            assertFalse(dialog.isShowing)
            assertFalse(activity.isFinishing)
        }
        // Tapping radioButton2 and radioButton3 only asked for consent, so the first choice stays
        // checked.
        assertTrue(activity.findViewById<RadioButton>(R.id.radioButton1).isChecked)

        activity.findViewById<View>(R.id.ivEditCard).performClick()
        // Ok, unlike cancel, finishes the activity.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tvDialogOk).performClick()
        assertTrue(activity.isFinishing)
    }
}
