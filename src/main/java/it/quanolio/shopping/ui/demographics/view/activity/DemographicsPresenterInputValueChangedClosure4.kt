/*
 * Logs any throwable it receives at error level through Timber.
 */
package it.quanolio.shopping.ui.demographics.view.activity

import timber.log.Timber
internal object DemographicsPresenterInputValueChangedClosure4 : (Throwable)->Unit {
    override fun invoke(throwable: Throwable) { Timber.e(throwable) }
}
