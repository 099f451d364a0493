/*
 * Lists the three layouts a shop list can be shown in.
 */
package it.quanolio.shopping.factory.strategies.ui.uistrategy.shops

enum class ShopListViewType {
    CATEGORIES_COLLAPSED,
    CATEGORIES_EXPANDED, SHOPS_ALPHABETICAL
}
