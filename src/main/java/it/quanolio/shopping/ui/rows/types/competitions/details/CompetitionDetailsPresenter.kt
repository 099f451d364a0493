/*
 * Connects the competition details screen to the interactor and routing taken from the contract
 * module. It also forwards the serialized item list to the interactor as soon as the presenter is
 * constructed.
 */
package it.quanolio.shopping.ui.rows.types.competitions.details

import it.quanolio.shopping.api.model.rows.RowItem
import it.quanolio.shopping.ui.base.detailsnav.viper.ViperDetailsPresenter

public class CompetitionDetailsPresenter(serializedItems: String?) :
    ViperDetailsPresenter<RowItem.Competition,
        CompetitionDetailsContract.View,
        CompetitionDetailsContract.Interactor,
        CompetitionDetailsContract.Routing>() {

    init {
        // A null string skips setData, which leaves the interactor with nothing to parse.
        serializedItems?.let {
            interactor.setData(it)
        }
    }

    override fun createInteractor(): CompetitionDetailsContract.Interactor =
        CompetitionDetailsContract.Module.interactor()

    override fun createRouting(): CompetitionDetailsContract.Routing =
        CompetitionDetailsContract.Module.routing()
}
