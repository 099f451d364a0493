/*
 * A closed set of events the actions modal reacts to, each a singleton object that carries no
 * data.
 */
package it.quanolio.shopping.ui.home.check_in.actions.modal

sealed class ActionsModalEvents {
    object PointsInfoClick : ActionsModalEvents()
    object LocationServicesEnabled : ActionsModalEvents()
    object StatusScanQRClick : ActionsModalEvents()
    object PermissionsUpdated : ActionsModalEvents()
}
