package com.zaldevel.remaxfit.ui.user

import android.view.View
import android.widget.TextView
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.constant.RefreshState
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener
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

    // A pull-up at the list's end runs the load-more listener while load-more is on (no footer to animate).
    private fun pullUp(refresh: SmartRefreshLayout) {
        fun field(name: String) = SmartRefreshLayout::class.java.getDeclaredField(name).apply { isAccessible = true }.get(refresh)
        if (field("mEnableLoadMore") == true) (field("mLoadMoreListener") as OnLoadMoreListener).onLoadMore(refresh)
    }

    @Test
    fun listsThreadsWithBadgesPagesAndRefreshes() {
        // 21 threads: the seeded two (1 unread, 2 completed) and 19 new ones, read and in progress.
        for (i in 3..21) newThread("thread $i")
        val center = openCenter()
        val rv = center.binding.rvMsg
        val refresh = center.binding.lyRefresh
        waitUntil { rv.adapter!!.itemCount == 20 }
        assertEquals(View.INVISIBLE, status(center, 0).visibility)
        assertEquals(center.getString(R.string.f_msg_complete), status(center, 19).text)

        // The first page was full, so loading more asks for the second.
        pullUp(refresh)
        waitUntil { rv.adapter!!.itemCount == 21 }
        assertEquals(View.VISIBLE, status(center, 20).visibility)
        assertEquals(center.getString(R.string.f_msg_new), status(center, 20).text)

        // The second page was short: no third page is asked for.
        val lastAnswer = center.viewModel.feedBackMsgReplyList.value
        pullUp(refresh)
        repeat(5) { idle(); Thread.sleep(30) }
        assertSame(lastAnswer, center.viewModel.feedBackMsgReplyList.value)

        // Pulling to refresh starts again from the first page, which has the newest thread on top.
        newThread("thread 22")
        waitUntil { refresh.state == RefreshState.None }
        refresh.autoRefresh()
        waitUntil { rv.adapter!!.itemCount == 20 }
        assertEquals("thread 22", row(rv, 0).findViewById<TextView>(R.id.tvDescription).text.toString())
        // That first page is full again, so a second page can be loaded after the refresh.
        pullUp(refresh)
        waitUntil { rv.adapter!!.itemCount == 22 }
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
}
