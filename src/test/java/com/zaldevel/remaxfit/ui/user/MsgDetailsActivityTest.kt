/*
 * Drives the feedback details screen against the base class's backend. When opened from a
 * message-center row, the screen loads thread 1 and marks it read. Solving it finishes the screen
 * with RESULT_OK, and the center, once given that result, shows the row as completed. back() hands
 * each result to the center by hand. The second test covers a solve call that fails and an intent
 * with no params.
 */
package com.zaldevel.remaxfit.ui.user

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.TextView
import com.zaldevel.remaxfit.R
import com.zaldevel.remaxfit.https.MyRetrofitClient
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class MsgDetailsActivityTest : FeedbackTestBase() {

    @Test
    fun showsThreadMarksReadThenSolvedInTheList() {
        val center = openCenter()
        val rv = center.binding.rvMsg
        // The center must list both seeded threads before a row can be tapped.
        waitUntil { rv.adapter!!.itemCount == 2 }

        // Row 1 is the seeded unread thread 1, with a picture and one answer.
        var details = openFrom(center, 1)
        // The details and the mark-read answer arrive in either order.
        waitUntil { details.viewModel.feedBackMsgMarkAsReadCode.value == "0000" && details.viewModel.feedBackMsgDetailsInfo.value != null }
        // Idles once more so the views bound from both answers are drawn.
        idle()
        assertEquals("The watch does not sync steps", details.binding.msgReplay.tvDescription.text.toString())
        assertEquals(1, details.binding.msgReplay.rvIcon.adapter!!.itemCount)
        assertEquals(1, details.binding.rvReply.adapter!!.itemCount)
        // Goes back before solving, so the center shows thread 1 as read: its status badge is
        // invisible.
        details.onBackPressed()
        back(center, details)
        assertEquals(View.INVISIBLE, row(rv, 1).findViewById<TextView>(R.id.tvStatus).visibility)

        // The row ignores a second tap within a second of the first.
        Thread.sleep(1100)
        details = openFrom(center, 1)
        waitUntil { details.viewModel.feedBackMsgDetailsInfo.value != null }
        // The solve call goes to the server, and the screen finishes once it succeeds.
        details.binding.btnSolved.performClick()
        waitUntil { details.isFinishing }
        // back() forwards this result code to the center.
        assertEquals(Activity.RESULT_OK, shadowOf(details).resultCode)
        back(center, details)
        val status = row(rv, 1).findViewById<TextView>(R.id.tvStatus)
        assertEquals(View.VISIBLE, status.visibility)
        // After that result, row 1 shows the visible "complete" status.
        assertEquals(center.getString(R.string.f_msg_complete), status.text)
    }

    @Test
    fun failedSolveStaysOpenAndMissingThreadCloses() {
        val details = Robolectric.buildActivity(MsgDetailsActivity::class.java, detailsIntent()).setup().get()
        waitUntil { details.viewModel.feedBackMsgDetailsInfo.value != null }
        // Nothing listens on port 1: the call fails locally.
        MyRetrofitClient.baseUrl = "http://127.0.0.1:1/"
        details.binding.btnSolved.performClick()
        // The test waits for the "-1" code, then expects the failure toast and a screen that stays
        // open.
        waitUntil { details.viewModel.feedBackMsgMarkAsSolvedCode.value == "-1" }
        assertEquals(details.getString(R.string.operation_failed_tips), ShadowToast.getTextOfLatestToast())
        assertFalse(details.isFinishing)

        // Without the "params" extra, the screen finishes itself during setup.
        val none = Robolectric.buildActivity(MsgDetailsActivity::class.java,
            Intent(app, MsgDetailsActivity::class.java)).setup().get()
        assertTrue(none.isFinishing)
    }

    private fun openFrom(center: MsgCenterActivity, pos: Int): MsgDetailsActivity {
        row(center.binding.rvMsg, pos).performClick()
        // The center starts the details screen for a result. The intent it used is taken from its
        // shadow to build the details activity.
        val intent = shadowOf(center).nextStartedActivityForResult.intent
        return Robolectric.buildActivity(MsgDetailsActivity::class.java, intent).setup().get()
    }

    // Hands the details screen's result back to the message center, as going back does.
    private fun back(center: MsgCenterActivity, details: MsgDetailsActivity) {
        val sd = shadowOf(details)
        // Calls the center's result handling with the code and data that details set. The idle
        // runs any reload that follows.
        shadowOf(center).receiveResult(Intent(app, MsgDetailsActivity::class.java), sd.resultCode, sd.resultIntent)
        idle()
    }
}
