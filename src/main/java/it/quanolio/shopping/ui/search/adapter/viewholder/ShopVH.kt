/*
 * Binds a shop search result: after the base binding, it looks up the shop by the item's id
 * through the Koin-injected IShopFacade and hands the view setup to ShopListItemManager. A
 * follow-button click reports the bound item to the action listener, then reloads the shop to
 * refresh the button.
 */
package it.quanolio.shopping.ui.search.adapter.viewholder

import android.view.View
import android.widget.TextView

import it.quanolio.shopping.R
import it.quanolio.shopping.api.search.model.SearchSectionItem
import it.quanolio.shopping.domain.subscriptions.IShopFacade
import it.quanolio.shopping.sdk.models.Shop
import it.quanolio.shopping.ui.search.adapter.common.SearchItemActionClickListener
import it.quanolio.shopping.ui.search.adapter.viewholder.common.SearchSectionItemVH
import it.quanolio.shopping.util.shop.ShopListItemManager
import it.quanolio.shopping.util.shop.ShopViewManager

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class ShopVH(mView: View) : SearchSectionItemVH(mView), ShopViewManager, KoinComponent {

    private val shopListItemManager = ShopListItemManager()
    /**
     * Resolved lazily through Koin on first use.
     */
    private val shopsFacade: IShopFacade by inject()


    override fun bind(newItem: SearchSectionItem) {
        super.bind(newItem)

        // If no shop matches the id, only the base binding is applied.
        shopsFacade.findShopById(newItem.id)?.also { setupShopView(mView, shop = it) }
    }

    fun setOnActionClickListener(listener: SearchItemActionClickListener) {
        mView.findViewById<TextView>(R.id.tv_shop_follow)
            .setOnClickListener {
                // The item is read at click time, so a recycled holder reports whatever item it
                // was bound to last.
                currentItem?.also { shopItem ->
                    listener.itemActionClicked(shopItem)
                    // The shop is fetched again after the listener runs, so the button shows the
                    // state as it is after the click.
                    shopsFacade.findShopById(shopItem.id)?.also { updateFollowButton(mView, it) }
                }
            }
    }


    override fun setupShopView(view: View, shop: Shop) {
        shopListItemManager.setupShopView(view, shop)
    }

    override fun updateFollowButton(view: View, shop: Shop) {
        shopListItemManager.updateFollowButton(view, shop)
    }

}
