package it.quanolio.shopping.loyalty

import android.Manifest
import android.app.Activity
import android.app.Application
import android.bluetooth.BluetoothAdapter
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.location.LocationManager
import android.app.Dialog
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.test.core.app.ApplicationProvider
import it.quanolio.shopping.AppTest
import it.quanolio.shopping.api.model.auth.EmailLoginBundle
import it.quanolio.shopping.api.quanolio.ConsumerApi
import it.quanolio.shopping.api.quanolio.IQuanolioApi
import it.quanolio.shopping.auth.AuthFacade
import it.quanolio.shopping.main.MainActivity
import it.quanolio.shopping.monitoring.BluetoothMonitoringService
import com.kontakt.sdk.android.ble.manager.BeaconSimulator
import com.kontakt.sdk.android.ble.manager.SimulatedIBeacon
import java.util.UUID
import kotlin.math.abs
import org.junit.After
import org.robolectric.Robolectric
import org.robolectric.android.controller.ServiceController
import it.quanolio.shopping.repository.IGuestRepository
import it.quanolio.shopping.ui.splash.SplashActivity
import it.quanolio.shopping.util.onboarding.OnboardingChecker
import org.koin.java.KoinJavaComponent
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/**
 * The jobs of earning points start from a returning member's app: giulia of the seed has signed in
 * before and opens the app from its launcher.
 */
abstract class LoyaltyAppTest : AppTest() {

    protected val app: Application get() = ApplicationProvider.getApplicationContext()

    /** Signs in as the app's email sign-in does (session, the birthday its profile lacks, then the guest) and marks the main screen as seen. */
    protected fun signedIn(email: String = "giulia@example.com", password: String = "giulia-pass", before: () -> Unit = {}): Int {
        val api = KoinJavaComponent.get<IQuanolioApi>(IQuanolioApi::class.java)
        AuthFacade.newSession(api.loginEmail(EmailLoginBundle(email, password, "")).blockingGet())
        KoinJavaComponent.get<ConsumerApi>(ConsumerApi::class.java).updateSingleDemographics(mapOf("BIRTHDAY" to "1990-05-01")).blockingGet()
        before()
        KoinJavaComponent.get<IGuestRepository>(IGuestRepository::class.java).refreshGuest().blockingGet()
        OnboardingChecker.markOpenedMainActivityAsTrue()
        return backend.guestId(email)!!
    }

    /** The app from its launcher, up to the main screen. */
    protected fun openApp(): MainActivity = follow(launch(SplashActivity::class.java)) as MainActivity

