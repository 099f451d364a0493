/*
 * Builds a mailto ACTION_SENDTO intent so that only mail apps match, and starts it through a
 * chooser titled with the subject.
 */
package it.quanolio.shopping.util

import android.content.Context
import android.content.Intent
import android.net.Uri

import it.quanolio.shopping.repository.IOrganizationRepository

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/** Opens the user's mail app with a message to the mall's support address. */
object EmailIntent : KoinComponent {
    private val organizationRepository: IOrganizationRepository by inject()

    @JvmStatic
    fun dispatchMailIntent(context: Context, subject: String, body: String) {
        val intent = Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:")).apply {
            // With no organization or no support email, the mail opens with no recipient filled
            // in.
            organizationRepository.getOrganization()?.supportEmail?.let { putExtra(Intent.EXTRA_EMAIL, arrayOf(it)) }
            putExtra(Intent.EXTRA_SUBJECT, subject)
            putExtra(Intent.EXTRA_TEXT, body)
        }
        context.startActivity(Intent.createChooser(intent, subject))
    }
}
