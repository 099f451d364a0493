/*
 * Presenter for the activity details screen that forwards the serialized item list to its
 * interactor and takes its interactor and routing from the contract's Module.
 */
package it.quanolio.shopping.ui.rows.types.activities.details

import it.quanolio.shopping.api.model.rows.RowItem
import it.quanolio.shopping.ui.base.detailsnav.viper.ViperDetailsPresenter

class ActivityDetailsPresenter(serializedItems: String?) :
    ViperDetailsPresenter<RowItem.Activity, ActivityDetailsContract.View, ActivityDetailsContract.Interactor, ActivityDetailsContract.Routing>() {
  init {
    // A missing intent extra arrives here as null, and in that case setData is never called.
    if (serializedItems != null) {
      interactor.setData(serializedItems)
    }
  }

  override fun createInteractor(): ActivityDetailsContract.Interactor {
    return ActivityDetailsContract.Module.interactor()
  }

  override fun createRouting(): ActivityDetailsContract.Routing {
    return ActivityDetailsContract.Module.routing()
  }
}
