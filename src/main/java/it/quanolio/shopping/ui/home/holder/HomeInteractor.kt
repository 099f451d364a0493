/*
 * Answers the home presenter's questions about login state and whether the new home tab tour was
 * shown, and starts a fetch of action triggers. The tour flag is a boolean in the injected storage
 * manager, written true by setHasSeenNewHomeTabOnboarding and read back by
 * hasShownNewHomeTabOnboarding under the same key.
 */
package it.quanolio.shopping.ui.home.holder

import com.mateuszkoslacz.moviper.base.interactor.BaseRxInteractor
import it.quanolio.shopping.auth.AuthFacade
import it.quanolio.shopping.manager.storage.IStorageManager
import it.quanolio.shopping.repository.IActionTriggersRepository
import it.quanolio.shopping.util.SharedPrefs
import it.quanolio.shopping.util.subscribeSafe
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class HomeInteractor : BaseRxInteractor(), HomeContract.Interactor, KoinComponent {
    private val storageManager: IStorageManager by inject()
    private val actionTriggersRepository : IActionTriggersRepository by inject()

    override fun hasShownNewHomeTabOnboarding(): Boolean {
        return storageManager.getBoolean(
            SharedPrefs.Key.NEW_HOME_TAB_TOUR.value
        )
    }

    override fun isUserLoggedIn(): Boolean {
        return AuthFacade.isLoggedIn()
    }

    override fun preloadActions() {
        // The emitted result is discarded here; the call only starts the repository request.
        actionTriggersRepository.getActionTriggers().subscribeSafe()
    }

    override fun setHasSeenNewHomeTabOnboarding() {
        storageManager.saveBoolean(
            SharedPrefs.Key.NEW_HOME_TAB_TOUR.value,
            true
        )
    }
}
