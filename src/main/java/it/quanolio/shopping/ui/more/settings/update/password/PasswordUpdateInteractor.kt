/*
 * Checks the new password, records an analytics event when it is saved, and sends it to the
 * Koin-injected API as a single-entry property map.
 */
package it.quanolio.shopping.ui.more.settings.update.password

import com.mateuszkoslacz.moviper.base.interactor.BaseRxInteractor
import it.quanolio.shopping.api.quanolio.IQuanolioApi
import it.quanolio.shopping.util.events.model.Events

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class PasswordUpdateInteractor :
    BaseRxInteractor(),
    PasswordUpdateContract.Interactor,
    KoinComponent {

    private val api: IQuanolioApi by inject()

    override fun logSavedPassword() = Events.savedProfile("password")

    /**
     * Null or blank input fails; for example "abc12345" (8 characters) passes and "abc1234" fails.
     */
    override fun isPasswordValid(password: String?) = password != null && !password.isBlank() && password.length >= 8

    /**
     * This is plain equality, so two nulls count as a match.
     */
    override fun isPasswordRepeatValid(password: String?, repeat: String?) = repeat == password

    override fun updatePassword(newPassword: String) =
        api.updateGuestProperties(mapOf("password" to newPassword))
}
