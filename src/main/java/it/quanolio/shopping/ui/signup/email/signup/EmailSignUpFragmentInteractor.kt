/*
 * Fulfils the sign-up interactor by passing calls to guest and organization repositories that Koin
 * injects lazily, and by checking emails against Android's built-in address pattern.
 */
package it.quanolio.shopping.ui.signup.email.signup

import android.util.Patterns

import io.reactivex.Single

import it.quanolio.shopping.api.model.auth.SignUpCredentials
import it.quanolio.shopping.api.model.guest.Guest
import it.quanolio.shopping.repository.IGuestRepository
import it.quanolio.shopping.repository.IOrganizationRepository
import it.quanolio.shopping.sdk.models.Organization

import com.mateuszkoslacz.moviper.base.interactor.BaseRxInteractor
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class EmailSignUpFragmentInteractor : BaseRxInteractor(), EmailSignUpFragmentContract.Interactor, KoinComponent {

    private val organizationRepository: IOrganizationRepository by inject()
    private val guestRepository: IGuestRepository by inject()

    override fun createGuest(credentials: SignUpCredentials): Single<Guest> =
        guestRepository.createGuest(credentials)

    override fun getOrganization(): Organization =
        organizationRepository.getOrganization()!!

    override fun verifyEmailPatter(email: String?): Boolean =
        Patterns.EMAIL_ADDRESS.matcher(email).matches()
}
