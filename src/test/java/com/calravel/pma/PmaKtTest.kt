/*
 * Tests the launch-argument helpers: pmaIntent and toPmaIntent build intents aimed at a class in
 * the app's package, activities and fragments read back their stored arguments, and Keys adds a
 * prefix to action and extra names.
 */
package com.calravel.pma

import android.graphics.Point
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import com.calravel.activity.InitialActivity
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.*

@RunWith(RobolectricTestRunner::class)
class PmaKtTest {
    // Null args give an intent with nothing stored, which the no-argument checks depend on.
    private fun start(args: Point?) =
        Robolectric.buildActivity(InitialActivity::class.java, pmaIntent(InitialActivity::class, args)).setup().get()

    @Test
    fun activityLaunchArgs() {
        val withArgs = start(Point(1, 2))
        assertEquals(Point(1, 2), withArgs.getLaunchArgs<Point>())
        assertEquals(Point(1, 2), withArgs.requireLaunchArgs<Point>())
        val without = start(null)
        assertNull(without.getLaunchArgs<Point>())
        // requireLaunchArgs throws IllegalStateException in the case where getLaunchArgs returns
        // null.
        assertThrows(IllegalStateException::class.java) { without.requireLaunchArgs<Point>() }
    }

    @Test
    fun bundleBecomesPmaIntent() {
        val intent = bundleOf("a" to 1).toPmaIntent(InitialActivity::class)
        assertEquals("com.calravel.pra.krcb", intent.component!!.packageName)
        assertEquals(InitialActivity::class.java.name, intent.component!!.className)
        assertEquals(1, intent.getIntExtra("a", 0))
    }

    @Test
    fun fragmentLaunchArgs() {
        val fragment = Fragment().apply { setLaunchArgs(Point(3, 4)) }
        assertEquals(Point(3, 4), fragment.getLaunchArgs())
    }

    @Test
    fun keys() {
        // Keys puts the package and intent.action or intent.extra in front of the name, so PLAY
        // becomes the full action string.
        assertEquals("com.calravel.pra.krcb.intent.action.PLAY", Keys.action("PLAY"))
        assertEquals("com.calravel.pra.krcb.intent.extra.STATION", Keys.extra("STATION"))
    }
}
