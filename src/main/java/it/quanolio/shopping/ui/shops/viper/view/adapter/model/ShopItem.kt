/*
 * Models one shop row placed in the section of a CategoryItem, which is passed to the base class
 * as its header; binding hands the shop and the logo flag straight to ShopViewHolder.
 */
package it.quanolio.shopping.ui.shops.viper.view.adapter.model

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import eu.davidea.flexibleadapter.FlexibleAdapter
import eu.davidea.flexibleadapter.items.AbstractSectionableItem
import eu.davidea.flexibleadapter.items.IFlexible
import it.quanolio.shopping.R
import it.quanolio.shopping.sdk.models.Shop
import it.quanolio.shopping.ui.shops.viper.view.adapter.viewholder.ShopViewHolder

data class ShopItem(val shop: Shop,
                    val categoryItem: CategoryItem,
                    val showLogo: Boolean) : AbstractSectionableItem<ShopViewHolder, CategoryItem>(categoryItem) {

    override fun createViewHolder(view: View?, adapter: FlexibleAdapter<IFlexible<RecyclerView.ViewHolder>>?): ShopViewHolder =
            ShopViewHolder(view, adapter)

    override fun getLayoutRes(): Int = R.layout.shops_list_item

    override fun bindViewHolder(adapter: FlexibleAdapter<IFlexible<RecyclerView.ViewHolder>>?, holder: ShopViewHolder?,
                                position: Int, payloads: MutableList<Any?>?) {
        // A null holder is skipped; position and payloads are not used, so partial payload updates
        // get the same full bind call.
        holder?.bind(shop, showLogo)
    }
}
