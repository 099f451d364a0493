/*
 * Drives the reservations tab and its details screen from start to finish. Each test signs in
 * through the base class, makes reservations with the app's own ConsumerApi, and has the backend
 * answer as the shop. It then opens the main screen and checks the tab badge, the list rows and
 * the details screen against what the backend records. Every check polls through idleUntil,
 * because the app's network calls run on real threads. Dialogs are told apart only by their title.
 */
package it.quanolio.shopping.conversations

import android.app.Activity
import android.app.Dialog
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import it.quanolio.shopping.AppTest
import it.quanolio.shopping.R
import it.quanolio.shopping.api.quanolio.ConsumerApi
import it.quanolio.shopping.sdk.models.ReservePostRequestBody
import it.quanolio.shopping.ui.conversations.details.ConversationsDetailsActivity
import it.quanolio.shopping.util.SharedPrefs
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.koin.java.KoinJavaComponent.get
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

class ConversationsTest : AppTest() {

    @Test
    fun theGuestReadsAReservationWritesToTheShopAndCancelsIt() {
        // This must come before reserve, which calls ConsumerApi with the session this stores. The
        // returned guest id is used at the end to count this guest's conversations.
        val guest = signedInBefore()
        // reserve returns the id of the new conversation. The backend's shopAnswers,
        // conversationState and conversationMessages all take that id.
        val shirt = reserve(102, "Size" to "M", "Colour" to "Sand")
        reserve(106, "Colour" to "Black")
        // Only the shirt gets an answer. It is the one the badge should count, so the badge reads
        // "1", while the other still waits on the shop.
        backend.shopAnswers(shirt, "SHOP_MESSAGE", "Sand is sold out in M, would Navy do?")

        val main = openMain()
        // The badge fills in only after the app has fetched the conversations, so it is polled
        // rather than read once.
        idleUntil("one unread reservation on the tab") { badge(main) == "1" }
        main.findViewById<View>(R.id.tab_conversations).performClick()
        waitForText(main, "Noise-cancelling headphones")
        assertTrue(texts(main).contains(main.getString(R.string.new_msg)))
        assertTrue(texts(main).contains(main.getString(R.string.waiting_on_a_response)))

        clickText(main, "Linen shirt")
        val details = follow(main)
        assertTrue(details is ConversationsDetailsActivity)
        waitForText(details, "would Navy do?")
        assertTrue(texts(details).contains("Size: M, Colour: Sand"))

        clickText(details, details.getString(R.string.write_a_message))
        // Writing and cancelling use the same dialog layout. Only the title passed here tells them
        // apart.
        var dialog = messageDialog(details.getString(R.string.write_message_to))
        val send = dialog.findViewById<Button>(R.id.right_des_write_msg_dialog_button)
        assertFalse("an empty message cannot be sent", send.isEnabled)
        dialog.findViewById<EditText>(R.id.input_des_write_msg_dialog).setText("Navy is fine, thanks")
        assertTrue(send.isEnabled)
        send.performClick()
        waitForText(details, "Navy is fine, thanks")
        // After the guest's message, the conversation waits for the shop again.
        assertEquals("WAITING_FOR_SHOP", backend.conversationState(shirt))

        clickText(details, details.getString(R.string.cancel_reservation))
        dialog = messageDialog(details.getString(R.string.cancel_post_name))
        dialog.findViewById<EditText>(R.id.input_des_write_msg_dialog).setText("Found one elsewhere")
        dialog.findViewById<Button>(R.id.right_des_write_msg_dialog_button).performClick()
        waitForText(details, details.getString(R.string.request_cancelled_by_you))
        assertEquals("GUEST_CANCELED", backend.conversationState(shirt))
        // The backend keeps every message of the conversation in order, from the reservation
        // through to the cancel.
        assertEquals(listOf("GUEST_RESERVE", "SHOP_MESSAGE", "GUEST_MESSAGE", "GUEST_CANCEL"), backend.conversationMessages(shirt).map { it.action })
        // Once cancelled, the details screen stops offering to write.
        assertFalse(texts(details).contains(details.getString(R.string.write_a_message)))
        // Both reservations made at the start still count for the guest, cancelled or not.
        assertEquals(2, backend.conversationIds(guest).size)
    }

