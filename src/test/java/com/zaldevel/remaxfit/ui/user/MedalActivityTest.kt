/*
 * Runs the medal screen against a local backend for a logged-in user, waits until the four medal
 * groups are drawn, and checks which of their parts are lit. It then turns the first group's arrow
 * twice: first it expands the group to six parts, then it collapses it back to three. The server
 * is stopped in finally, so it is released even when an assertion fails.
 */
package com.zaldevel.remaxfit.ui.user

import android.os.Looper.getMainLooper
import android.os.SystemClock
import android.view.animation.Transformation
import com.zaldevel.remaxfit.databinding.ItemMedalBinding
import com.zaldevel.remaxfit.databinding.ItemMedalPartBinding
import com.zaldevel.remaxfit.https.MyRetrofitClient
import com.zaldevel.remaxfit.server.BackendServer
import com.zaldevel.remaxfit.ui.MineFragmentTest.Companion.logIn
import com.zaldevel.remaxfit.ui.MineFragmentTest.Companion.waitFor
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration

/**
 * The 1200dp-tall screen gives room to lay out all four groups at once, so rv.getChildAt can reach
 * each one.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h1200dp")
class MedalActivityTest {

    /** Seed totals light three step levels and the step and calorie goals; the arrow shows all and back three. */
    @Test
    fun medalsLightTheReachedPartsAndExpandOnTheArrow() {
        val server = BackendServer.start(0)
        // The client points at this server before login and before the screen is built, so their
        // calls go to it.
        MyRetrofitClient.baseUrl = server.url
        try {
            logIn()
            val activity = Robolectric.buildActivity(MedalActivity::class.java).setup().get()
            val rv = activity.binding.rvMedal
            fun group(i: Int) = ItemMedalBinding.bind(rv.getChildAt(i))
            // For group i, gives whether each part's image is selected.
            fun lit(i: Int) = group(i).rvPart.let { parts ->
                (0 until parts.childCount).map { ItemMedalPartBinding.bind(parts.getChildAt(it)).imageView.isSelected }
            }
            // The medal answer arrives asynchronously, so this waits until all four groups exist
            // and group 0 shows three lit parts.
            waitFor { rv.childCount == 4 && lit(0) == listOf(true, true, true) }
            assertEquals(listOf(false, false, false), lit(1))
            assertEquals(listOf(false, false, false), lit(2))
            // In the fourth group, the first and third parts are lit and the middle one is not.
            assertEquals(listOf(true, false, true), lit(3))

            // The arrow's turn runs to its end, frame by frame as the view's drawing would ask for it.
            fun turnArrow() {
                val arrow = group(0).ivRightIcon
                arrow.performClick()
                val now = SystemClock.uptimeMillis()
                // The first call fixes the animation's start time and the second moves it 300 ms
                // on. The idle then runs what the view posts after the turn.
                arrow.animation.getTransformation(now, Transformation())
                arrow.animation.getTransformation(now + 300, Transformation())
                shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100))
            }
            turnArrow()
            // Expanded, group 0 lists six parts: the three reached ones lit and three more unlit.
            assertEquals(listOf(true, true, true, false, false, false), lit(0))
            turnArrow()
            assertEquals(listOf(true, true, true), lit(0))
        } finally {
            server.stop()
        }
    }
}
