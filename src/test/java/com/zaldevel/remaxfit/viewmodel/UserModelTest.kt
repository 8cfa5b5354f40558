/*
 * Runs UserModel's account, profile, feedback, score and medal requests against the backend
 * replacement, awaiting each on its LiveData. Most tests store USER_ID "10001" up front, while the
 * account tests log in and check which result codes end the session. Session state lives in
 * SpUtils under USER_ID and UserBean.SP_KEY. Ending a session starts MainActivity, which the tests
 * read from the application's started activities. Pictures are real bytes fetched from the
 * backend's files/dial.png, so upload and head processing work on a decodable image.
 */
package com.zaldevel.remaxfit.viewmodel

import android.os.Looper
import com.zaldevel.remaxfit.R
import com.zaldevel.remaxfit.db.model.track.TrackingLog
import com.zaldevel.remaxfit.https.MyRetrofitClient
import com.zaldevel.remaxfit.ui.MainActivity
import com.zaldevel.remaxfit.ui.user.bean.TargetBean
import com.zaldevel.remaxfit.ui.user.bean.UserBean
import com.zaldevel.remaxfit.utils.SpUtils
import kotlinx.coroutines.runBlocking
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.net.URL
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class UserModelTest {
    @get:Rule
    val backend = Backend()
    private val model = UserModel()
    /**
     * A getter, so each use reads the application of the current Robolectric run.
     */
    private val app get() = RuntimeEnvironment.getApplication()
    private fun userId() = SpUtils.getValue("USER_ID", "")

    private fun png(name: String) = File(app.cacheDir, name).apply {
        writeBytes(URL(backend.server.url + "files/dial.png").readBytes())
    }

    /**
     * Builds a multipart form like the feedback screen's. Each pair becomes a text part, and an
     * optional picture goes under "imgFiles" with its file name.
     */
    private fun form(vararg fields: Pair<String, String>, picture: File? = null) =
        MultipartBody.Builder().setType(MultipartBody.FORM).apply {
            fields.forEach { addFormDataPart(it.first, it.second) }
            picture?.let { addFormDataPart("imgFiles", it.name, it.asRequestBody("application/octet-stream".toMediaType())) }
        }.build()

    @Test
    fun registerLoginResetPasswordAndGetUserInfo() {
        val name = "new@remaxfit.test"
        // A name not yet registered gets "0003", so register can follow.
        assertEquals("0003", model.queryByLoginName.await { model.queryByLoginName(name) }.code)
        assertEquals("0000", model.registerCode.await { model.register(name, "pw1") })
        assertEquals("0000", model.getCode.await { model.getCode(name, "1", "2") })
        // The code issued for this name is read back from the backend replacement, so the reset
        // uses the right one.
        assertEquals("0000", model.findPassWordCode.await { model.findPassWord(name, "pw2", backend.server.verificationCode(name)!!) })
        // Drops everything stored so far, so the login alone must store the session that
        // getUserInfo then uses.
        SpUtils.getSPUtilsInstance().clear()
        assertEquals("0000", model.loginCode.await { model.login(name, "pw2") })
        assertEquals("0000", model.getUserInfo.await { model.getUserInfo() })
        assertEquals(name, model.cacheUserInfo!!.data!!.loginName)
        assertEquals("0000", model.ssoLoginCode.await { model.ssoLogin("g-77") })
        assertEquals("3", SpUtils.getValue("ACCOUNT_TYPE", ""))
        assertEquals("0000", model.queryChinaByLoginName.await { model.queryChinaByLoginName("demo@remaxfit.test") }.code)
    }

    @Test
    fun wrongPasswordStoresNoSessionAndWrongCodeIsRefused() {
        val name = "demo@remaxfit.test"
        val track = TrackingLog()
        // The TrackingLog passed in is filled by the login. On this wrong password it records the
        // failure, and no session is stored.
        assertEquals("0004", model.loginCode.await { model.login(name, "654321", "1", track) })
        assertEquals("失败", track.serResult)
        assertEquals("", userId())
        assertEquals("", SpUtils.getValue(UserBean.SP_KEY, ""))
        assertEquals("0000", model.getCode.await { model.getCode(name, "1", "2") })
        // Picks a code that differs from the one issued, whatever it is. The reset is refused with
        // "0005", so "abcdef" never becomes the password and the old one still works.
        val wrong = if (backend.server.verificationCode(name) == "000000") "000001" else "000000"
        assertEquals("0005", model.findPassWordCode.await { model.findPassWord(name, "abcdef", wrong) })
        assertEquals("0004", model.loginCode.await { model.login(name, "abcdef") })
        assertEquals("0000", model.loginCode.await { model.login(name, "123456") })
    }

    @Test
    fun onlyNoSessionCodesEndTheSession() {
        assertEquals("0000", model.loginCode.await { model.login("demo@remaxfit.test", "123456") })
        // "0004" is the wrong-password code, not a lost session, so the user stays stored and
        // nothing restarts.
        model.userLoginOut("0004")
        assertEquals("10001", userId())
        assertNull(shadowOf(app).nextStartedActivity)
        // A logout that cannot reach the server answers "-1" on its own result.
        MyRetrofitClient.baseUrl = "http://127.0.0.1:1/"
        assertEquals("-1", model.logoutResult.await { model.serverLogout("123456") })
        MyRetrofitClient.baseUrl = backend.server.url
        // After the server logout the next call gets "0030": the session is cleared and the app restarts.
        assertEquals("0000", model.logoutResult.await { model.serverLogout("123456") })
        assertEquals("0030", model.getUserInfo.await { model.getUserInfo() })
        assertEquals("", userId())
        assertEquals("", SpUtils.getValue(UserBean.SP_KEY, ""))
        assertEquals(MainActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
        // "1": a guest asks to log in.
        SpUtils.setValue("USER_ID", "10001")
        model.userLoginOut("1")
        assertEquals("", userId())
        assertEquals(MainActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
    }

    @Test
    fun profileIsStoredOnTheServerAndReadBack() {
        SpUtils.setValue("USER_ID", "10001")
        val user = UserBean().apply { nickname = "Ann"; height = "160" }
        val target = TargetBean().apply { sportTarget = 12000 }
        assertEquals("0000", model.inputUserInfo.await { model.inputUserInfo(user, target) })
        // Removing the stored target makes the query below refill it from the server, so 12000
        // shows the server kept it.
        SpUtils.getSPUtilsInstance().remove(TargetBean.SP_KEY)
        assertEquals("0000", model.queryTargetInfo.await { model.queryTargetInfo() })
        assertEquals(12000, TargetBean().data.sportTarget)
        user.nickname = "Bob"
        assertEquals("0000", model.upLoadUserInfo.await { model.upLoadUserInfo(user) })
        // The file lubanHead returns is what gets uploaded, and the head URL must serve exactly
        // those bytes.
        val head = runBlocking { model.lubanHead(app, png("head.png")) }
        assertEquals("0000", model.upLoadAvatar.await { model.upLoadAvatar(head.path) })
        assertArrayEquals(head.readBytes(), URL(UserBean().data.head).readBytes())
        // Removing the stored user makes getUserInfo refill it from the server, so "Bob" shows the
        // profile upload reached it.
        SpUtils.getSPUtilsInstance().remove(UserBean.SP_KEY)
        assertEquals("0000", model.getUserInfo.await { model.getUserInfo() })
        assertEquals("Bob", UserBean().data.nickname)
        assertEquals(UserBean().data.head, model.cacheUserInfo!!.data!!.user!!.head)
    }

    @Test
    fun feedbackThreadIsCreatedListedAndExtended() {
        SpUtils.setValue("USER_ID", "10001")
        val created = model.uploadFeedbackInfo.await {
            model.uploadFeedbackInfo(form("userId" to "10001", "questionType" to "20", "context" to "Strap broke", picture = png("shot.png")))
        }
        assertEquals("0000", created)
        val first = model.feedBackMsgReplyList.await { model.feedBackMsgReplyList() }.list!!.first()
        assertEquals("Strap broke", first.contentDescription)
        assertEquals(app.getString(R.string.question_feedback_type_2), model.getQuestionTypeName(first.questionType))
        val id = first.feedbackId
        assertEquals("0000", model.feedBackMsgSave.await {
            model.feedBackMsgSave(form("userId" to "10001", "feedbackId" to id, "context" to "Still broken"))
        })
        val details = model.feedBackMsgDetailsInfo.await { model.feedBackMsgInfo(id) }
        // Holds the one picture sent at creation, and the reply list ends with the entry just
        // added.
        assertEquals(1, details.imgList!!.size)
        assertEquals("Still broken", details.replyList!!.last().context)
        assertEquals("0000", model.feedBackMsgMarkAsSolvedCode.await { model.feedBackMsgMarkAsSolved(id) })
        // Marking the thread solved leaves one unread reply. Marking it read brings the count to
        // "0", and the thread then shows processingStatus "3".
        assertEquals("1", model.feedbackMsgNuwReply.await { model.feedbackMsgNuwReply() }.msgNum)
        assertEquals("0000", model.feedBackMsgMarkAsReadCode.await { model.feedBackMsgMarkAsRead("1") })
        assertEquals("0", model.feedbackMsgNuwReply.await { model.feedbackMsgNuwReply() }.msgNum)
        assertEquals("3", model.feedBackMsgReplyList.await { model.feedBackMsgReplyList() }.list!![0].processingStatus)
    }

    @Test
    fun scoreMedalsAndCountdown() {
        SpUtils.setValue("USER_ID", "10001")
        val config = model.scoreConfigLiveData.await { model.getScoreConfig("2") }.data!!
        assertEquals(2L, config.ratingId)
        assertEquals("0000", model.scoreFeedbackCodeLiveData.await {
            model.uploadScoreFeedback(config.ratingId, config.ratingType, 5, "fine", 1001, "1.0", "SN1")
        })
        val medals = model.medalInfo.await { model.getMedalInfo() }.data!!
        assertEquals(listOf(2, 0, 1), listOf(medals.stepTimes, medals.distanceTimes, medals.calorieTimes))
        model.countdown(3)
        // The countdown advances on the main looper's virtual clock. After 1.5 s any value from 1
        // to 3 is accepted, and the welcome page has not ended yet.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500))
        assertTrue(model.countdown.value!! in 1..3)
        assertEquals(false, model.isEndWelcomePage.value)
        // Two more seconds, 3.5 s in all, pass the end: countdown reaches 0 and isEndWelcomePage
        // turns true.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        assertEquals(0, model.countdown.value)
        assertEquals(true, model.isEndWelcomePage.value)
    }
}
