/*
 * Converts a failed demographics update into view feedback. The throwable becomes a NetworkError.
 * Validation errors scroll the view to the first reported field. Any other error shows its message
 * with a close label.
 */
package it.quanolio.shopping.ui.demographics.view.activity

import it.quanolio.shopping.api.errors.NetworkError
import it.quanolio.shopping.api.errors.getNetworkError
import it.quanolio.shopping.api.model.demographics.isRequired
import it.quanolio.shopping.util.L10n

internal class HandleDemographicsUpdateErrorHandler(private val presenter: DemographicsPresenter) : (Throwable)->Unit {

    override fun invoke(e: Throwable) {
        val networkError: NetworkError = e.getNetworkError()

        when(val custom = networkError.custom){
            /* Validation errors scroll to the first reported field; any other error is shown. */
            is NetworkError.Custom.Validation -> {
                // An empty field list yields an empty key.
                presenter.view?.scrollToKey(custom.fields.firstOrNull() ?: "")
            }

            else -> {
                // With at least one required current field the label is cancel; with none, or no
                // fields at all, it is close without saving.
                presenter.view?.showError(networkError.message,

                    presenter.currentDynamicFields.any { it.isRequired }
                        .takeIf{ it }
                        ?.let{ _ -> L10n(it.quanolio.shopping.R.string.cancel) }
                        ?: L10n(it.quanolio.shopping.R.string.dirty_profile_settings_close_without_saving)
                )
            }
        }
    }
}
