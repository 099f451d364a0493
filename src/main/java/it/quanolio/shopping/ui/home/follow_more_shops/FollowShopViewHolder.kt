/*
 * Holds the views of one follow-shop row, looked up by id through KotlinEpoxyHolder's bind
 * delegate, and restyles the follow label and its icon together.
 */
package it.quanolio.shopping.ui.home.follow_more_shops

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import it.quanolio.shopping.R
import it.quanolio.shopping.ui.rows.view_holder.KotlinEpoxyHolder

class FollowShopViewHolder : KotlinEpoxyHolder() {
    val root by bind<View>(R.id.root)
    val shopName by bind<TextView>(R.id.tv_shop_title)
    val followShopTextView by bind<TextView>(R.id.tv_shop_follow)
    /**
     * Private, so the icon changes only through setupShopView and stays in step with the label.
     */
    private val followShopCheckMark by bind<ImageView>(R.id.iv_shop_check_mark)
    val followButton by bind<View>(R.id.follow_button_click_overlay)
    val logo by bind<ImageView>(R.id.iv_shop_logo)

    /**
     * Resolves colorId with the context of the passed view, then applies that one color to both
     * the label text and the icon tint, so the two always match.
     */
    fun setupShopView(view: View, colorId: Int, textId: Int, iconId: Int) {
        val color = ContextCompat.getColor(view.context, colorId)
        followShopTextView.text = followShopTextView.context.resources.getString(textId)
        followShopTextView.setTextColor(color)
        followShopCheckMark.setImageDrawable(followShopCheckMark.context.getDrawable(iconId))
        followShopCheckMark.setColorFilter(color)
    }
}
