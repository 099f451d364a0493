/*
 * Turns profile button actions into navigation. The change-email, change-password and data-sharing
 * methods push a fragment onto the back stack only when the related context is a MainActivity, and
 * do nothing otherwise. The archive request works with any context and opens an email intent whose
 * subject is formatted with the organisation name.
 */
package it.quanolio.shopping.ui.more.settings.buttons

import android.app.Activity
import com.mateuszkoslacz.moviper.base.routing.BaseRxRouting
import it.quanolio.shopping.R
import it.quanolio.shopping.factory.AppStrategiesFactory
import it.quanolio.shopping.main.MainActivity
import it.quanolio.shopping.ui.more.settings.update.data.DataSharingFragment
import it.quanolio.shopping.ui.more.settings.update.password.PasswordUpdateFragment
import it.quanolio.shopping.util.EmailIntent
import org.koin.core.component.KoinComponent

class ProfileButtonsRouting : BaseRxRouting<Activity>(), ProfileButtonsContract.Routing, KoinComponent {

    override fun goToChangeEmail() {
        (relatedContext as? MainActivity)?.apply {
            // This is null when no custom change-email strategy or fragment factory is configured,
            // and that null is still passed to addFragmentToBackStack.
            val fragment = AppStrategiesFactory.instance.profileSettings.customChangeEmail
                ?.createFragment?.invoke()

            addFragmentToBackStack(fragment)
        }
    }

    override fun goToChangePassword() {
        (relatedContext as? MainActivity)?.apply {
            addFragmentToBackStack(PasswordUpdateFragment())
        }
    }

    override fun goToDataSharing() {
        (relatedContext as? MainActivity)?.apply {
            addFragmentToBackStack(DataSharingFragment())
        }
    }

    override fun goToRequestArchive(orgName: String) {
        relatedContext?.apply {
            EmailIntent.dispatchMailIntent(
                this,
                getString(R.string.request_archive_mail_subject).format(orgName),
                getString(R.string.request_archive_mail_body)
            )
        }
    }
}
