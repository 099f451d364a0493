package it.quanolio.shopping.ui.more.settings.buttons

import android.app.Activity
import com.mateuszkoslacz.moviper.base.routing.a_2
import it.quanolio.shopping.R
import it.quanolio.shopping.factory.AppStrategiesFactory
import it.quanolio.shopping.main.MainActivity
import it.quanolio.shopping.ui.more.settings.update.data.DataSharingFragment
import it.quanolio.shopping.ui.more.settings.update.password.PasswordUpdateFragment
import it.quanolio.shopping.util.EmailIntent

class ProfileButtonsRouting : a_2<Activity>(), ProfileButtonsContract.Routing, t9.a_2 {

    override fun goToChangeEmail() {
        (relatedContext as? MainActivity)?.apply {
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
