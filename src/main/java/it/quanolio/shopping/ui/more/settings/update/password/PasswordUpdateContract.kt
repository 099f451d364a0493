/*
 * Declares the roles of the password-change screen. The view publishes input events and shows or
 * clears an error for each field. The interactor checks both inputs, logs the save, and sends the
 * new password, returning a Single with the updated guest. Routing handles back navigation. Module
 * supplies the interactor and routing to whoever builds the screen.
 */
package it.quanolio.shopping.ui.more.settings.update.password

import com.mateuszkoslacz.moviper.iface.interactor.ViperRxInteractor
import io.reactivex.Single
import io.reactivex.subjects.PublishSubject

import it.quanolio.shopping.api.model.guest.Guest
import it.quanolio.shopping.ui.base.BaseModule
import android.app.Activity
import it.quanolio.shopping.ui.more.settings.update.BackHandlingRouting
import it.quanolio.shopping.ui.more.settings.update.UpdateView

interface PasswordUpdateContract {

    interface View : UpdateView {
        /**
         * This is a hot subject, so events sent before a subscriber attaches are not replayed to
         * it.
         */
        val uiEvents: PublishSubject<PasswordUiEvent>
        fun showInputError(fieldKey: PasswordFieldKey)
        fun hideInputError(fieldKey: PasswordFieldKey)
        fun clearInputFields()
    }

    interface Interactor : ViperRxInteractor {
        fun logSavedPassword()
        fun isPasswordValid(password: String?): Boolean
        fun isPasswordRepeatValid(password: String?, repeat: String?): Boolean
        fun updatePassword(newPassword: String): Single<Guest>
    }

    interface Routing : BackHandlingRouting<Activity>

    class Module {
        // Falls back to the default implementations unless others have been set on the module
        companion object : BaseModule<Interactor, Routing>() {
            override fun routing() = routing ?: PasswordUpdateRouting()
            override fun interactor() = interactor ?: PasswordUpdateInteractor()
        }
    }
}
