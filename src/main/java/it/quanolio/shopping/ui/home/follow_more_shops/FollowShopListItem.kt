/*
 * Epoxy model for one row in a list of shops to follow: callers set its fields, then bind copies
 * them onto a FollowShopViewHolder, choosing the follow-state styling and whether the logo shows.
 */
package it.quanolio.shopping.ui.home.follow_more_shops

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.View
import com.airbnb.epoxy.EpoxyModelWithHolder
import it.quanolio.shopping.R
import it.quanolio.shopping.sdk.models.Media
import it.quanolio.shopping.services.images.ImageHelper

abstract class FollowShopListItem : EpoxyModelWithHolder<FollowShopViewHolder>() {

    var shopName: String = ""
    var shopSubscribed: Boolean = false
    var shopLogo: Media? = null
    var allowMissingLogo: Boolean = false
    var onClick: () -> Unit = {}
    var onFollowClicked: () -> Unit = { }

    /**
     * Click listeners are set again on every bind, so a recycled holder calls the lambdas of the
     * model now bound to it.
     */
    override fun bind(holder: FollowShopViewHolder) = with(holder) {
        shopName.text = this@FollowShopListItem.shopName

        root.setOnClickListener { onClick.invoke() }
        followButton.setOnClickListener { onFollowClicked.invoke() }

        if (shopSubscribed) {
            setupShopView(followShopTextView, R.color.medium, R.string.followed,
                R.drawable.checkmark)
        } else {
            setupShopView(followShopTextView, R.color.action, R.string.follow, R.drawable.plus_sign)
        }

        // With allowMissingLogo set, the logo stays visible even when shopLogo is null, and the
        // null is still passed to ImageHelper with a white placeholder.
        if (shopLogo != null || allowMissingLogo) {
            logo.visibility = View.VISIBLE
            ImageHelper.loadImageWithCustomPlaceholder(shopLogo,
                ColorDrawable(Color.WHITE),
                logo)
        } else {
            logo.visibility = View.GONE
        }
    }

}
