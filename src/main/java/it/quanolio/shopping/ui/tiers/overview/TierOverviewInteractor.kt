/*
 * Takes all of its interactor behaviour from BaseRxInteractor and adds nothing of its own.
 */
package it.quanolio.shopping.ui.tiers.overview

import com.mateuszkoslacz.moviper.base.interactor.BaseRxInteractor
class TierOverviewInteractor : BaseRxInteractor(), TierOverviewContract.Interactor
