/*
 * Follows a fresh install with no sign-in: splash, welcome Skip, categories Done, then main. It
 * checks that the home tab's parking button starts an ACTION_VIEW intent for the backend's parking
 * page.
 */
package it.quanolio.shopping.more

import android.content.Intent
import android.view.View
import it.quanolio.shopping.AppTest
import it.quanolio.shopping.R
import it.quanolio.shopping.main.MainActivity
import it.quanolio.shopping.ui.splash.SplashActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf

class ParkingTest : AppTest() {

    @Test
    fun theParkingButtonOfTheHomeTabOpensTheMallsParkingPage() {
        val welcome = follow(launch(SplashActivity::class.java), 30_000)
        clickText(welcome, welcome.getString(R.string.skip))
        val categories = follow(welcome)
        clickText(categories, categories.getString(R.string.done))
        val main = follow(categories)
        assertTrue(main is MainActivity)
        // The home content must load, with a wait of up to 30 s, before the button is looked for.
        waitForText(main, "News in the mall", 30_000)
        val button = main.findViewById<View>(R.id.parking_btn)
        // The button is already in the layout, but it is only tapped once it and its ancestors are
        // visible.
        idleUntil("the parking button") { button.isShown }
        button.performClick()
        var opened: Intent? = null
        idleUntil("the parking page opened") { shadowOf(main).nextStartedActivity?.also { opened = it } != null }
        assertEquals(Intent.ACTION_VIEW, opened!!.action)
        // The URL is also the assertion message, so a failure shows it.
        assertTrue(opened!!.dataString!!, opened!!.dataString!!.endsWith(":${backend.port}/pages/parking"))
    }
}
