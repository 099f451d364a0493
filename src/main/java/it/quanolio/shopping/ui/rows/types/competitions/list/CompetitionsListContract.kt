/*
 * Declares the View, Interactor and Routing contracts for the competitions list, each typed to
 * RowItem.Competition. Module supplies the interactor and routing through BaseModule that the
 * presenter asks for. The presenter loads items through Interactor.getItems and turns a click into
 * a Routing.goToCompetitionDetails call.
 */
package it.quanolio.shopping.ui.rows.types.competitions.list

import android.app.Activity
import android.content.Context
import android.os.Bundle

import io.reactivex.Single

import it.quanolio.shopping.api.model.rows.RowItem
import it.quanolio.shopping.ui.base.BaseModule
import it.quanolio.shopping.ui.rows.helper.ViperEpoxyListInteractor
import it.quanolio.shopping.ui.rows.helper.ViperEpoxyListView

import com.mateuszkoslacz.moviper.iface.routing.ViperRxRouting
import com.mateuszkoslacz.moviper.iface.view.ContextHolder
interface CompetitionsListContract {
    interface View: ViperEpoxyListView<RowItem.Competition> {
        override val args: Bundle
        override fun getContext(): Context
    }

    interface Interactor: ViperEpoxyListInteractor<RowItem.Competition> {
        fun getItems(dataUrl: String): Single<List<RowItem.Competition>>

        override fun detach(force: Boolean)
        override fun attach()
    }
    interface Routing: ViperRxRouting<Activity> {
        /**
         * idsToLoad holds the ids of allItems in the same order, so the details screen can page
         * through the whole list starting at id.
         */
        fun goToCompetitionDetails(id: Int, idsToLoad: IntArray, allItems: List<RowItem.Competition>)
        fun getRelatedContext(): Context?

        override fun attach(presenter: ContextHolder)
        fun isContextAttached(): Boolean
        override fun detach(force: Boolean)
    }
    class Module {
        companion object: BaseModule<Interactor, Routing>() {
            /**
             * Returns the interactor already held by BaseModule when it is non-null; otherwise a
             * new CompetitionsListInteractor is built on each call and is not stored here.
             */
            override fun interactor(): Interactor = interactor ?: CompetitionsListInteractor()

            /**
             * Follows the same rule as interactor(): it returns the stored routing or a new
             * instance.
             */
            override fun routing(): Routing = routing ?: CompetitionsListRouting()
        }
    }
}
