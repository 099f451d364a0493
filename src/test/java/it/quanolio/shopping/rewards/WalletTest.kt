/*
 * A Robolectric test of the voucher wallet. It books two events through the API so that the
 * backend grants two vouchers. It then shows the wallet button, opens the list and one voucher,
 * and checks that swiping and refusing keeps the voucher while confirming uses it.
 * showWalletButton must run before any wallet text is clicked, because it puts the button in place
 * on the Rewards tab.
 */
package it.quanolio.shopping.rewards

import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.google.android.material.bottomnavigation.BottomNavigationView
import it.quanolio.shopping.AppTest
import it.quanolio.shopping.R
import it.quanolio.shopping.api.quanolio.IQuanolioApi
import it.quanolio.shopping.repository.IGuestRepository
import it.quanolio.shopping.ui.celebration.screen.VoucherSuccessScreenActivity
import it.quanolio.shopping.ui.vouchers.details.VoucherDetailsActivity
import it.quanolio.shopping.ui.vouchers.list.VoucherListActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.koin.java.KoinJavaComponent.get
import org.robolectric.shadows.ShadowDialog

class WalletTest : AppTest() {

    @Test
    fun theWalletListsTheVouchersAndASwipeUsesOne() {
        // signedInBefore() with no arguments signs in the default member and returns that member's
        // backend id, which the voucher checks use.
        val guestId = signedInBefore()
        // the mall gives a voucher for each event the member books
        listOf(301, 302).forEach { get<IQuanolioApi>(IQuanolioApi::class.java).signUpForActivity(it).blockingGet() }
        // Reloads the guest through the repository, blocking, after the bookings and before the
        // main screen opens.
        get<IGuestRepository>(IGuestRepository::class.java).refreshGuest().blockingGet()
        val main = mainScreen()
        main.findViewById<BottomNavigationView>(R.id.event_bottom_navigation).selectedItemId = R.id.tab_rewards
        showWalletButton(main as FragmentActivity)
        clickText(main, "2 vouchers available")
        val list = follow(main)
        assertTrue(list is VoucherListActivity)
        waitForText(list, "Kids' painting workshop")
        clickText(list, "Wine tasting")
        val details = follow(list)
        assertTrue(details is VoucherDetailsActivity)
        waitForText(details, "Your place is booked.")
        // not now: the voucher stays
        swipe(details, R.id.swipe_btn)
        // button2 is the dialog's negative button: the voucher is kept.
        answer("Use this voucher now?", android.R.id.button2)
        // A refusal shows nothing new, so a fixed settle stands in for a wait before the backend
        // is checked for both vouchers.
        settle(500)
        assertEquals(listOf("Kids' painting workshop", "Wine tasting"), backend.vouchers(guestId))
        swipe(details, R.id.swipe_btn)
        answer("Use this voucher now?", android.R.id.button1)
        val success = follow(details)
        assertTrue(success is VoucherSuccessScreenActivity)
        waitForText(success, "Voucher used")
        waitForText(success, "Wine tasting: show this screen to the staff.")
        // Only the voucher that was used is removed; the other stays in the backend.
        assertEquals(listOf("Kids' painting workshop"), backend.vouchers(guestId))
    }

    /**
     * This flavour leaves the wallet out of the Rewards tab (shouldShowWallet is false): the wallet button is put where
     * LoyaltyFragment puts it for a flavour that shows it.
     */
    private fun showWalletButton(main: FragmentActivity) {
        // Waits until the Rewards tab has inflated the view that holds wallet_container.
        idleUntil("the Rewards tab") { main.findViewById<View>(R.id.wallet_container) != null }
        // Looks one level down, in the child fragments of each top-level fragment, for the one
        // whose view has the container. `first` throws if none has it.
        val loyalty = main.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }.first { it.view?.findViewById<View>(R.id.wallet_container) != null }
        loyalty.requireView().findViewById<View>(R.id.wallet_container).visibility = View.VISIBLE
        // The fragment is created by reflection from its class name, through its no-argument
        // constructor.
        val button = Class.forName("it.quanolio.shopping.ui.rewards.wallet.WalletButtonFragment").getDeclaredConstructor().newInstance() as Fragment
        // commitNow attaches the button at once, so its text can be clicked on the next step
        // without any further idling.
        loyalty.childFragmentManager.beginTransaction().replace(R.id.wallet_container, button).commitNow()
    }


    /** Presses [buttonId] of the dialog that asks [question]. */
    private fun answer(question: String, buttonId: Int) {
        idleUntil("'$question'") {
            // The message is compared exactly, not as a substring, so only the dialog asking this
            // question matches.
            ShadowDialog.getLatestDialog()?.let { it.isShowing && it.findViewById<TextView>(android.R.id.message)?.text == question } == true
        }
        ShadowDialog.getLatestDialog().findViewById<View>(buttonId).performClick()
    }
}
