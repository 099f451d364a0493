/*
 * Shows the first privacy consent dialog. The dialog is built once, at construction, from the
 * organization's consent text and the app-wide consent strategy; each call to show then adds three
 * actions to it. Accepting writes the data-sharing and newsletter choices to storage, closes the
 * dialog and only then runs the caller's callback. The other two actions log an analytics click
 * and open the organization's policy or terms page in WebActivity. The organization is read from
 * the repository when the dialog is built and again on each link click.
 */
package it.quanolio.shopping.ui.dialogs.privacy

import android.content.Context
import android.content.Intent

import it.quanolio.shopping.R
import it.quanolio.shopping.factory.AppStrategiesFactory
import it.quanolio.shopping.factory.strategies.ConsentDialogStrategy
import it.quanolio.shopping.manager.storage.IStorageManager
import it.quanolio.shopping.repository.IOrganizationRepository
import it.quanolio.shopping.ui.more.WebActivity
import it.quanolio.shopping.util.getFormattedConsentDialogString
import it.quanolio.shopping.util.events.AnalyticsEvent
import it.quanolio.shopping.util.events.IEventsLogger

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class TermsDialogDelegate(
    val context: Context
) : ITermsDialogDelegate, KoinComponent {

    private val organizationRepository: IOrganizationRepository by inject()
    private val eventLogger: IEventsLogger by inject()
    private val storageManager: IStorageManager by inject()

    /**
     * This must stay below the injected properties. Its initializer calls getConsentTerms, which
     * reads organizationRepository, and a delegate declared later would not yet be initialized. A
     * missing organization gives an empty message.
     */
    private val consentDialog = ConsentDialog(
        context,
        Config(
            title = context.getString(R.string.privacy_title),
            message = getConsentTerms(),
            strategy = AppStrategiesFactory.instance.consentDialogStrategy,
        )
    )

    /**
     * Logs the click first, then launches WebActivity with the title as a string resource id and
     * the url as given, which may be empty.
     */
    private fun onClickOpenUrl(
        context: Context,
        type: AnalyticsEvent.TypeEnum,
        url: String?,
        titleId: Int
    ) {
        eventLogger.logClickEvent(type)
        val more = Intent(context, WebActivity::class.java).apply {
            putExtra("more_page_option_web_title", titleId)
            putExtra("more_page_option_web_url", url)
        }
        context.startActivity(more)
    }

    override fun show(onAccept: () -> Unit) {
        consentDialog.add(
            *arrayOf(
                Action(
                    context.getString(R.string.privacy_accept)
                ) {
                    // A null strategy, or any data-sharing mode other than OptIn, lands in the
                    // false branch, so only an explicit OptIn strategy stores the user's choice
                    // from the dialog.
                    when (consentDialog.config.strategy?.dataSharing is ConsentDialogStrategy.DataSharing.OptIn) {
                        true -> storageManager.saveBoolean(
                            "OPT_IN_PREF",
                            consentDialog.dataSharing
                        )
                        // always "opt-in" unless the strategy
                        // asks for an explicit opt-in
                        false -> storageManager.saveBoolean(
                            "OPT_IN_PREF",
                            true
                        )
                    }
                    storageManager.saveBoolean(
                        "NEWSLETTER_CONSENT",
                        consentDialog.newsLetter
                    )
                    // The preferences are written before the callback runs, so onAccept already
                    // sees the saved consent.
                    this.dismiss()
                    onAccept()
                },
                Action(
                    context.getString(R.string.privacy_policy),
                ) {
                    val organization = organizationRepository.getOrganization()
                    onClickOpenUrl(
                        context,
                        AnalyticsEvent.TypeEnum.CLICKED_READ_PRIVACY_LEGAL,
                        organization?.consentUrl ?: "",
                        R.string.privacy_policy
                    )
                },
                Action(
                    context.getString(R.string.terms_of_service)
                ) {
                    val organization = organizationRepository.getOrganization()
                    onClickOpenUrl(
                        context,
                        AnalyticsEvent.TypeEnum.CLICKED_TOS,
                        organization?.tosUrl ?: "",
                        R.string.terms_of_service
                    )
                }
            )
        )
        consentDialog.show()
    }

    private fun getConsentTerms(): String {
        return organizationRepository.getOrganization()?.getFormattedConsentDialogString() ?: ""
    }

    override fun dismiss() {
        consentDialog.dismiss()
    }
}
