/*
 * Declares the VIPER-style contract for the full games list: the view supplies arguments and a
 * context, the interactor loads games from a data URL as an Rx Single, and the routing opens a
 * game's details. Module hands out the interactor and routing, creating the default
 * implementations when none is held.
 */
package it.quanolio.shopping.ui.rows.types.games.list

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
interface GameListContract {
    interface View : ViperEpoxyListView<RowItem.Game> {
        override val args: Bundle

        override fun getContext(): Context
    }

    interface Interactor : ViperEpoxyListInteractor<RowItem.Game> {
        override fun attach()
        override fun detach(isFinishing: Boolean)
        /**
         * Emits the whole list once for the given URL rather than paging it.
         */
        fun getItems(dataUrl: String): Single<List<RowItem.Game>>
    }

    interface Routing : ViperRxRouting<Activity> {
        fun goToGameDetails(item: RowItem.Game)
        fun isContextAttached(): Boolean
        /**
         * Nullable because the routing may not be attached to a context; isContextAttached reports
         * that state.
         */
        fun getRelatedContext(): Context?
        override fun attach(presenter: ContextHolder)
        override fun detach(isFinishing: Boolean)
    }

    class Module {
        companion object : BaseModule<Interactor, Routing>() {
            /**
             * Returns the interactor already held by BaseModule when there is one, else a new
             * GameListInteractor; routing follows the same rule.
             */
            override fun interactor(): Interactor = interactor ?: GameListInteractor()

            override fun routing(): Routing = routing ?: GameListRouting()
        }
    }
}
