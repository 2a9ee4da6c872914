/*
 * Checks that the launcher intent opens InitialActivity and that starting it runs App, whose
 * onCreate makes App.ctx() return the application.
 */
package com.calravel

import com.calravel.activity.InitialActivity
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.*

@RunWith(RobolectricTestRunner::class)
class AppTest {
    @Test
    fun launcherOpensInitialActivityInApp() {
        val app = RuntimeEnvironment.getApplication()
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        assertEquals(InitialActivity::class.java.name, launch.component!!.className)
        val activity = Robolectric.buildActivity(InitialActivity::class.java, launch).setup().get()
        assertTrue(activity.application is App)
        // Holds only because App.onCreate stored the instance before this line runs.
        assertEquals(app, App.ctx())
    }
}
