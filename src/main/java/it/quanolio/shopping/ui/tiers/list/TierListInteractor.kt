/*
 * Turns the repository's tier list into row models for the tier list screen; the repository and
 * resource provider are injected lazily by Koin on first use.
 */
package it.quanolio.shopping.ui.tiers.list

import io.reactivex.Single
import it.quanolio.shopping.repository.ITierRepository
import it.quanolio.shopping.ui.tiers.getTierIcon
import it.quanolio.shopping.ui.tiers.model.TiersListModel
import it.quanolio.shopping.util.resource.IResourceProvider
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import com.mateuszkoslacz.moviper.base.interactor.BaseRxInteractor
class TierListInteractor : BaseRxInteractor(), TierListContract.Interactor, KoinComponent {

    private val tierRepository: ITierRepository by inject()
    private val resourceProvider: IResourceProvider by inject()

    /**
     * Each tier maps to one row, in the same order, holding its id, name and the icon getTierIcon
     * returns for the resource provider; an empty list stays empty.
     */
    override fun loadTiers(): Single<List<TiersListModel>> = tierRepository.getTiers()
        .map {
            it.map {
                TiersListModel(it.id, it.name, it.getTierIcon(resourceProvider))
            }
        }

}
