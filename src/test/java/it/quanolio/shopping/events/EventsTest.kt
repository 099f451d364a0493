/*
 * Checks the app's analytics queue, which is kept in Realm. Events are queued while the app runs
 * and uploaded to the backend's events endpoint when the screens stop. After a failed upload they
 * stay queued until the next one succeeds. startApp records the splash and main screen
 * controllers, so that leaveApp can stop them and closeScreens can destroy them after each test. A
 * debuggable application is expected to queue nothing and send nothing.
 */
package it.quanolio.shopping.events

import android.app.Activity
import android.content.pm.ApplicationInfo
import it.quanolio.shopping.AppTest
import it.quanolio.shopping.QuanolioApplication
import it.quanolio.shopping.main.MainActivity
import it.quanolio.shopping.ui.splash.SplashActivity
import it.quanolio.shopping.util.events.AnalyticsEvent
import it.quanolio.shopping.util.onboarding.OnboardingChecker
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

class EventsTest : AppTest() {

    private val screens = mutableListOf<ActivityController<out Activity>>()

    @Before
    fun seenTheMainScreenBefore() {
        OnboardingChecker.markOpenedMainActivityAsTrue()
    }

    /**
     * Destroys screens in reverse start order; runCatching keeps one failing teardown from
     * skipping the rest.
     */
    @After
    fun closeScreens() = screens.reversed().forEach { runCatching { it.destroy() } }

    @Test
    fun theEventsAreUploadedWhenTheAppGoesToTheBackgroundAndKeptAfterAFailedUpload() {
        val main = startApp()
        waitForText(main.get(), "News in the mall", 30_000)
        assertTrue(queued().any { it.type == AnalyticsEvent.TypeEnum.APP_START })

        // Only the next events request fails, with a 500.
        backend.failNext(500, 1, "events")
        leaveApp()
        idleUntil("the failed upload") { backend.requests.any { it.contains("/events") } }
        settle()
        // The queue after the failed upload; its event types are compared later with what reaches
        // the backend.
        val kept = queued().map { it.type.name }
        assertTrue("APP_START" in kept)
        assertTrue(backend.events.isEmpty())

        // Restarting the main screen and then stopping it alone triggers the second upload.
        main.restart().resume()
        leaveApp(main)
        idleUntil("the events at the backend") { backend.events.size >= kept.size }
        // The backend receives the kept events first, in the same order.
        assertEquals(kept, backend.events.map { it.get("type").asString }.take(kept.size))
        // Events that were sent are deleted from the queue.
        idleUntil("the sent events deleted") { queued().none { it.type == AnalyticsEvent.TypeEnum.APP_START } }
    }

    @Test
    fun aDebuggableBuildCollectsAndSendsNothing() {
        // Sets FLAG_DEBUGGABLE before the app starts, so the app sees a debuggable build.
        RuntimeEnvironment.getApplication().applicationInfo.flags =
            RuntimeEnvironment.getApplication().applicationInfo.flags or ApplicationInfo.FLAG_DEBUGGABLE
        val main = startApp()
        waitForText(main.get(), "News in the mall", 30_000)
        leaveApp()
        settle(1000)
        assertEquals(0, queued().size)
        assertTrue(backend.requests.none { it.contains("/events") })
    }

    /** The app opened from its launcher; its screens are kept so that the user can leave the app. */
    private fun startApp(): ActivityController<MainActivity> {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().also { screens += it }
        var next: android.content.Intent? = null
        // Robolectric records the intent the splash starts but does not launch it, so the main
        // screen is built from that intent.
        idleUntil("the main screen", 30_000) { next = shadowOf(splash.get()).nextStartedActivity; next != null }
        return Robolectric.buildActivity(MainActivity::class.java, next).setup().also { screens += it }
    }

    /** The user leaves the app (home button): its started screens stop. */
    private fun leaveApp(vararg started: ActivityController<out Activity> = screens.toTypedArray()) = started.forEach { it.pause().stop() }

    /**
     * Reads every queued event through the application's Realm for the current thread.
     */
    private fun queued(): List<AnalyticsEvent> =
        (QuanolioApplication.appContext as QuanolioApplication).getCurrentThreadEventRealm()
            .where(AnalyticsEvent::class.java).findAll().toList()
}
