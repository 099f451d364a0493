/*
 * Shows a fixed list of shops. Row drawing and the follow button use ShopViewManager helpers,
 * delegated to ShopListItemManager. Each bind wires two taps. Tapping the follow overlay toggles
 * the subscription, notifies onFollowUpdated and redraws the button. Tapping the row opens the
 * shop through ShopDetailsNavigator. An observer registered at construction pushes the item count
 * to datasetUpdatedObservable on every full data change.
 */
package it.quanolio.shopping.ui.shops

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import it.quanolio.shopping.R
import it.quanolio.shopping.domain.shop.ShopDetailsNavigator
import it.quanolio.shopping.domain.subscriptions.IShopSubscriptionsManager
import it.quanolio.shopping.sdk.models.Shop
import it.quanolio.shopping.util.events.AnalyticsEvent
import it.quanolio.shopping.util.shop.ShopListItemManager
import it.quanolio.shopping.util.shop.ShopViewManager

import io.reactivex.subjects.PublishSubject
class ShopRecyclerViewAdapter(
    private val activity: Activity,
    private val screen: AnalyticsEvent.ScreenEnum,
    private val shops: List<Shop>,
    private val onFollowUpdated: () -> Unit,
    private val subscriptionsManager: IShopSubscriptionsManager
) : RecyclerView.Adapter<ShopRecyclerViewAdapter.ShopHolder>(), ShopViewManager by ShopListItemManager() {

    /**
     * Only onChanged is overridden, so range notifications such as notifyItemChanged emit nothing
     * here.
     */
    val datasetUpdatedObservable: PublishSubject<Int> = PublishSubject.create<Int>()
    private val changesObserver = object : RecyclerView.AdapterDataObserver() {
        override fun onChanged() {
            super.onChanged()
            datasetUpdatedObservable.onNext(itemCount)
        }
    }

    init {
        // Registered during construction, so counts are emitted from the first
        // notifyDataSetChanged onward.
        registerAdapterDataObserver(changesObserver)
    }

    inner class ShopHolder(private val mView: View) : RecyclerView.ViewHolder(mView) {
        private val tvShopName: TextView = mView.findViewById(R.id.tv_shop_title)
        var tvFollowing: TextView = mView.findViewById(R.id.tv_shop_follow)
        var ivShopFollow: ImageView = mView.findViewById(R.id.iv_shop_check_mark)
        var ivShopLogo: ImageView = mView.findViewById(R.id.iv_shop_logo)
        var vFollowClickOverlay: View = mView.findViewById(R.id.follow_button_click_overlay)

        fun bind(shop: Shop) {
            setupShopView(mView, shop)
            followListener(this)
            shopClickListener(this)
        }
    }

    private fun followListener(holder: ShopHolder) {
        // The shop is looked up by the holder's position at bind time and captured, so later taps
        // act on the shop bound then.
        val shop = shops[holder.adapterPosition]
        holder.vFollowClickOverlay.setOnClickListener {
            handleFollowClick(shop)
            // Redraws the button right after the toggle, using the same captured shop.
            updateFollowButton(holder.itemView, shop)
        }
    }

    private fun handleFollowClick(shop: Shop) {
        subscriptionsManager.toggleShopFollowing(shop.id, screen)
        onFollowUpdated.invoke()
    }

    private fun shopClickListener(holder: ShopHolder) {
        val shop = shops[holder.adapterPosition]
        holder.itemView.isClickable = true
        holder.itemView.setOnClickListener {
            ShopDetailsNavigator(activity).openDetailsOrShopPosts(shop, shops)
        }
    }

    override fun onBindViewHolder(holder: ShopHolder, position: Int) {
        holder.bind(shops[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ShopHolder {
        val viewShop = LayoutInflater.from(parent.context).inflate(R.layout.shops_list_item, parent, false)
        return ShopHolder(viewShop)
    }

    override fun getItemCount(): Int {
        var size = 0
        try {
            size = shops.size
        } catch (ise: IllegalStateException) {
        }
        return size
    }

    /**
     * Ids equal positions: the shop at index 3 gets id 3, so an id follows a slot, not a
     * particular shop.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }
}