    /** The phone allows location and Bluetooth scanning, and has location services and Bluetooth on. */
    protected fun allowBeaconScanning(grantPermissions: Boolean = true) {
        if (grantPermissions) shadowOf(app).grantPermissions(
            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT,
        )
        shadowOf(app.getSystemService(Context.LOCATION_SERVICE) as LocationManager).setLocationEnabled(true)
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true)
    }

    /** The dialog (bottom sheet) on top, once one shows [text]. */
    protected fun dialogShowing(text: String, timeoutMs: Long = 15_000): Dialog {
        var found: Dialog? = null
        runCatching {
            idleUntil("a dialog showing '$text'", timeoutMs) {
                found = ShadowDialog.getShownDialogs().lastOrNull { d -> d.isShowing && textsIn(d.window!!.decorView).any { it.contains(text) } }
                found != null
            }
        }.onFailure {
            throw AssertionError("No dialog shows '$text': " + ShadowDialog.getShownDialogs().map { d -> "${d.isShowing} ${textsIn(d.window!!.decorView)}" })
        }
        return found!!
    }

    /** Clicks, in a dialog, what shows [text] (as AppTest.clickText does on an activity). */
    protected fun clickIn(dialog: Dialog, text: String) {
        check(click(dialog.window!!.decorView) { it == text }) { "Nothing clickable shows '$text'" }
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Clicks the arrow button of the action card titled [title], scrolling the row of cards to it (it composes only those on screen). */
    protected fun clickActionOf(dialog: Dialog, title: String) {
        fun card() = composeNodes(dialog.window!!.decorView).firstNotNullOfOrNull { find(it, title) }
        var index = 0
        while (card() == null) {
            val row = composeNodes(dialog.window!!.decorView).firstNotNullOfOrNull { scrollable(it) }
            check(row != null && runCatching { row.config[SemanticsActions.ScrollToIndex].action!!(++index) }.isSuccess) { "No action card '$title'" }
            settle(100)
        }
        val card = card()!!
        // in the row, the button nearest to the title's start is its card's (each card has it at its lower left)
        val row = generateSequence(card) { it.parent }.first { it.config.getOrNull(SemanticsActions.ScrollToIndex) != null }
        val button = clickables(row).filter { !isInfoButton(it) }.minBy { abs(it.boundsInRoot.center.x - card.boundsInRoot.left) }
        button.config[SemanticsActions.OnClick].action!!()
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun scrollable(node: SemanticsNode): SemanticsNode? =
        if (node.config.getOrNull(SemanticsActions.ScrollToIndex) != null) node else node.children.firstNotNullOfOrNull { scrollable(it) }

    private fun isInfoButton(node: SemanticsNode): Boolean =
        node.config.getOrNull(SemanticsProperties.ContentDescription)?.contains("info") == true ||
            node.children.any { isInfoButton(it) }

    private fun clickables(node: SemanticsNode): List<SemanticsNode> =
        (if (node.config.getOrNull(SemanticsActions.OnClick) != null) listOf(node) else emptyList()) +
            node.children.flatMap { clickables(it) }

    private fun find(node: SemanticsNode, text: String): SemanticsNode? =
        if (node.config.getOrNull(SemanticsProperties.Text)?.any { it.text == text } == true) node
        else node.children.firstNotNullOfOrNull { find(it, text) }

    private fun composeNodes(view: View): List<SemanticsNode> = when {
        view.visibility != View.VISIBLE -> emptyList()
        view is RootForTest -> listOf(view.semanticsOwner.unmergedRootSemanticsNode)
        view is ViewGroup -> (0 until view.childCount).flatMap { composeNodes(view.getChildAt(it)) }
        else -> emptyList()
    }

    /**
     * Robolectric, as the system, answers the app's bindService with the beacon monitoring service (it does not
     * start bound services by itself).
     */
    private val services = mutableListOf<ServiceController<*>>()

    /** The system destroys the bound service when the app's process ends: its scan stops with it. */
    @After
    fun destroyServices() = services.forEach { runCatching { it.destroy() } }

    protected fun hostMonitoringService() {
        val intent = Intent(app, BluetoothMonitoringService::class.java)
        val service = Robolectric.buildService(BluetoothMonitoringService::class.java).create().also { services += it }.get()
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(
            intent, ComponentName(app, BluetoothMonitoringService::class.java), service.onBind(intent),
        )
    }

    /** The mall's iBeacons (uuid of the seed) with these major/minor numbers are in range, the others not. */
    protected fun beaconsInRange(vararg majorMinor: Pair<Int, Int>) =
        BeaconSimulator.setBeaconsInRange(majorMinor.map { SimulatedIBeacon(UUID.fromString(MALL_UUID), it.first, it.second) })

    protected fun visitsPosted() = backend.requests.count { it == "POST /consumer/v9/visit" }

    /** Waits for [text] on [activity]; a failure lists what the screen shows. */
    protected fun see(activity: Activity, text: String, timeoutMs: Long = 15_000) =
        runCatching { waitForText(activity, text, timeoutMs) }
            .onFailure { throw AssertionError("'$text' not on ${activity.javaClass.simpleName}: ${texts(activity)}") }

    companion object {
        const val MALL_UUID = "3b9f5c1e-7d2a-4c8e-9a61-0f4d2e8b7c15"
    }
}
