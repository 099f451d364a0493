/*
 * Models one expandable category header whose sub items are ShopItems, and binds it by counting
 * how many of the category's active shops the subscriptions manager reports as followed. The count
 * and the adapter's shared event stream go to CategoryViewHolder, which renders the row and
 * publishes its clicks.
 */
package it.quanolio.shopping.ui.shops.viper.view.adapter.model

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import eu.davidea.flexibleadapter.FlexibleAdapter
import eu.davidea.flexibleadapter.items.AbstractExpandableHeaderItem
import eu.davidea.flexibleadapter.items.IFlexible
import it.quanolio.shopping.R
import it.quanolio.shopping.domain.subscriptions.IShopSubscriptionsManager
import it.quanolio.shopping.sdk.models.ShopCategory
import it.quanolio.shopping.sdk.models.activeShops
import it.quanolio.shopping.ui.shops.viper.view.adapter.CategoryAdapter
import it.quanolio.shopping.ui.shops.viper.view.adapter.viewholder.CategoryViewHolder

data class CategoryItem constructor(val shopCategory: ShopCategory, val shopSubscriptionsManager: IShopSubscriptionsManager) :
        AbstractExpandableHeaderItem<CategoryViewHolder, ShopItem>() {

    override fun createViewHolder(view: View?, adapter: FlexibleAdapter<IFlexible<RecyclerView.ViewHolder>>?): CategoryViewHolder =
            CategoryViewHolder(view, adapter)

    override fun getLayoutRes(): Int = R.layout.category_header_view_holder

    override fun bindViewHolder(adapter: FlexibleAdapter<IFlexible<RecyclerView.ViewHolder>>?, holder: CategoryViewHolder?,
                                position: Int, payloads: MutableList<Any?>?) {

        holder?.let {
            // For example, a category with five active shops of which two are followed gives a
            // count of 2; only active shops are counted, matching the total the view holder
            // displays.
            val followingCount = shopCategory.activeShops.filter { shopSubscriptionsManager.isFollowed(it.id) }.size
            it.bind(shopCategory, followingCount, (adapter as CategoryAdapter).adapterEvents)
        }
    }
}
