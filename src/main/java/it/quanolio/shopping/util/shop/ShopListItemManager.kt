/*
 * Fills a shop list row from a Shop: its logo, its name, and a follow indicator whose label, color
 * and icon depend on subscription state. Both collaborators are injected lazily through Koin, so
 * they are resolved on first use. setupShopView ends by calling updateFollowButton, which can also
 * be called alone to refresh just the follow indicator.
 */
package it.quanolio.shopping.util.shop

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import it.quanolio.shopping.R
import it.quanolio.shopping.domain.subscriptions.IShopFacade
import it.quanolio.shopping.domain.subscriptions.IShopSubscriptionsManager
import it.quanolio.shopping.sdk.models.Media
import it.quanolio.shopping.sdk.models.Shop
import it.quanolio.shopping.services.images.ImageHelper
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class ShopListItemManager : KoinComponent, ShopViewManager {

    private val subscriptionsManager: IShopSubscriptionsManager by inject()
    private val shopFacade: IShopFacade by inject()

    /**
     * Scans every shop from the facade on each call, so each row setup repeats the scan; null
     * shops and missing or empty thumbnail URLs count as having no logo.
     */
    private fun anyShopHasLogo() = shopFacade.getAllShops()
        .any { it?.logo?.urls?.thumbnail?.isNotEmpty() == true }

    // The logo column is shown only when at least one shop has a logo, keeping rows aligned.
    private fun View.setLogo(media: Media?) {
        if (anyShopHasLogo()) {
            findViewById<ImageView>(R.id.iv_shop_logo).visibility = View.VISIBLE
            // A white ColorDrawable is the placeholder; this row's media may be null when its shop
            // has no logo but another shop does.
            ImageHelper.loadImageWithCustomPlaceholder(
                media,
                ColorDrawable(Color.WHITE),
                findViewById<ImageView>(R.id.iv_shop_logo)
            )
        } else {
            findViewById<ImageView>(R.id.iv_shop_logo).visibility = View.GONE
        }
    }

    override fun setupShopView(view: View, shop: Shop) {
        with(view) {
            setLogo(shop.logo)
            setName(shop.name)
            updateFollowButton(view, shop)
        }
    }

    override fun updateFollowButton(view: View, shop: Shop) {
        // Follow state is read from the subscriptions manager by shop id, not from any field of
        // the Shop object.
        if(subscriptionsManager.isFollowed(shop.id))
            view.setupSubscribedShopView()
        else view.setupUnsubscribedShopView()
    }

    /**
     * Shared by both follow states: one color resource tints both the label text and the icon, so
     * the two always match.
     */
    private fun View.setupShopView(
        colorResId: Int,
        labelResId: Int,
        checkMarkResId: Int
    ) {
        val color = ContextCompat.getColor(context, colorResId)

        val followLabel = findViewById<TextView>(R.id.tv_shop_follow)
        followLabel.text = followLabel.context.resources.getString(labelResId)
        followLabel.setTextColor(color)

        with(findViewById<ImageView>(R.id.iv_shop_check_mark)) {
            setImageDrawable(context.getDrawable(checkMarkResId))
            setColorFilter(color)
        }
    }

    /**
     * The safe call leaves the name unset when the row has no title view.
     */
    private fun View.setName(name: String) = findViewById<TextView>(R.id.tv_shop_title)?.run {
        text = name
    }

    /**
     * Followed rows get the medium color, the followed label and a checkmark; unfollowed rows
     * below get the action color, the follow label and a plus sign.
     */
    private fun View.setupSubscribedShopView() = setupShopView(
        colorResId = R.color.medium,
        labelResId = R.string.followed,
        checkMarkResId = R.drawable.checkmark
    )

    private fun View.setupUnsubscribedShopView() = setupShopView(
        colorResId = R.color.action,
        labelResId = R.string.follow,
        checkMarkResId = R.drawable.plus_sign
    )
}
