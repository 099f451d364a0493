package it.quanolio.shopping.events

import android.content.Intent
import android.net.Uri
import io.sentry.IHub
import io.sentry.NoOpHub
import io.sentry.Sentry
import io.sentry.protocol.User
import it.quanolio.shopping.AppTest
import it.quanolio.shopping.ui.splash.SplashActivity
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import java.lang.reflect.Proxy
import java.util.Collections

/**
 * Error reporting: the app sets Sentry up without a key, so Sentry's hub does nothing. Here a hub that records
 * each call (and otherwise does what the key-less hub does) takes its place, to see what the app reports.
 */
class ErrorReportingTest : AppTest() {

    private val calls: MutableList<Pair<String, Any?>> = Collections.synchronizedList(mutableListOf())

    @Before
    fun recordTheCallsToSentry() {
        // lateinit lets the proxy's handler return the proxy itself from clone().
        lateinit var hub: IHub
        hub = Proxy.newProxyInstance(IHub::class.java.classLoader, arrayOf(IHub::class.java)) { _, method, args ->
            calls += method.name to args?.firstOrNull()
            // A clone made by the no-op hub would stop recording, so clone returns this hub.
            // Methods without arguments get null args, spread here as none.
            if (method.name == "clone") hub else method.invoke(NoOpHub.getInstance(), *(args ?: emptyArray()))
        } as IHub
        // In global mode, calls from every thread go to this main hub rather than a per-thread
        // hub.
        useHub(hub, global = true)
    }

    @After
    fun keyLessHubAgain() = useHub(NoOpHub.getInstance(), global = false)

    @Test
    fun theMemberIsOnTheScopeAndUnexpectedAnswersAndBadLinksAreReported() {
        val guestId = signedInBefore()
        // Answers 409 once to the next request whose path contains "hours".
        backend.failNext(409, 1, "hours") // an answer the app does not expect
        backend.failNext(500, 1, "action-triggers") // a server error: expected, not reported
        val main = follow(launch(SplashActivity::class.java, Intent(Intent.ACTION_VIEW, Uri.parse("quanolio://epe?post_id=abc"))), 30_000)
        waitForText(main, "News in the mall", 30_000)
        idleUntil("the member on the scope") { calls.any { it.first == "setUser" && (it.second as? User)?.id == "$guestId" } }
        idleUntil("the failed request reported") { messages().any { it.startsWith("Failed request: 409") && "/hours" in it } }
        // The 500 must stay unreported even though it failed too.
        assertTrue(messages().none { it.startsWith("Failed request: 500") })
        assertTrue(messages().contains("failed deeplink parsing: quanolio://epe?post_id=abc"))
    }

    /**
     * A synchronizedList must be locked by hand while it is iterated, because the app's threads
     * may still add to it.
     */
    private fun messages(): List<String> = synchronized(calls) { calls.filter { it.first == "captureMessage" }.map { it.second.toString() } }

    private fun useHub(hub: IHub, global: Boolean) {
        // Sets Sentry's static fields directly, both here and when restoring the key-less hub.
        Sentry::class.java.getDeclaredField("mainHub").apply { isAccessible = true }.set(null, hub)
        Sentry::class.java.getDeclaredField("globalHubMode").apply { isAccessible = true }.setBoolean(null, global)
    }
}
