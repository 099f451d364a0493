package it.quanolio.shopping

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.TextView
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.platform.AndroidUiDispatcher
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.squareup.picasso.PicassoProvider
import it.quanolio.backend.BackendStandIn
import it.quanolio.shopping.api.model.auth.EmailLoginBundle
import it.quanolio.shopping.api.quanolio.ConsumerApi
import it.quanolio.shopping.api.quanolio.IQuanolioApi
import it.quanolio.shopping.auth.AuthFacade
import it.quanolio.shopping.main.MainActivity
import it.quanolio.shopping.repository.IGuestRepository
import it.quanolio.shopping.ui.splash.SplashActivity
import it.quanolio.shopping.util.onboarding.OnboardingChecker
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.koin.java.KoinJavaComponent.get
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import java.time.Duration
import kotlin.coroutines.ContinuationInterceptor

/**
 * A job's test: the app as its manifest starts it (QuanolioApplication and its Koin graph) against the backend
 * stand-in on the port R.string.QUANOLIO_BASE_URL names. Background work runs on real threads, so the helpers
 * below let the main looper run until the screen shows what is expected.
 */
@RunWith(AndroidJUnit4::class)
@Config(qualifiers = "w411dp-h4000dp") // a tall screen lays out every row, as a user scrolling would see them
abstract class AppTest {

    protected val backend = BackendStandIn()
    protected val controllers = mutableListOf<ActivityController<*>>()

    @Before
    fun startBackend() {
        // the host installs the providers of the merged manifest; Robolectric leaves them out (Picasso's gives it its context)
        Robolectric.setupContentProvider(PicassoProvider::class.java)
        // Compose's main-thread dispatcher lives as long as the JVM: a run of it that Robolectric dropped with the
        // looper's queue at the end of a test leaves it marked as scheduled, and it would never run again
        val compose = AndroidUiDispatcher.Main[ContinuationInterceptor] as AndroidUiDispatcher
        listOf("scheduledTrampolineDispatch", "scheduledFrameDispatch").forEach {
            AndroidUiDispatcher::class.java.getDeclaredField(it).apply { isAccessible = true }.setBoolean(compose, false)
        }
        backend.start()
    }

    @After
    fun stopApp() {
        controllers.reversed().forEach { runCatching { it.pause().stop().destroy() } }
        stopKoin()
        backend.shutdown()
    }

    /** Runs the main looper until [condition] holds, or fails after [timeoutMs]. */
    protected fun idleUntil(what: String = "condition", timeoutMs: Long = 15_000, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMs
        while (true) {
            frame()
            if (condition()) return
            if (System.currentTimeMillis() > end) throw AssertionError("Timed out waiting for $what")
            Thread.sleep(20)
        }
    }

