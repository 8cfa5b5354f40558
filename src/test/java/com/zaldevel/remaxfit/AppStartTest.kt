/*
 * Boots the app under Robolectric with native graphics and checks its first screen. A local
 * backend is started on a free port, and its URL is handed to the Retrofit client before any
 * activity exists. The launcher class is looked up from the package manager's launch intent, so
 * the test follows whatever activity the manifest marks as launcher. The test then checks which of
 * the Health and Mine fragments is visible before and after tapping the Mine tab. It also writes
 * the first window to a PNG. The server is stopped in finally, so a failed assertion still
 * releases its port.
 */
package com.zaldevel.remaxfit

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import com.zaldevel.remaxfit.https.MyRetrofitClient
import com.zaldevel.remaxfit.server.BackendServer
import com.zaldevel.remaxfit.ui.HealthyFragment
import com.zaldevel.remaxfit.ui.MineFragment
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * The start (README): the backend replacement on 127.0.0.1, then the manifest's launcher activity,
 * whose window is saved as target/start-screen.png.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppStartTest {

    @Test
    fun launcherShowsTheHealthTabAndSwitchesToMine() {
        // Port 0 lets the server pick any free port. The client's base URL is set before the
        // activity is built, so calls made during setup reach this server.
        val server = BackendServer.start(0)
        MyRetrofitClient.baseUrl = server.url
        try {
            val context = RuntimeEnvironment.getApplication()
            val intent = context.packageManager.getLaunchIntentForPackage(context.packageName)!!
            @Suppress("UNCHECKED_CAST")
            val launcher = Class.forName(intent.component!!.className) as Class<out Activity>
            // setup() takes the activity through create, start and resume. The cast is needed for
            // supportFragmentManager.
            val activity = Robolectric.buildActivity(launcher, intent).setup().get() as AppCompatActivity
            // Runs the main-thread work posted during setup, such as fragment transactions, before
            // visibility is read.
            shadowOf(Looper.getMainLooper()).idle()

            val fragments = activity.supportFragmentManager.fragments
            // Both fragments must already be added, with tab switching only changing their
            // visibility. first throws if either is missing.
            val healthy = fragments.first { it is HealthyFragment }
            val mine = fragments.first { it is MineFragment }
            assertTrue(healthy.isVisible)
            assertFalse(mine.isVisible)
            saveWindow(activity, File("target/start-screen.png"))

            activity.findViewById<android.view.View>(R.id.tabMine).performClick()
            shadowOf(Looper.getMainLooper()).idle()
            assertTrue(mine.isVisible)
            assertFalse(healthy.isVisible)
        } finally {
            server.stop()
        }
    }

    /**
     * Needs a laid-out window: createBitmap throws when the decor view still has zero width or
     * height. The PNG goes under the working directory, whose parent folder is created first.
     */
    private fun saveWindow(activity: Activity, file: File) {
        val root = activity.window.decorView
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        file.parentFile?.mkdirs()
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Start screen saved to ${file.absolutePath}")
    }
}
