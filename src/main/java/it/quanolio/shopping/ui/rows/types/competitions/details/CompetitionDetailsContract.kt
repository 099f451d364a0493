/*
 * Declares the view, interactor and routing roles of the competition details screen, plus a module
 * that supplies interactor and routing instances to the presenter.
 */
package it.quanolio.shopping.ui.rows.types.competitions.details

import android.content.Context
import android.os.Bundle

import it.quanolio.shopping.api.model.rows.RowItem
import it.quanolio.shopping.ui.base.BaseModule
import it.quanolio.shopping.ui.base.detailsnav.ViperDetailsView
import it.quanolio.shopping.ui.base.detailsnav.viper.interfaces.IViperDetailsInteractor
import android.app.Activity
import it.quanolio.shopping.ui.base.detailsnav.viper.interfaces.IViperDetailsRouting

public interface CompetitionDetailsContract {

    public interface View : ViperDetailsView<RowItem.Competition> {
        override val args: Bundle
        override fun getContext(): Context
    }

    public interface Interactor : IViperDetailsInteractor<RowItem.Competition> {
        /**
         * Stores the JSON list of competitions, and it must run before the interactor parses that
         * list.
         */
        public fun setData(serializedItems: String)
    }

    public interface Routing : IViperDetailsRouting<Activity>

    public class Module {
        public companion object : BaseModule<Interactor, Routing>() {
            /**
             * Returns the interactor held by the base module when one is set. Otherwise it builds
             * a new CompetitionDetailsInteractor on each call, so separate calls get separate
             * instances.
             */
            override fun interactor(): Interactor =
                interactor ?: CompetitionDetailsInteractor()

            override fun routing(): Routing =
                routing ?: CompetitionDetailsRouting()
        }
    }
}
