package com.zaldevel.remaxfit.ui.user

import com.zaldevel.remaxfit.ui.adapter.FeedbackImgItem
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File

@RunWith(RobolectricTestRunner::class)
class ImgPreviewActivityTest : FeedbackTestBase() {

    @Test
    fun swipesThroughTheThreadsPictures() {
        // Seeded thread 1 has one picture; an additional feedback gives it a second.
        val picture = File(app.cacheDir, "more.png").apply { writeBytes(ByteArray(64)) }
        send("feedback/save", mapOf("userId" to "10001", "feedbackId" to "1", "context" to "see picture"), picture)
        val details = Robolectric.buildActivity(MsgDetailsActivity::class.java, detailsIntent()).setup().get()
        waitUntil { details.binding.rvReply.adapter?.itemCount == 2 }
        val urls = details.viewModel.feedBackMsgDetailsInfo.value!!.let { it.imgList!! + it.replyList!![1].imgList!! }

        // Tapping the question's picture opens the preview of all the thread's pictures.
        row(details.binding.msgReplay.rvIcon, 0).performClick()
        val intent = shadowOf(details).nextStartedActivity
        val preview = Robolectric.buildActivity(ImgPreviewActivity::class.java, intent).setup().get()
        val banner = preview.binding.banner
        assertEquals(2, banner.realCount)
        assertEquals(urls, (0 until 2).map { (banner.adapter.getData(it) as FeedbackImgItem).extra })

        // A swipe to the next page shows the second picture.
        banner.setCurrentItem(banner.currentItem + 1)
        idle()
        assertEquals(urls[1], (banner.adapter.getRealData(banner.currentItem) as FeedbackImgItem).extra)
    }
}
