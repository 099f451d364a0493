/*
 * Shows a dialog asking the user to accept updated terms, using fixed title and message text
 * rather than organization data. Accept closes the dialog and reports consent to the backend in
 * the background. Read opens the organization's consent page, and decline logs the user out and
 * restarts. None of the actions waits for a result, so the dialog closes before the consent
 * request completes.
 */
package it.quanolio.shopping.ui.dialogs.privacy

import android.content.Context
import android.content.Intent

import it.quanolio.shopping.R
import it.quanolio.shopping.api.quanolio.ConsumerApi
import it.quanolio.shopping.auth.IAuthFacadeAdapter
import it.quanolio.shopping.repository.IOrganizationRepository
import it.quanolio.shopping.ui.more.WebActivity
import it.quanolio.shopping.util.subscribeSafe
import it.quanolio.shopping.util.events.AnalyticsEvent
import it.quanolio.shopping.util.events.IEventsLogger

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import io.reactivex.schedulers.Schedulers

class UpdatedTermsDialogDelegate(val context: Context) : IUpdatedTermsDialogDelegate,
    KoinComponent {

    private val consentDialog: IConsentDialog = ConsentDialog(
        context,
        Config(
            title = context.getString(R.string.eula_dialog_title),
            message = context.getString(R.string.eula_dialog_message),
            false,
        )
    )

    private val organizationRepository: IOrganizationRepository by inject()
    private val eventLogger: IEventsLogger by inject()
    private val consumerApi: ConsumerApi by inject()
    private val authFacadeAdapter: IAuthFacadeAdapter by inject()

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

    override fun show() {
        consentDialog.add(
            *arrayOf(
                Action(
                    context.getString(R.string.eula_dialog_accept)
                ) {
                    dismiss()
                    // The request runs on the io scheduler and retries once on error, so at most
                    // two requests are made; the action returns at once without waiting.
                    consumerApi.sendConsent()
                        .subscribeOn(Schedulers.io())
                        .retry(1)
                        .subscribeSafe()
                },
                Action(
                    context.getString(R.string.eula_dialog_read)
                ) {
                    // The consent page is titled with the privacy policy string, and a missing
                    // organization passes an empty url.
                    onClickOpenUrl(
                        context,
                        AnalyticsEvent.TypeEnum.CLICKED_READ_PRIVACY_LEGAL,
                        organizationRepository.getOrganization()?.consentUrl ?: "",
                        R.string.privacy_policy
                    )
                },
                Action(
                    context.getString(R.string.eula_dialog_decline)
                ) {
                    // Declining neither calls dismiss nor stores anything; it hands straight over
                    // to the logout and restart.
                    authFacadeAdapter.logOutAndRestart()
                }
            )
        )
        consentDialog.show()
    }

    override fun dismiss() {
        consentDialog.dismiss()
    }
}
