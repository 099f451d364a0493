/*
 * Declares what a screen hosting the top bar offers to show, hide and configure it.
 */
package it.quanolio.shopping.ui.base.topbar

interface CenteredTopBarOwner {
    fun showToolbar()
    fun hideToolbar()
    fun configToolbarBackButton(backButtonConfig: BackButtonType)
    fun configTopbar(statusbarConfig: StatusbarConfig, toolbarConfig: ToolbarConfig)
}
