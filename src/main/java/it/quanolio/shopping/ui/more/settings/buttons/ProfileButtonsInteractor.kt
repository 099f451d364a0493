/*
 * Backs the profile settings buttons with data and actions from injected services, which Koin
 * resolves lazily on first use. It reads the organization and local guest from repositories, hands
 * sign-out to the auth adapter, and returns API calls for deletion, archive requests and the
 * remote deletion text as Rx types without subscribing. Mode flags come from the app strategies
 * factory, and each log method emits one simple analytics event.
 */
package it.quanolio.shopping.ui.more.settings.buttons

import com.mateuszkoslacz.moviper.base.interactor.BaseRxInteractor
import io.reactivex.Completable
import io.reactivex.Single

import it.quanolio.shopping.QuanolioApplication
import it.quanolio.shopping.R
import it.quanolio.shopping.api.quanolio.ConsumerApi
import it.quanolio.shopping.api.quanolio.IQuanolioApi
import it.quanolio.shopping.auth.IAuthFacadeAdapter
import it.quanolio.shopping.domain.common.usecase.IGetStringUseCase
import it.quanolio.shopping.factory.AppStrategiesFactory
import it.quanolio.shopping.factory.strategies.RequestDataArchiveMode
import it.quanolio.shopping.repository.IGuestRepository
import it.quanolio.shopping.repository.IOrganizationRepository
import it.quanolio.shopping.util.FBUtills
import it.quanolio.shopping.util.events.AnalyticsEvent
import it.quanolio.shopping.util.events.model.Events

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class ProfileButtonsInteractor : BaseRxInteractor(), ProfileButtonsContract.Interactor, KoinComponent {

    private val api: IQuanolioApi by inject()
    private val authFacadeAdapter: IAuthFacadeAdapter by inject()
    private val getString: IGetStringUseCase by inject()
    private val organizationRepository: IOrganizationRepository by inject()
    private val consumerApi: ConsumerApi by inject()
    private val guestRepo: IGuestRepository by inject()

    override fun getOrgName(): String {
        val organization = organizationRepository.getOrganization()
        // When no organization is stored, this app name is returned.
        var string: String = QuanolioApplication.appContext.getString(R.string.app_name)
        // The organization's own name takes precedence over the app name
        if (organization != null) {
            string = organization.name
        }
        return string
    }

    override fun signOut() {
        // The block passed to the adapter resets the Facebook profile image; the adapter decides
        // when it runs.
        authFacadeAdapter.logOutAndRestart {
            FBUtills.resetFacebookProfileImage()
        }
    }

    /**
     * The Completable is returned as is, so the caller subscribes and handles any error.
     */
    override fun deleteProfile(): Completable = api.deleteGuest()

    override fun getConfirmationString(): String = getString(R.string.delete)

    /**
     * Gives an empty string when there is no local guest or it has no email, so callers never get
     * null.
     */
    override fun getUserEmail() = guestRepo.getLocalGuest()?.email.orEmpty()

    override fun getDataArchiveRequestMode(): RequestDataArchiveMode {
        return AppStrategiesFactory.instance.profileSettings.dataArchiveMode
    }

    override fun logDeleteProfileClicked() {
        Events.simpleEvent(AnalyticsEvent.TypeEnum.CLICKED_DELETE_PROFILE)
    }
    override fun logRequestArchiveClicked() {
        Events.simpleEvent(AnalyticsEvent.TypeEnum.CLICKED_REQUEST_ARCHIVE)
    }
    override fun logRequestArchiveSend() {
        Events.simpleEvent(AnalyticsEvent.TypeEnum.CLICKED_REQUEST_ARCHIVE_SEND)
    }

    /**
     * This is read again on each access rather than cached.
     */
    override val shouldLoadDeletionText: Boolean get() {
        return AppStrategiesFactory.instance.profileSettings.loadDeletionText
    }

    /**
     * Only the text field of the response is passed on, and API errors reach the subscriber.
     */
    override fun getProfileDeleteDialogMessageRemote(): Single<String> = consumerApi.profileDeleteText.map { it.text }

    override fun requestAutoProfileArchive(): Single<Unit> = consumerApi.profileArchive()
}
