package it.quanolio.shopping.start

import android.app.Activity
import android.content.Intent
import android.view.ViewGroup
import it.quanolio.shopping.AppTest
import it.quanolio.shopping.R
import it.quanolio.shopping.main.MainActivity
import it.quanolio.shopping.ui.appIntro.followcategory.FollowCategoriesActivity
import it.quanolio.shopping.ui.signup.auth.AuthActivity
import it.quanolio.shopping.ui.splash.SplashActivity
import org.junit.Test

/**
 * The start command (README): the app from its launcher against the backend stand-in, in Robolectric as its host.
 * It follows the app's own routing to the main screen, doing what a user does where a screen waits for one
 * (Skip on the welcome screen, two categories picked), and prints what each screen reached shows.
 * Not named *Test, so `mvn test` skips it; run it with `mvn -B -q test -Dtest=AppStart`.
 */
class AppStart : AppTest() {

    @Test
    fun start() {
        println("Backend stand-in at ${backend.url}")
        // Launched with the launcher intent, as the home screen starts the app.
        var screen: Activity = launch(SplashActivity::class.java, Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER))
        show(screen)
        // Only MainActivity ends the loop; a screen with no case below is simply followed again.
        while (screen !is MainActivity) {
            screen = follow(screen, 30_000)
            show(screen)
            when (screen) {
                is AuthActivity -> clickText(screen, screen.getString(R.string.skip))
                is FollowCategoriesActivity -> {
                    val chips = screen.findViewById<ViewGroup>(R.id.categories_chips_container)
                    (0 until minOf(2, chips.childCount)).forEach { chips.getChildAt(it).performClick() }
                    screen.findViewById<ViewGroup>(R.id.done_button).performClick()
                }
            }
        }
    }

    /** Prints the screen's name and its texts once they have stopped changing. */
    private fun show(screen: Activity) {
        var last = emptyList<String>()
        var stableSince = System.currentTimeMillis()
        // Texts count as settled after more than 1.5 s unchanged. `last` starts empty, so the
        // first non-empty read restarts the clock. Fails after 30 s.
        idleUntil("${screen.javaClass.simpleName} to settle", 30_000) {
            val now = texts(screen)
            if (now != last) { last = now; stableSince = System.currentTimeMillis() }
            System.currentTimeMillis() - stableSince > 1500
        }
        println("== ${screen.javaClass.simpleName}")
        last.forEach { println("   $it") }
    }
}
