/*
 * Pairs a layout for a custom top bar view with an optional click handler.
 */
package it.quanolio.shopping.ui.base.topbar

import androidx.annotation.LayoutRes

data class TopbarCustomViewData(
    @LayoutRes val layoutRes: Int,
    val clickListener: (() -> Unit)? = null
)
