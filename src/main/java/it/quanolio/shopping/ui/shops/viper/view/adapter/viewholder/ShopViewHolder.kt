/*
 * Binds one shop row in a FlexibleAdapter list: it shows or hides the logo, sets the name, and
 * styles the follow label and icon from the injected subscriptions manager's state at bind time.
 * Clicks on the follow overlay and on the whole row are pushed as shop events into the owning
 * adapter's event stream. Child views are looked up lazily on first use.
 */
package it.quanolio.shopping.ui.shops.viper.view.adapter.viewholder

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import eu.davidea.flexibleadapter.FlexibleAdapter
import eu.davidea.flexibleadapter.items.IFlexible
import eu.davidea.viewholders.FlexibleViewHolder
import it.quanolio.shopping.R
import it.quanolio.shopping.domain.subscriptions.IShopSubscriptionsManager
import it.quanolio.shopping.sdk.models.Media
import it.quanolio.shopping.sdk.models.Shop
import it.quanolio.shopping.services.images.ImageHelper
import it.quanolio.shopping.ui.shops.viper.ShopEvent
import it.quanolio.shopping.ui.shops.viper.view.adapter.CategoryAdapter
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class ShopViewHolder(
  view: View?,
  adapter: FlexibleAdapter<out IFlexible<*>>?
) : FlexibleViewHolder(view, adapter), KoinComponent {

  /**
   * Each lookup runs once per holder and is then reused, even though bind runs again for every
   * recycled item.
   */
  private val name by lazy { itemView.findViewById<TextView>(R.id.tv_shop_title) }
  private val logo by lazy { itemView.findViewById<ImageView>(R.id.iv_shop_logo) }
  private val checkMark by lazy { itemView.findViewById<ImageView>(R.id.iv_shop_check_mark) }
  private val shopFollow by lazy { itemView.findViewById<TextView>(R.id.tv_shop_follow) }
  private val followButtonOverlay by lazy { itemView.findViewById<View>(R.id.follow_button_click_overlay) }

  /**
   * Resolved through Koin and queried on every bind, so the follow styling shows the manager's
   * state at the moment the row is bound.
   */
  private val subscriptionsManager by inject<IShopSubscriptionsManager>()

  fun bind(shop: Shop, showLogo: Boolean) {
    setLogo(shop.logo, showLogo)
    setName(shop.name)
    updateFollowButton(shop)

    // The cast requires the holder to belong to a CategoryAdapter. Each bind installs new
    // listeners that capture this bind's shop, so a recycled row never emits the previous shop.
    followButtonOverlay.setOnClickListener {
      (this.mAdapter as CategoryAdapter).adapterEvents.onNext(ShopEvent.UpdateShopFollowStateEvent(shop))
    }

    itemView.setOnClickListener {
      (this.mAdapter as CategoryAdapter).adapterEvents.onNext(ShopEvent.ShopClickUiEvent(shop))
    }
  }

  /**
   * GONE, rather than INVISIBLE, lets the row reclaim the logo's space. A white drawable is used
   * as the placeholder while the image loads.
   */
  private fun setLogo(media: Media?, showLogo: Boolean) {
    if (showLogo) {
      logo.visibility = View.VISIBLE
      ImageHelper.loadImageWithCustomPlaceholder(media, ColorDrawable(Color.WHITE), logo)
    } else {
      logo.visibility = View.GONE
    }
  }

  /**
   * The colour resource is resolved once and applied to both the label text and the icon tint, so
   * the two always match.
   */
  private fun setupShopView(color: Int, text: Int, drawable: Int) {
    val unfollowTextColor = ContextCompat
        .getColor(itemView.context, color)

    with(shopFollow) {
      this.text = context.resources.getString(text)
      setTextColor(unfollowTextColor)
    }

    with(checkMark) {
      this.setImageDrawable(context.getDrawable(drawable))
      setColorFilter(unfollowTextColor)
    }
  }

  /**
   * Both branches set text, colour and icon explicitly, which overwrites whatever state a recycled
   * row still shows.
   */
  private fun updateFollowButton(shop: Shop) {
    if (subscriptionsManager.isFollowed(shop.id)) {
      setupSubscribedShopView()
    } else {
      setupUnsubscribedShopView()
    }
  }

  private fun setName(nameText: String) {
    name.text = nameText
  }

  private fun setupSubscribedShopView() {
    setupShopView(R.color.medium, R.string.followed, R.drawable.checkmark)
  }

  private fun setupUnsubscribedShopView() {
    setupShopView(R.color.action, R.string.follow, R.drawable.plus_sign)
  }
}
