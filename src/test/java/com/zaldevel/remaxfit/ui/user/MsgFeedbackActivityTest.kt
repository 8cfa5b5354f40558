package com.zaldevel.remaxfit.ui.user

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import com.sun.net.httpserver.HttpServer
import com.zaldevel.remaxfit.R
import com.zaldevel.remaxfit.https.MyRetrofitClient
import com.zaldevel.remaxfit.ui.adapter.FeedbackScreenshotsAdapter
import com.zaldevel.remaxfit.utils.LogUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.awt.image.BufferedImage
import java.io.File
import javax.imageio.ImageIO
import kotlin.random.Random
import java.net.InetSocketAddress
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // pictures are decoded and compressed for real, as at the app's start
class MsgFeedbackActivityTest : FeedbackTestBase() {

    // Opened from the details of seeded thread 1 by its additional-feedback action.
    private fun openFromDetails(): Pair<MsgDetailsActivity, MsgFeedbackActivity> {
        val details = Robolectric.buildActivity(MsgDetailsActivity::class.java, detailsIntent()).setup().get()
        waitUntil { details.viewModel.feedBackMsgDetailsInfo.value != null }
        details.binding.btnAddFeedback.performClick()
        val intent = shadowOf(details).nextStartedActivityForResult.intent
        return details to Robolectric.buildActivity(MsgFeedbackActivity::class.java, intent).setup().get()
    }

    // Tap the add slot, choose "albums" and come back from the picker with a picture (a small file, or a photo of over 1 MB).
    private fun addPicture(feedback: MsgFeedbackActivity, name: String, photo: Boolean = false) {
        val rv = feedback.binding.rcvFeedbackScreenshots
        row(rv, rv.adapter!!.itemCount - 1).performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.albums).performClick()
        val pick = shadowOf(feedback).nextStartedActivityForResult.intent
        val file = File(feedback.cacheDir, name).apply {
            if (!photo) writeBytes(ByteArray(2048) { it.toByte() })
            else ImageIO.write(BufferedImage(2600, 1800, BufferedImage.TYPE_INT_RGB).apply {
                val noise = Random(7)
                for (y in 0 until 1800) for (x in 0 until 2600) setRGB(x, y, noise.nextInt())
            }, "jpg", this)
        }
        shadowOf(feedback).receiveResult(pick, Activity.RESULT_OK, Intent().setData(Uri.fromFile(file)))
        idle()
    }

    /** Passes requests on to the backend replacement and keeps the bodies of feedback/save. */
    private fun recorder(saved: MutableList<String>) = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
        createContext("/") { ex ->
            val body = ex.requestBody.readBytes()
            if (ex.requestURI.path.endsWith("feedback/save")) synchronized(saved) { saved.add(String(body, Charsets.ISO_8859_1)) }
            val answer = OkHttpClient().newCall(Request.Builder().url(server.url + ex.requestURI.path.trimStart('/'))
                .post(body.toRequestBody(ex.requestHeaders.getFirst("Content-Type")!!.toMediaType())).build()).execute().body!!.bytes()
            ex.sendResponseHeaders(200, answer.size.toLong())
            ex.responseBody.use { it.write(answer) }
        }
        start()
    }

    @Test
    fun sendsTextPicturesAndLogThenTheThreadShowsTheEntry() {
        val saved = ArrayList<String>()
        val proxy = recorder(saved)
        MyRetrofitClient.baseUrl = "http://127.0.0.1:${proxy.address.port}/"
        try {
            val (details, feedback) = openFromDetails()
            // Empty text: the tip, and nothing is sent.
            feedback.binding.btnFinish.performClick()
            assertEquals(feedback.getString(R.string.empty_desc_tips), ShadowToast.getTextOfLatestToast())
            repeat(5) { idle(); Thread.sleep(30) }
            assertEquals("", feedback.viewModel.feedBackMsgSave.value)

            feedback.binding.etFeedbackContentDesc.setText("Still no steps")
            addPicture(feedback, "a.jpg", photo = true)
            addPicture(feedback, "b.png")
            feedback.binding.tvFeedbackLog.isChecked = true
            // Today's app log is over 10 MiB, so a cropped copy of it is zipped.
            val appLog = File(LogUtils.appLogPath()).apply { parentFile!!.mkdirs(); writeText(("x".repeat(1000) + "#").repeat(11000)) }
            feedback.binding.btnFinish.performClick()
            waitUntil { feedback.isFinishing }
            assertEquals(listOf(appLog.name), appLog.parentFile!!.list()!!.toList())
            assertEquals(Activity.RESULT_OK, shadowOf(feedback).resultCode)
            val body = synchronized(saved) { saved.single() }
            for (field in listOf("context", "handleTimestamp", "timeZone")) assertTrue(field, body.contains("name=\"$field\""))
            assertTrue(body.contains("Still no steps"))
            // The photo goes compressed, under the compressed file's name; the small picture as it is.
            assertTrue(Regex("name=\"imgFiles\"; filename=\"\\d+_\\d+\\.jpg\"").containsMatchIn(body))
            assertTrue(body.length < File(feedback.cacheDir, "a.jpg").length())
            assertTrue(body.contains("name=\"imgFiles\"; filename=\"b.png\""))
            assertTrue(Regex("name=\"imgFiles\"; filename=\"feedback_app_\\d+\\.zip\"").containsMatchIn(body))

            // The details screen, told RESULT_OK, loads the thread again with the new entry.
            shadowOf(details).receiveResult(Intent(app, MsgFeedbackActivity::class.java), Activity.RESULT_OK, null)
            waitUntil { details.binding.rvReply.adapter!!.itemCount == 2 }
            assertEquals("Still no steps", details.viewModel.feedBackMsgDetailsInfo.value!!.replyList!![1].context)
        } finally {
            proxy.stop(0)
        }
    }

    @Test
    fun threePicturesFillTheAddSlotAndADeleteBringsItBack() {
        val feedback = openFromDetails().second
        val slots = feedback.binding.rcvFeedbackScreenshots.adapter as FeedbackScreenshotsAdapter
        // [add] -> [pic, add] -> [pic, pic, add] -> [pic, pic, pic]: the third picture takes the add slot.
        for (name in listOf("a.png", "b.png", "c.png")) addPicture(feedback, name)
        assertEquals(listOf(2, 2, 2), slots.mData.map { it.itemType })
        assertEquals("3/3", feedback.binding.tvFeedbackPicNum.text.toString())
        // Deleting one of three brings the add slot back.
        row(feedback.binding.rcvFeedbackScreenshots, 0).findViewById<View>(R.id.ivDel).performClick()
        idle()
        assertEquals(listOf(2, 2, 1), slots.mData.map { it.itemType })
        assertEquals("2/3", feedback.binding.tvFeedbackPicNum.text.toString())

    }
}