    @Test
    fun aReservationIsReadOnceOpenedResolvedOrPickedUp() {
        signedInBefore()
        val shirt = reserve(102, "Size" to "L", "Colour" to "White")
        val headphones = reserve(106, "Colour" to "Silver")
        // The clock moves on a minute between making the reservations and the shop's answers, so
        // the two happen at different times.
        backend.advanceClock(Duration.ofMinutes(1))
        backend.shopAnswers(shirt, "SHOP_CONFIRM", "Ready at the counter")
        backend.shopAnswers(headphones, "SHOP_DECLINE", "Out of stock")

        // a declined reservation is resolved, so read; the confirmed one is new
        val main = openMain()
        idleUntil("one unread reservation") { badge(main) == "1" }
        main.findViewById<View>(R.id.tab_conversations).performClick()
        waitForText(main, main.getString(R.string.canceled_by_store))
        assertTrue(texts(main).any { it.startsWith(main.getString(R.string.ready_for_pickup)) })
        // the declined one, resolved and read, is dimmed and cannot be tapped
        val declined = findView(main.window.decorView) { it is TextView && it.text.toString() == "Noise-cancelling headphones" }!!
        // This walks up from the title's text view to the row with id
        // conversation_list_item_layout. first throws if no ancestor has that id.
        assertFalse(generateSequence(declined) { it.parent as? View }.first { it.id == R.id.conversation_list_item_layout }.isClickable)

        clickText(main, "Linen shirt")
        val details = follow(main)
        waitForText(details, "Ready at the counter")
        details.finish()
        main.findViewById<View>(R.id.tab_home).performClick()
        main.findViewById<View>(R.id.tab_conversations).performClick()
        // Switching tabs away and back reloads the list, and the badge is polled until it clears.
        idleUntil("no unread reservation once opened") { badge(main) == null }

        backend.advanceClock(Duration.ofMinutes(1))
        backend.shopAnswers(shirt, "SHOP_PICKED_UP", "Enjoy your shirt")
        backend.advanceClock(Duration.ofMinutes(1))
        main.findViewById<View>(R.id.tab_home).performClick()
        main.findViewById<View>(R.id.tab_conversations).performClick()
        waitForText(main, main.getString(R.string.picked_up))
        // settle gives a wrong badge time to appear. It would otherwise have no condition to wait
        // on.
        settle(1_500)
        assertEquals("a picked-up item is read whatever the shop wrote last", null, badge(main))
    }

    @Test
    fun signingOutForgetsWhichReservationsWereReadAndHidesThem() {
        signedInBefore()
        val shirt = reserve(102, "Size" to "S", "Colour" to "Navy")
        backend.shopAnswers(shirt, "SHOP_MESSAGE", "Navy arrives on Monday")
        val main = openMain()
        main.findViewById<View>(R.id.tab_conversations).performClick()
        clickText(main, "Linen shirt")
        follow(main).also { waitForText(it, "Navy arrives on Monday") }.finish()
        // Opening the details screen stored the viewed reservation under ViewedReservation.
        // Signing out must empty it.
        assertFalse(SharedPrefs.getString(SharedPrefs.Key.ViewedReservation).isNullOrEmpty())

        main.findViewById<View>(R.id.tab_more).performClick()
        clickText(main, main.getString(R.string.sign_out))
        waitForText(main, main.getString(R.string.sign_in))
        assertTrue(SharedPrefs.getString(SharedPrefs.Key.ViewedReservation).isNullOrEmpty())
        assertEquals(null, badge(main))
        main.findViewById<View>(R.id.tab_conversations).performClick()
        idleUntil("the sign-in offer on the reservations tab") { main.findViewById<View>(R.id.conversations_auth_container).isShown }
        // This gives a late list load time to show the shirt before checking that it is absent.
        settle(1_000)
        assertFalse(texts(main).contains("Linen shirt"))
    }

    /**
     * Sends a reservation with an empty message and the pairs as its options, then blocks for the
     * first emission. The details screen shows the options in the order given, as in "Size: M,
     * Colour: Sand". The !! fails the test if the reply has no id.
     */
    private fun reserve(postId: Int, vararg parameters: Pair<String, String>): Int =
        get<ConsumerApi>(ConsumerApi::class.java).reserveItemPost(ReservePostRequestBody().apply {
            setPostId(postId)
            setMessage("")
            setParameters(mapOf(*parameters))
        }).blockingFirst().id!!

    private fun openMain(): Activity {
        val main = mainScreen()
        return main
    }

    /** The number on the reservations tab, null when it shows none. */
    private fun badge(main: Activity): String? =
        main.findViewById<View>(R.id.tab_conversations).findViewById<TextView>(R.id.notificationsBadgeTextView)?.text?.toString()

    /**
     * getLatestDialog gives only the newest dialog. The check runs again until that dialog is
     * showing and has this title, so a dialog from an earlier step is never returned.
     */
    private fun messageDialog(title: String): Dialog {
        var dialog: Dialog? = null
        idleUntil("the dialog '$title'") {
            dialog = ShadowDialog.getLatestDialog()?.takeIf { d ->
                d.isShowing && d.findViewById<TextView>(R.id.title_write_msg_dialog)?.text?.toString() == title
            }
            dialog != null
        }
        return dialog!!
    }
}
