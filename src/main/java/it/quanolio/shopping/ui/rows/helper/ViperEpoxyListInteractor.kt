/*
 * Joins the Rx interactor contract with logging of screen and item views.
 */
package it.quanolio.shopping.ui.rows.helper

import com.mateuszkoslacz.moviper.iface.interactor.ViperRxInteractor
interface ViperEpoxyListInteractor<DataType> : ViperRxInteractor, IViperListEventsLogger<DataType>
