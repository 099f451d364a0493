package it.quanolio.shopping.events

import android.content.pm.ApplicationInfo
import it.quanolio.shopping.AppTest
import it.quanolio.shopping.QuanolioApplication
import it.quanolio.shopping.ui.splash.SplashActivity
import it.quanolio.shopping.util.events.AnalyticsEvent
import it.quanolio.shopping.util.events.model.Events
import it.quanolio.shopping.util.onboarding.OnboardingChecker
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.RuntimeEnvironment

class EventsTest : AppTest() {

    @Before
    fun seenTheMainScreenBefore() {
        OnboardingChecker.markOpenedMainActivityAsTrue()
    }

    @Test
    fun theStartsEventsAreQueuedKeptAfterAFailedUploadAndDeletedOnceSent() {
        val main = follow(launch(SplashActivity::class.java), 30_000)
        waitForText(main, "News in the mall", 30_000)
        Events.appStart()
        val queued = queued().map { it.type.name }
        assertTrue(queued.count { it == "APP_START" } >= 2)

        backend.failNext(500, 1, "events")
        Events.sendAllEvents()
        assertEquals(queued, queued().map { it.type.name })
        assertTrue(backend.events.isEmpty())

        Events.sendAllEvents()
        assertEquals(queued, backend.events.map { it.get("type").asString })
        assertEquals(0, queued().size)
    }

    @Test
    fun aDebuggableBuildCollectsAndSendsNothing() {
        RuntimeEnvironment.getApplication().applicationInfo.flags =
            RuntimeEnvironment.getApplication().applicationInfo.flags or ApplicationInfo.FLAG_DEBUGGABLE
        val main = follow(launch(SplashActivity::class.java), 30_000)
        waitForText(main, "News in the mall", 30_000)
        Events.appStart()
        assertEquals(0, queued().size)
        Events.sendAllEvents()
        assertTrue(backend.requests.none { it.contains("events") })
    }

    private fun queued(): List<AnalyticsEvent> =
        (QuanolioApplication.appContext as QuanolioApplication).getCurrentThreadEventRealm()
            .where(AnalyticsEvent::class.java).findAll().toList()
}
