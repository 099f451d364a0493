package it.quanolio.shopping.ui.rows.helper

import it.quanolio.shopping.ui.rows.common.VerticalListScreen

interface IEpoxyListVisibilityLogger<DataType> {

  /**
   * Logs through [logger] the start and stop of [screen] and of the items of this list that come into view
   * and leave it, until the view is destroyed.
   */
  fun ViperEpoxyListView<DataType>.initVisibilityLogger(
    logger: IViperListEventsLogger<DataType>,
    screen: VerticalListScreen
  )
}
