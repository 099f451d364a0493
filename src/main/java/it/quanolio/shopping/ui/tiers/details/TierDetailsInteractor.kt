/*
 * Supplies tier data by handing each request to the tier repository, which Koin resolves lazily on
 * first use.
 */
package it.quanolio.shopping.ui.tiers.details

import com.mateuszkoslacz.moviper.base.interactor.BaseRxInteractor
import io.reactivex.Single
import it.quanolio.shopping.repository.ITierRepository
import it.quanolio.shopping.ui.tiers.model.TierData
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class TierDetailsInteractor : BaseRxInteractor(), TierDetailsContract.Interactor, KoinComponent {

    private val tierRepository: ITierRepository by inject()

    override fun getTierData(tierId: Int): Single<TierData> = tierRepository.getTier(tierId)
}
