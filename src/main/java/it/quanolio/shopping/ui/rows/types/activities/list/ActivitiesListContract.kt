/*
 * Declares the interactor, view and routing roles of the activities list screen, plus a module
 * that supplies the interactor and routing. The interactor fetches activities for a data URL. The
 * view exposes its context and arguments, and the routing opens the details screen for a chosen
 * activity.
 */
package it.quanolio.shopping.ui.rows.types.activities.list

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
interface ActivitiesListContract {

    interface Interactor : ViperEpoxyListInteractor<RowItem.Activity> {

        override fun attach()

        override fun detach(isFinishing: Boolean)

        fun getItems(dataUrl: String): Single<List<RowItem.Activity>>
    }

    interface View : ViperEpoxyListView<RowItem.Activity> {

        override fun getContext(): Context

        override val args: Bundle?
    }

    interface Routing : ViperRxRouting<Activity> {

        override fun attach(host: ContextHolder)

        override fun detach(isFinishing: Boolean)

        /**
         * id is the chosen activity, while idsList and itemsList describe the whole loaded list;
         * ActivitiesListPresenter builds both from the same list, so they share its order.
         */
        fun goToActivityDetails(id: Int, idsList: IntArray, itemsList: List<RowItem.Activity>)

        fun getRelatedContext(): Context?

        fun isContextAttached(): Boolean
    }

    class Module {
        companion object : BaseModule<Interactor, Routing>() {
            /**
             * Returns the inherited interactor value when it is non-null, and otherwise builds a
             * new ActivitiesListInteractor; routing() follows the same rule.
             */
            override fun interactor() = interactor ?: ActivitiesListInteractor()

            override fun routing() = routing ?: ActivitiesListRouting()
        }
    }
}
