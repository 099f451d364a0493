/*
 * Navigation contract: close the current view, or open a map address.
 */
package it.quanolio.shopping.ui.navigation

interface INavigator {

    fun closeView()
    fun openMap(mallAddress: String)
}
