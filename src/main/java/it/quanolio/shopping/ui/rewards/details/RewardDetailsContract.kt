/*
 * Declares the view, interactor and routing types for reward details, plus a Module that supplies
 * them. The interactor adds setData, which must run before setupDataObjects because the interactor
 * parses only the string given there.
 */
package it.quanolio.shopping.ui.rewards.details

import android.content.Context
import android.os.Bundle

import androidx.compose.runtime.internal.StabilityInferred

import it.quanolio.shopping.api.model.rows.RowItem
import it.quanolio.shopping.ui.base.BaseModule
import it.quanolio.shopping.ui.base.detailsnav.ViperDetailsView
import it.quanolio.shopping.ui.base.detailsnav.viper.interfaces.IViperDetailsInteractor
import android.app.Activity
import it.quanolio.shopping.ui.base.detailsnav.viper.interfaces.IViperDetailsRouting

interface RewardDetailsContract {
    interface View : ViperDetailsView<RowItem.Reward>
    interface Interactor : IViperDetailsInteractor<RowItem.Reward> {
        fun setData(serializedItems: String)
    }

    interface Routing : IViperDetailsRouting<Activity>

    @StabilityInferred(parameters = 0)
    class Module {
        /**
         * Returns the interactor or routing already held by BaseModule when one is set; otherwise
         * each call builds a new instance that is not stored here.
         */
        companion object : BaseModule<Interactor, Routing>() {
            override fun interactor(): Interactor = interactor ?: RewardDetailsInteractor()
            override fun routing(): Routing = routing ?: RewardDetailsRouting()
        }
    }
}
