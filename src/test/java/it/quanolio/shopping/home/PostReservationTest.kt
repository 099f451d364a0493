package it.quanolio.shopping.home

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.Spinner
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.google.android.material.bottomnavigation.BottomNavigationView
import it.quanolio.shopping.AppTest
import it.quanolio.shopping.R
import it.quanolio.shopping.api.QuanolioAppObject
import it.quanolio.shopping.main.MainActivity
import it.quanolio.shopping.ui.conversations.reservationGuide.ReservationGuideUpActivity
import it.quanolio.shopping.ui.posts.details.PostDetailsActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.shadows.ShadowDialog

/** A member reserves an item of a post from its page and finds the reservation in the reservations tab. */
class PostReservationTest : AppTest() {

    @Test
    fun aMemberReservesAnItemWithItsChoicesAfterAcceptingToShareTheContact() {
        val guestId = signedInBefore()
        val main = home()
        clickText(main, "Linen shirt")
        val details = follow(main)
        assertTrue(details is PostDetailsActivity)
        val page = jsInterface<QuanolioAppObject>(details, "QuanolioAppObject") // its script runs the calls on the web view's own thread
        // the page's Reserve button; the form asks for the post's parameters, then the consent is refused once
        page.reserve(102)
        fillForm("Linen shirt", mapOf("Size" to "L", "Colour" to "Sand"), "Until Saturday please")
        pressDialogButton(details.getString(R.string.reservations_consent_cancel))
        settle(300)
        assertTrue(backend.conversationIds(guestId).isEmpty())
        page.reserve(102)
        fillForm("Linen shirt", mapOf("Size" to "L", "Colour" to "Sand"), "Until Saturday please")
        pressDialogButton(details.getString(R.string.reservations_consent_accept))
        pressDialogButton(details.getString(R.string.go_to_reservations))
        val reservations = follow(details)
        assertTrue(reservations is MainActivity)
        waitForText(reservations, "Linen shirt")
        assertEquals(R.id.tab_conversations, reservations.findViewById<BottomNavigationView>(R.id.event_bottom_navigation).selectedItemId)
        val message = backend.conversationMessages(backend.conversationIds(guestId).single()).single().content
        listOf("Until Saturday please", "Size: L", "Colour: Sand").forEach { assertTrue(message, message.contains(it)) }
    }

    @Test
    fun aFailedReservationCanBeSentAgainAndTheConsentIsAskedOnlyOnce() {
        val guestId = signedInBefore()
        val main = home()
        clickText(main, "Running sneakers -30%")
        val details = follow(main)
        val page = jsInterface<QuanolioAppObject>(details, "QuanolioAppObject") // its script runs the calls on the web view's own thread
        backend.failNext(500, 1, "consumer/v9/conversations")
        page.reserve(103)
        fillForm("Running sneakers -30%", mapOf("Size" to "42"), "")
        pressDialogButton(details.getString(R.string.reservations_consent_accept))
        pressDialogButton(details.getString(R.string.try_again))
        waitForDialog(details.getString(R.string.request_dialog_title))
        val message = backend.conversationMessages(backend.conversationIds(guestId).single()).single().content
        assertTrue(message, message.contains("Size: 42"))
        // the contact once shared, a second reservation goes out without asking again
        pressDialogButton(details.getString(R.string.ok))
        page.reserve(103)
        fillForm("Running sneakers -30%", mapOf("Size" to "40"), "")
        waitForDialog(details.getString(R.string.request_dialog_title))
        assertEquals(2, backend.conversationIds(guestId).size)
    }

    @Test
    fun aMemberWithoutReservationsReadsHowToReserve() {
        signedInBefore()
        val main = home()
        main.findViewById<BottomNavigationView>(R.id.event_bottom_navigation).selectedItemId = R.id.tab_conversations
        idleUntil("the empty reservations list") { main.findViewById<View>(R.id.emptyConversationsListHomeToReserve)?.isShown == true }
        main.findViewById<View>(R.id.emptyConversationsListHomeToReserve).performClick()
        val guide = follow(main)
        assertTrue(guide is ReservationGuideUpActivity)
        val pager = guide.findViewById<androidx.viewpager.widget.ViewPager>(R.id.app_intro_viewPager)
        assertEquals(3, pager.adapter!!.count)
        val start = guide.findViewById<View>(R.id.introViewButton)
        assertTrue(!start.isShown)
        pager.currentItem = 2
        settle(200)
        assertTrue(start.isShown)
        start.performClick()
        assertTrue(guide.isFinishing)
    }

    private fun home(): Activity = mainScreen()

    private fun QuanolioAppObject.reserve(postId: Int) = Thread { onReserveButtonClicked(postId) }.apply { start(); join() }

    /** Chooses [choices] in the reservation form titled [title], writes [comment] and presses Reserve. */
    private fun fillForm(title: String, choices: Map<String, String>, comment: String) {
        val form = waitForDialog(title)
        val fields = form.findViewById<ViewGroup>(R.id.parameters_reserve_post_dialog)
        choices.forEach { (name, value) ->
            val label = (0 until fields.childCount).first { (fields.getChildAt(it) as? TextView)?.text == name }
            val spinner = fields.getChildAt(label + 1) as Spinner
            spinner.setSelection((0 until spinner.count).first { spinner.getItemAtPosition(it) == value })
        }
        form.findViewById<EditText>(R.id.comment_reserve_post_dialog).setText(comment)
        form.findViewById<View>(R.id.right_reserve_post_dialog_button).performClick()
        settle(100)
    }

    private fun waitForDialog(text: String): View {
        var root: View? = null
        idleUntil("a dialog showing '$text'") {
            root = (ShadowDialog.getLatestDialog() as? AlertDialog)?.takeIf { it.isShowing }?.window?.decorView
                ?.takeIf { r -> findView(r) { it is TextView && it.text.toString() == text } != null }
            root != null
        }
        return root!!
    }

    private fun pressDialogButton(text: String) {
        idleUntil("a dialog button '$text'") {
            val d = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }
            d != null && findView(d.window!!.decorView) { it is TextView && it.text.toString() == text } != null
        }
        findView(ShadowDialog.getLatestDialog().window!!.decorView) { it is TextView && it.text.toString() == text }!!.performClick()
        settle(200)
    }

}
