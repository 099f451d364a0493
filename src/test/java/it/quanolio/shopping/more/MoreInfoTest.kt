/*
 * Walks the More tab's information rows. The points explainer opens PointsRewardsInfoActivity.
 * Terms and privacy each open a WebActivity at a backend page. Support asks for a mail app. Each
 * row is tapped on main again after the previous screen opened. The support dialog's positive
 * button makes main start a chooser, which wraps a SENDTO intent.
 */
package it.quanolio.shopping.more

import android.content.Intent
import android.view.View
import androidx.appcompat.app.AlertDialog
import it.quanolio.shopping.AppTest
import it.quanolio.shopping.R
import it.quanolio.shopping.ui.home.check_in.info_list.PointsRewardsInfoActivity
import it.quanolio.shopping.ui.more.WebActivity
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

class MoreInfoTest : AppTest() {

    @Test
    fun theMoreTabExplainsPointsShowsTermsAndPrivacyAndWritesToSupport() {
        signedInBefore()
        val main = mainScreen()
        main.findViewById<View>(R.id.tab_more).performClick()

        waitForText(main, "What are ")
        // Only the label's start is fixed here; the full label is read back from the screen and
        // passed to clickText.
        clickText(main, texts(main).first { it.startsWith("What are ") })
        assertTrue(follow(main) is PointsRewardsInfoActivity)

        // Maps each title resource to its page path. The opened WebActivity shows the same title,
        // and its URL ends at that page on the backend.
        mapOf(R.string.terms_of_service to "terms", R.string.privacy_policy to "privacy").forEach { (title, page) ->
            clickText(main, main.getString(title))
            val web = follow(main)
            assertTrue(web is WebActivity)
            waitForText(web, main.getString(title))
            assertTrue(web.intent.getStringExtra(WebActivity.EXTRA_URL)!!.endsWith(":${backend.port}/pages/$page"))
        }

        clickText(main, main.getString(R.string.support_dialog_title))
        var dialog: AlertDialog? = null
        // Polls the latest dialog until it is an AlertDialog that is showing.
        idleUntil("the support dialog") { dialog = ShadowDialog.getLatestDialog() as? AlertDialog; dialog?.isShowing == true }
        dialog!!.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        var chooser: Intent? = null
        // nextStartedActivity removes the intent it returns, so it is kept as soon as one appears.
        idleUntil("the mail app asked") { shadowOf(main).nextStartedActivity?.also { chooser = it } != null }
        assertEquals(Intent.ACTION_CHOOSER, chooser!!.action)
        val mail = chooser!!.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SENDTO, mail.action)
        // The wrapped mail goes to exactly one recipient, the support address.
        assertArrayEquals(arrayOf("support@centro-ponteverde.example"), mail.getStringArrayExtra(Intent.EXTRA_EMAIL))
    }
}
