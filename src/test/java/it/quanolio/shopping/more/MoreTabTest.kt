/*
 * Signs a member in, opens the More tab and checks that the member's rows are listed and Sign in
 * is not. Signing out replaces them with Sign in, ends the login in AuthFacade and sends a logout
 * request to the backend.
 */
package it.quanolio.shopping.more

import android.view.View
import it.quanolio.shopping.AppTest
import it.quanolio.shopping.R
import it.quanolio.shopping.auth.AuthFacade
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class MoreTabTest : AppTest() {

    @Test
    fun theMoreTabListsTheMembersItemsAndSignsOut() {
        signedInBefore("giulia@example.com", "giulia-pass")
        val main = mainScreen()
        main.findViewById<View>(R.id.tab_more).performClick() // the bottom bar labels only the selected tab
        // Each label is waited for, since the tab fills in after the click.
        listOf(R.string.scan_qr_code, R.string.profile_settings, R.string.privacy_policy, R.string.support_dialog_title, R.string.sign_out)
            .forEach { waitForText(main, main.getString(it)) }
        assertFalse(texts(main).contains(main.getString(R.string.sign_in)))

        clickText(main, main.getString(R.string.sign_out))
        waitForText(main, main.getString(R.string.sign_in))
        assertFalse(AuthFacade.isLoggedIn())
        assertFalse(texts(main).contains(main.getString(R.string.sign_out)))
        assertFalse(texts(main).contains(main.getString(R.string.profile_settings)))
        // The logout is found by a part of the request path in the backend log.
        assertTrue(backend.requests.any { it.contains("sessions/logout") })
    }
}
