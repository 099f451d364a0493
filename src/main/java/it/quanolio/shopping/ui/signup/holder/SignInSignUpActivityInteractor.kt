/*
 * Implements the sign-in/sign-up interactor using organization and demographics repositories that
 * Koin injects. The organization is read from its repository on every access. The demographics are
 * reduced to a single Boolean, and the login is reported as an analytics event.
 */
package it.quanolio.shopping.ui.signup.holder

import androidx.compose.runtime.internal.StabilityInferred

import com.mateuszkoslacz.moviper.base.interactor.BaseRxInteractor
import io.reactivex.Single

import it.quanolio.shopping.repository.IDemographicsRepository
import it.quanolio.shopping.repository.IOrganizationRepository
import it.quanolio.shopping.sdk.models.Organization
import it.quanolio.shopping.util.events.AnalyticsEvent
import it.quanolio.shopping.util.events.model.Events

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * Account activity interactor.
 */
@StabilityInferred(parameters = 0)
class SignInSignUpActivityInteractor : BaseRxInteractor(), SignInSignUpActivityContract.Interactor, KoinComponent {

    /**
     * inject() resolves each repository lazily, on first use.
     */
    private val organizationRepository: IOrganizationRepository by inject()
    private val demographicsRepository: IDemographicsRepository by inject()

    /**
     * The !! throws a NullPointerException when getOrganization() returns null.
     */
    override val organization: Organization
        get() = organizationRepository.getOrganization()!!

    // True when any dynamic demographic field has no value yet
    override fun checkDemographics(): Single<Boolean> =
        demographicsRepository.getDynamicDemographics()
            .map { it.map { d -> d.value } }
            .map { it.any { e -> e == null } }

    /**
     * Uses an expression body, so it returns whatever Events.simpleEvent returns.
     */
    override fun logLoggedIn() =
        Events.simpleEvent(AnalyticsEvent.TypeEnum.LOGGED_IN)
}
