/*
 * Logs the same info message through Timber for each next-click event, ignoring its contents.
 */
package it.quanolio.shopping.ui.demographics.view.activity

import timber.log.Timber
internal object DemographicsPresenterNextClickedClosure5 : (DemographicsEvent.NextClicked)->Unit {

    override fun invoke(nextClicked: DemographicsEvent.NextClicked) { Timber.i("Next page") }
}
