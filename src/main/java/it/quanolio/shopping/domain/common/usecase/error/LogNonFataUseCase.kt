/*
 * Forwards each message to Sentry as a captured message event.
 */
package it.quanolio.shopping.domain.common.usecase.error

import io.sentry.Sentry

class LogNonFataUseCase : ILogNonFataUseCase {
    override fun invoke(message: String) {
        Sentry.captureMessage(message)
    }
}
