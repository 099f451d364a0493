/*
 * Tests the profile settings screen, reached from the More tab; openProfileSettings waits for the
 * change-password row before returning. Saving taps the save menu item through the activity's
 * shadow. Dialogs are found by title, but only on the latest dialog shown. Results are checked on
 * the backend: the guest ids, the request log and real logins through IQuanolioApi.
 */
package it.quanolio.shopping.more

import android.app.Activity
import android.app.Dialog
import android.content.DialogInterface
import android.content.Intent
import android.view.View
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.SwitchCompat
import it.quanolio.shopping.AppTest
import it.quanolio.shopping.R
import it.quanolio.shopping.api.model.auth.EmailLoginBundle
import it.quanolio.shopping.api.quanolio.IQuanolioApi
import it.quanolio.shopping.auth.AuthFacade
import it.quanolio.shopping.repository.IGuestRepository
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.koin.java.KoinJavaComponent.get
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

class ProfileSettingsTest : AppTest() {

    @Test
    fun theMemberChangesEmailAndPasswordInTheProfileSettings() {
        val guest = signedInBefore()
        val main = openProfileSettings()
        val email = main.findViewById<EditText>(R.id.edit_text_email)
        // The field starts filled with the signed-in member's email.
        assertEquals("giulia@example.com", email.text.toString())

        email.setText("giulia.rossi@example")
        save(main)
        waitForText(main, main.getString(R.string.invalid_email))
        // A rejected address shows the error and sends no PUT to guests/me.
        assertEquals(0, emailUpdates())

        email.setText("giulia.rossi@example.com")
        save(main)
        waitForText(main, main.getString(R.string.profile_updated))
        // The new address maps to the same guest id, so the email was changed and no new account
        // was made.
        assertEquals(guest, backend.guestId("giulia.rossi@example.com"))

        clickText(main, main.getString(R.string.change_your_password))
        // The password form opens inside the same activity, so the test polls until its field
        // exists.
        idleUntil("the password screen") { main.findViewById<View>(R.id.edit_text_password) != null }
        main.findViewById<EditText>(R.id.edit_text_password).setText("new-pass-2026")
        main.findViewById<EditText>(R.id.edit_text_password_repeat).setText("new-pass-2027")
        save(main)
        // Repeat fields that differ show the mismatch error and keep the form open.
        waitForText(main, main.getString(R.string.should_match))
        main.findViewById<EditText>(R.id.edit_text_password_repeat).setText("new-pass-2026")
        save(main)
        // Saving is asynchronous, so a login with the new password is retried until it succeeds.
        idleUntil("the new password accepted") { signsIn("giulia.rossi@example.com", "new-pass-2026") }
        // The old password no longer logs in.
        assertFalse(signsIn("giulia.rossi@example.com", "giulia-pass"))
    }

    @Test
    fun theMemberAsksForADataArchiveByMailAndDeletesTheProfile() {
        val guest = signedInBefore()
        val main = openProfileSettings()

        clickText(main, main.getString(R.string.request_archive))
        button(dialog(main.getString(R.string.request_archive_dialog_title)), DialogInterface.BUTTON_POSITIVE).performClick()
        var mail: Intent? = null
        idleUntil("the mail app asked") { shadowOf(main).nextStartedActivity?.also { mail = it } != null }
        assertEquals(Intent.ACTION_CHOOSER, mail!!.action)
        val sendTo = mail!!.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        // The archive mail is a bare mailto: with no recipient, and its subject names the mall.
        assertEquals("mailto:", sendTo.dataString)
        assertTrue(sendTo.getStringExtra(Intent.EXTRA_SUBJECT)!!.contains("Centro Ponte Verde"))

        clickText(main, main.getString(R.string.delete_my_profile))
        val delete = dialog(main.getString(R.string.delete_profile_dialog_title))
        val confirm = button(delete, DialogInterface.BUTTON_POSITIVE)
        val typed = delete.findViewById<EditText>(R.id.edit_text)!!
        typed.setText("delete me")
        // The button is enabled only for R.string.delete in lower case; any other typed text
        // leaves it disabled.
        assertFalse("only the word asked for enables the button", confirm.isEnabled)
        typed.setText(main.getString(R.string.delete).lowercase())
        assertTrue(confirm.isEnabled)
        confirm.performClick()
        val deleted = dialog(main.getString(R.string.delete_profile_confirmation))
        // The profile is already gone from the backend before the confirmation's button is tapped.
        assertFalse(guest in backend.guestIds)
        button(deleted, DialogInterface.BUTTON_POSITIVE).performClick()
        // That button ends the session.
        idleUntil("signed out") { !AuthFacade.isLoggedIn() }
    }

    @Test
    fun theMemberAllowsDataSharingAndAFailedChangePutsTheSwitchBack() {
        signedInBefore()
        val main = openProfileSettings()
        clickText(main, main.getString(R.string.allow_third_party_title))
        waitForText(main, main.getString(R.string.allow_third_party_button))
        val toggle = main.findViewById<SwitchCompat>(R.id.toggle)
        // Data sharing starts off.
        assertFalse(toggle.isChecked)
        toggle.performClick()
        waitForText(main, main.getString(R.string.profile_updated))
        val guests = get<IGuestRepository>(IGuestRepository::class.java)
        // refreshGuest fetches the guest again, so this checks the stored value rather than the
        // switch.
        assertTrue(guests.refreshGuest().blockingGet().allowThirdPartyData)

        // The next guests/me request fails, so the attempt to turn sharing off fails. The switch
        // returns to on, and the stored value stays true.
        backend.failNext(500, 1, "guests/me")
        toggle.performClick()
        idleUntil("the switch back on") { toggle.isChecked }
        assertTrue(guests.refreshGuest().blockingGet().allowThirdPartyData)
    }

    private fun openProfileSettings(): Activity {
        val main = mainScreen()
        main.findViewById<View>(R.id.tab_more).performClick()
        clickText(main, main.getString(R.string.profile_settings))
        waitForText(main, main.getString(R.string.change_your_password))
        return main
    }

    /**
     * Counts only PUT requests whose path ends in /guests/me.
     */
    private fun emailUpdates() = backend.requests.count { it.startsWith("PUT") && it.endsWith("/guests/me") }

    private fun save(main: Activity) {
        // Taps the save item by id, as a toolbar tap would.
        shadowOf(main).clickMenuItem(R.id.menu_save)
        settle(100)
    }

    private fun signsIn(email: String, password: String) =
        runCatching { get<IQuanolioApi>(IQuanolioApi::class.java).loginEmail(EmailLoginBundle(email, password, "")).blockingGet() }.isSuccess

    private fun dialog(title: String): Dialog {
        var dialog: Dialog? = null
        idleUntil("the dialog '$title'") {
            // Only the latest dialog is checked, and it must be showing and contain the title.
            dialog = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing && screenTexts(it).contains(title) }
            dialog != null
        }
        return dialog!!
    }

    private fun screenTexts(dialog: Dialog): List<String> {
        val out = mutableListOf<String>()
        fun collect(v: View) {
            // Only a TextView's own visibility is checked; it is not skipped when a parent is
            // hidden.
            if (v is android.widget.TextView && v.visibility == View.VISIBLE) out += v.text.toString()
            if (v is android.view.ViewGroup) (0 until v.childCount).forEach { collect(v.getChildAt(it)) }
        }
        collect(dialog.window!!.decorView)
        return out
    }

    /**
     * The cast throws if the dialog is not an AlertDialog.
     */
    private fun button(dialog: Dialog, which: Int) = (dialog as AlertDialog).getButton(which)
}
