package com.zaldevel.remaxfit.viewmodel

import android.os.Looper
import androidx.lifecycle.MutableLiveData
import com.zaldevel.remaxfit.https.MyRetrofitClient
import com.zaldevel.remaxfit.server.BackendServer
import com.zaldevel.remaxfit.utils.SpUtils
import org.junit.rules.ExternalResource
import org.robolectric.Shadows.shadowOf

/** Per test: an empty local store (emptied again after) and a fresh backend replacement that the app points at. */
class Backend : ExternalResource() {
    lateinit var server: BackendServer

    override fun before() {
        // blankj's SPUtils keeps its store across Robolectric's per-test applications.
        SpUtils.getSPUtilsInstance().clear()
        server = BackendServer.start(0)
        MyRetrofitClient.baseUrl = server.url
    }

    override fun after() {
        server.stop()
        // Later test classes start from an empty store too.
        SpUtils.getSPUtilsInstance().clear()
    }
}

/** Clears this LiveData, runs [action] and idles the main looper until a value arrives (at most 5 s). */
@Suppress("UNCHECKED_CAST")
internal fun <T> MutableLiveData<T>.await(action: () -> Unit): T {
    (this as MutableLiveData<Any?>).value = null
    action()
    val end = System.currentTimeMillis() + 5000
    while (System.currentTimeMillis() < end) {
        shadowOf(Looper.getMainLooper()).idle()
        value?.let { return it as T }
        Thread.sleep(10)
    }
    throw AssertionError("no answer within 5 s")
}
