package com.zaldevel.remaxfit.ui.user

import android.content.BroadcastReceiver
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkInfo.DetailedState
import android.net.NetworkInfo.State
import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.NetworkUtils
import com.zaldevel.remaxfit.https.MyRetrofitClient
import com.zaldevel.remaxfit.https.response.FBMsgReplyListResponse.FBMsgReplyListItem
import com.zaldevel.remaxfit.server.BackendServer
import com.zaldevel.remaxfit.utils.SpUtils
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.asRequestBody
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkInfo
import org.robolectric.annotation.Config
import com.zaldevel.remaxfit.ui.device.ShadowNetworkUtils
import java.io.File
import java.time.Duration

/** The backend replacement with its seeded user 10001 signed in, as after a login. */
// The message center's reachability probe answers from the device's connectivity state (no outside hosts).
@Config(shadows = [ShadowNetworkUtils::class], instrumentedPackages = ["com.blankj.utilcode.util"])
abstract class FeedbackTestBase {
    lateinit var server: BackendServer
    val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun startServer() {
        server = BackendServer.start(0)
        MyRetrofitClient.baseUrl = server.url
        SpUtils.setValue("USER_ID", "10001")
    }

    @After
    fun stopServer() = server.stop()

    fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))

    /** Idles the main looper (server answers, animations) until done() holds, for at most 5 s. */
    fun waitUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 5000
        while (idle().let { !done() }) {
            assertTrue("timed out", System.currentTimeMillis() < end)
            Thread.sleep(20)
        }
    }

    fun setOnline(on: Boolean) = shadowOf(app.getSystemService(ConnectivityManager::class.java)).setActiveNetworkInfo(
        ShadowNetworkInfo.newInstance(if (on) DetailedState.CONNECTED else DetailedState.DISCONNECTED,
            ConnectivityManager.TYPE_WIFI, 0, true, if (on) State.CONNECTED else State.DISCONNECTED))

    /** The row at pos, scrolled into view. */
    fun row(rv: RecyclerView, pos: Int): View {
        rv.scrollToPosition(pos)
        idle()
        return rv.findViewHolderForAdapterPosition(pos)!!.itemView
    }

    // Opened as the Mine tab's "message center" row opens it.
    fun openCenter(): MsgCenterActivity = Robolectric.buildActivity(MsgCenterActivity::class.java,
        Intent(app, MsgCenterActivity::class.java)).setup().get()

    /** What the message center passes to the details screen for seeded thread 1 (unread, in progress). */
    fun detailsIntent(): Intent = Intent(app, MsgDetailsActivity::class.java).putExtra("params",
        GsonUtils.toJson(FBMsgReplyListItem("1", "10", "", "2024-05-02 09:30", "2", "1")))

    /** Multipart form to the backend, as the app's feedback calls send it; file goes as imgFiles. */
    fun send(path: String, fields: Map<String, String>, file: File? = null) {
        val body = MultipartBody.Builder().setType(MultipartBody.FORM).apply {
            fields.forEach { (k, v) -> addFormDataPart(k, v) }
            file?.let { addFormDataPart("imgFiles", it.name, it.asRequestBody("image/png".toMediaType())) }
        }.build()
        OkHttpClient().newCall(Request.Builder().url(server.url + path).post(body).build()).execute()
            .use { assertTrue(it.body!!.string().contains("\"0000\"")) }
    }
}

/**
 * The phone's network drops or comes back, as Android tells the app: utilcodex's receiver, registered once per
 * process (with the first test's application), hears the broadcast and reports to the app after its 1 s debounce.
 */
fun networkChanges(online: Boolean) {
    val app = RuntimeEnvironment.getApplication()
    shadowOf(app.getSystemService(ConnectivityManager::class.java)).setActiveNetworkInfo(if (!online) null else
        ShadowNetworkInfo.newInstance(DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, State.CONNECTED))
    val receiver = NetworkUtils.NetworkChangedReceiver::class.java.getDeclaredMethod("getInstance").apply { isAccessible = true }
    (receiver.invoke(null) as BroadcastReceiver).onReceive(app, Intent(ConnectivityManager.CONNECTIVITY_ACTION))
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100))
}
