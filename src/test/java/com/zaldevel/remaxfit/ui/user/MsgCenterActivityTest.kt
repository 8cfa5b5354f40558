package com.zaldevel.remaxfit.ui.user

import android.view.View
import android.widget.TextView
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.constant.RefreshState
import com.zaldevel.remaxfit.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class MsgCenterActivityTest : FeedbackTestBase() {

    private fun newThread(text: String) =
        send("feedback/upload", mapOf("userId" to "10001", "questionType" to "10", "context" to text))

    private fun status(center: MsgCenterActivity, pos: Int) =
        row(center.binding.rvMsg, pos).findViewById<TextView>(R.id.tvStatus)

    // A drag up at the list's end, once the layout is back at rest: it shows its footer and loads more while load-more is on.
    private fun pullUp(refresh: SmartRefreshLayout) {
        waitUntil { refresh.state == RefreshState.None }
        refresh.autoLoadMore()
    }

    @Test
    fun listsThreadsWithBadgesPagesAndRefreshes() {
        // 41 threads: the seeded two (1 unread, 2 completed) and 39 new ones, read and in progress.
        for (i in 3..41) newThread("thread $i")
        val center = openCenter()
        val rv = center.binding.rvMsg
        val refresh = center.binding.lyRefresh
        waitUntil { rv.adapter!!.itemCount == 20 }
        assertEquals(View.INVISIBLE, status(center, 0).visibility)

        // Each full page lets a drag up ask for the next one: 20, 40, then the short third page.
        pullUp(refresh)
        waitUntil { rv.adapter!!.itemCount == 40 }
        pullUp(refresh)
        waitUntil { rv.adapter!!.itemCount == 41 }
        assertEquals(center.getString(R.string.f_msg_complete), status(center, 39).text)
        assertEquals(View.VISIBLE, status(center, 40).visibility)
        assertEquals(center.getString(R.string.f_msg_new), status(center, 40).text)

        // The third page was short: no fourth page is asked for.
        val lastAnswer = center.viewModel.feedBackMsgReplyList.value
        pullUp(refresh)
        repeat(5) { idle(); Thread.sleep(30) }
        assertSame(lastAnswer, center.viewModel.feedBackMsgReplyList.value)

        // Pulling to refresh starts again from the first page, which has the newest thread on top.
        newThread("thread 42")
        waitUntil { refresh.state == RefreshState.None }
        refresh.autoRefresh()
        waitUntil { rv.adapter!!.itemCount == 20 }
        assertEquals("thread 42", row(rv, 0).findViewById<TextView>(R.id.tvDescription).text.toString())
        // That first page is full again, so a second page can be loaded after the refresh.
        pullUp(refresh)
        waitUntil { rv.adapter!!.itemCount == 40 }
    }

    @Test
    fun anEmptyNextPageKeepsTheRowsShown() {
        // 20 threads, one full page: the seeded two and 18 new ones. The next page is empty.
        for (i in 3..20) newThread("thread $i")
        val center = openCenter()
        val rv = center.binding.rvMsg
        waitUntil { rv.adapter!!.itemCount == 20 }
        val firstPage = center.viewModel.feedBackMsgReplyList.value
        pullUp(center.binding.lyRefresh)
        waitUntil { center.viewModel.feedBackMsgReplyList.value !== firstPage }
        idle()
        assertEquals(listOf(View.VISIBLE, View.GONE), listOf(rv.visibility, center.binding.llNoNet.layoutMain.visibility))
        assertEquals(20, rv.adapter!!.itemCount)
    }

    @Test
    fun offlineShowsNoNetworkViewWhoseRetryReloads() {
        setOnline(false)
        val center = openCenter()
        idle()
        val noNet = center.binding.llNoNet
        assertEquals(View.VISIBLE, noNet.layoutMain.visibility)
        assertEquals(View.GONE, center.binding.rvMsg.visibility)

        // Still offline: retry only says so.
        noNet.btnRefresh.performClick()
        idle()
        assertEquals(center.getString(R.string.not_network_tips), ShadowToast.getTextOfLatestToast())
        assertEquals(View.VISIBLE, noNet.layoutMain.visibility)

        setOnline(true)
        noNet.btnRefresh.performClick()
        waitUntil { center.binding.rvMsg.adapter!!.itemCount == 2 }
        assertEquals(View.GONE, noNet.layoutMain.visibility)
        assertEquals(View.VISIBLE, center.binding.rvMsg.visibility)
    }

    @Test
    fun networkDropShowsTheOfflineViewUntilItComesBack() {
        val open = openCenter()
        waitUntil { open.binding.rvMsg.adapter!!.itemCount == 2 }
        networkChanges(online = false)
        assertEquals(View.VISIBLE, open.binding.llNoNet.layoutMain.visibility)
        assertEquals(View.GONE, open.binding.rvMsg.visibility)
        // Opened while offline: the no-network layout at once.
        assertEquals(View.VISIBLE, openCenter().binding.llNoNet.layoutMain.visibility)

        networkChanges(online = true)
        val later = openCenter()
        waitUntil { later.binding.rvMsg.adapter!!.itemCount == 2 }
        assertEquals(View.GONE, later.binding.llNoNet.layoutMain.visibility)
    }
}