    /** Runs the main looper's due work and lets its clock go on by a frame (layouts and animations wait for frames). */
    private fun frame() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))

    /** Lets the main looper and background work settle for a while. */
    protected fun settle(ms: Long = 300) {
        val end = System.currentTimeMillis() + ms
        while (System.currentTimeMillis() < end) {
            frame()
            Thread.sleep(20)
        }
    }

    /**
     * What an earlier run left: the session and guest of the app's e-mail sign-in, the main screen once seen and,
     * with [completeProfile], the answer the profile lacked. Returns the guest's id on the stand-in.
     */
    protected fun signedInBefore(email: String = "giulia@example.com", password: String = "giulia-pass", completeProfile: Boolean = true): Int {
        AuthFacade.newSession(get<IQuanolioApi>(IQuanolioApi::class.java).loginEmail(EmailLoginBundle(email, password, "")).blockingGet())
        if (completeProfile) get<ConsumerApi>(ConsumerApi::class.java).updateSingleDemographics(mapOf("BIRTHDAY" to "1990-05-01")).blockingGet()
        get<IGuestRepository>(IGuestRepository::class.java).refreshGuest().blockingGet()
        OnboardingChecker.markOpenedMainActivityAsTrue()
        return backend.guestId(email)!!
    }

    protected fun <A : Activity> launch(type: Class<A>, intent: Intent? = null): A =
        Robolectric.buildActivity(type, intent).also { controllers += it }.setup().get()

    /** The app from its launcher, up to the main screen with the home rows. */
    protected fun mainScreen(): Activity = follow(launch(SplashActivity::class.java), 30_000).also {
        assertTrue(it is MainActivity)
        waitForText(it, "News in the mall", 30_000)
    }

    /** Starts the activity that [from] started (as the system would), waiting for it. */
    protected fun follow(from: Activity, timeoutMs: Long = 15_000): Activity {
        var next: Intent? = null
        idleUntil("an activity started by ${from.javaClass.simpleName}", timeoutMs) {
            // an implicit intent (a browser, a share sheet) is no screen of the app: the system would resolve it elsewhere
            next = shadowOf(from).nextStartedActivity?.takeIf { it.component != null } ?: next
            next != null
        }
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName(next!!.component!!.className) as Class<Activity>
        return launch(type, next)
    }

    /** The texts a user sees on the screen: visible text views and the Compose semantics texts. */
    protected fun texts(activity: Activity): List<String> = screenTexts(activity)

    protected fun waitForText(activity: Activity, text: String, timeoutMs: Long = 15_000) =
        idleUntil("'$text' on ${activity.javaClass.simpleName}", timeoutMs) {
            texts(activity).any { it.contains(text) }
        }

    /** The first visible view under [view] that passes [test]. */
    protected fun findView(view: View, test: (View) -> Boolean): View? =
        if (view.visibility == View.VISIBLE && test(view)) view
        else (view as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { findView(g.getChildAt(it), test) } }

    /** The app's object named [name] that the page in [screen]'s web view calls, once the page has it. */
    protected fun <T> jsInterface(screen: Activity, name: String): T {
        var found: Any? = null
        idleUntil("the page's $name") {
            found = findView(screen.window.decorView) { it is WebView && shadowOf(it).getJavascriptInterface(name) != null }
                ?.let { shadowOf(it as WebView).getJavascriptInterface(name) }
            found != null
        }
        @Suppress("UNCHECKED_CAST")
        return found as T
    }

    /** Drags the thumb of the swipe button [buttonId] from the start to the end, as a user confirms with it. */
    protected fun swipe(screen: Activity, buttonId: Int) {
        val button = screen.findViewById<View>(buttonId)
        idleUntil("the swipe button laid out") { button.width > 0 }
        val time = SystemClock.uptimeMillis()
        listOf(MotionEvent.ACTION_DOWN to 5f, MotionEvent.ACTION_MOVE to button.width / 2f,
            MotionEvent.ACTION_MOVE to button.width.toFloat(), MotionEvent.ACTION_UP to button.width.toFloat()).forEach { (action, x) ->
            button.dispatchTouchEvent(MotionEvent.obtain(time, time + 10, action, x, button.height / 2f, 0))
        }
    }

    /** Clicks what shows [text]: the view (or its nearest clickable parent), or the Compose node that handles the click. */
    protected fun clickText(activity: Activity, text: String) = clickText(activity, text) { it == text }

    /** Clicks what shows a text that [matches] (one that changes as it shows, or is longer than [what]). */
    protected fun clickText(activity: Activity, what: String, matches: (String) -> Boolean) {
        idleUntil("'$what' on ${activity.javaClass.simpleName}") { texts(activity).any(matches) }
        check(click(activity.window.decorView, matches)) { "Nothing clickable shows '$what'" }
        shadowOf(Looper.getMainLooper()).idle()
    }

    protected fun click(view: View, text: (String) -> Boolean): Boolean {
        if (view.visibility != View.VISIBLE) return false
        if (view is TextView && text(view.text.toString())) {
            var target: View? = view
            while (target != null && !target.isClickable) target = target.parent as? View
            return (target ?: view).performClick()
        }
        if (view is RootForTest && click(view, view.semanticsOwner.unmergedRootSemanticsNode, text)) return true
        return view is ViewGroup && (0 until view.childCount).any { click(view.getChildAt(it), text) }
    }

    private fun click(root: View, node: SemanticsNode, text: (String) -> Boolean): Boolean {
        if (node.config.getOrNull(SemanticsProperties.Text)?.any { text(it.text) } == true) {
            var target: SemanticsNode? = node
            while (target != null) {
                target.config.getOrNull(SemanticsActions.OnClick)?.action?.let { return it() }
                target = target.parent
            }
            // a text that handles its own touches (ClickableText): tap its middle
            val at = node.boundsInRoot.center
            val time = SystemClock.uptimeMillis()
            listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP).forEach { action ->
                root.dispatchTouchEvent(MotionEvent.obtain(time, time + 10, action, at.x, at.y, 0))
            }
            return true
        }
        return node.children.any { click(root, it, text) }
    }

    companion object {
        fun screenTexts(activity: Activity): List<String> = textsIn(activity.window.decorView)

        fun textsIn(view: View): List<String> = mutableListOf<String>().also { collect(view, it) }

        private fun collect(view: View, out: MutableList<String>) {
            if (view.visibility != View.VISIBLE) return
            if (view is TextView && view.text.isNotBlank()) out += view.text.toString()
            if (view is RootForTest) collect(view.semanticsOwner.unmergedRootSemanticsNode, out)
            if (view is ViewGroup) (0 until view.childCount).forEach { collect(view.getChildAt(it), out) }
        }

        private fun collect(node: SemanticsNode, out: MutableList<String>) {
            node.config.getOrNull(SemanticsProperties.Text)?.forEach { if (it.isNotBlank()) out += it.text }
            node.config.getOrNull(SemanticsProperties.EditableText)?.let { if (it.isNotBlank()) out += it.text }
            node.children.forEach { collect(it, out) }
        }
    }
}
