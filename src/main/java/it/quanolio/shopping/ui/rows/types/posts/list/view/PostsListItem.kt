/*
 * Epoxy model that shows one RowItem.Post in the item_post_list layout through
 * PostsListItemViewHolder. While showLoading is true, which is the default, bind only switches the
 * holder to its loading state. Once it is false, bind hides that state and fills the title,
 * expiration, thumbnail, shop name, label, prices and click listener. unbind removes the listener
 * and resets the image so the view can be reused.
 */
package it.quanolio.shopping.ui.rows.types.posts.list.view

import android.graphics.Paint
import android.graphics.Typeface
import android.util.TypedValue
import android.widget.TextView
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder
import it.quanolio.shopping.R
import it.quanolio.shopping.api.model.rows.RowItem
import it.quanolio.shopping.util.StringUtil
import it.quanolio.shopping.util.setTextAndShowIfNotBlank

@EpoxyModelClass(layout = R.layout.item_post_list)
abstract class PostsListItem : EpoxyModelWithHolder<PostsListItemViewHolder>() {
    @EpoxyAttribute var item: RowItem.Post? = null
    @EpoxyAttribute var showLoading: Boolean = true
    @EpoxyAttribute var clickAction: () -> Unit = {}

    private fun TextView.setBigPrice() {
        typeface = Typeface.create("sans-serif-medium", Typeface.NORMAL)
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 18f)
    }

    private fun TextView.setSmallPrice() {
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
        typeface = Typeface.create("sans-serif", Typeface.NORMAL)
    }

    override fun bind(holder: PostsListItemViewHolder) {
        // The loading branch sets no content and no click listener, so the views keep whatever the
        // last bind or unbind left in them.
        if (showLoading) {
            holder.showLoading()
        } else {
            holder.hideLoading()
            // The title is cleared before the blank check, so a reused view never keeps the
            // previous title.
            holder.title.text = null
            StringUtil.ifNotBlank(item?.name) {
                holder.title.text = it
            }
            holder.expires.setTextAndShowIfNotBlank(item?.expires)
            holder.image.loadImage(
                item?.thumbnail?.urls?.mobile,
                item?.thumbnail?.width ?: -1,
                item?.thumbnail?.height ?: -1
            )
            // The author is set without a check, so a null author empties the shop name but does
            // not hide it.
            holder.shopName.text = item?.author
            holder.label.setTextAndShowIfNotBlank(item?.label)

            holder.pricePrimary.setTextAndShowIfNotBlank(item?.pricingPrimary)
            holder.priceSecondary.setTextAndShowIfNotBlank(item?.pricingSecondary)
            // The secondary price is shown struck through
            holder.priceSecondary.paintFlags = holder.priceSecondary.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG

            // This uses the same sizing rule as ExtraPostsListItem: an 18sp medium primary above a
            // 14sp secondary, or a lone secondary at 18sp.
            if (!item?.pricingPrimary.isNullOrBlank()) {
                holder.pricePrimary.setBigPrice()
                holder.priceSecondary.setSmallPrice()
            } else {
                holder.priceSecondary.setBigPrice()
            }

            holder.container.setOnClickListener {
                clickAction()
            }
        }
    }

    override fun unbind(holder: PostsListItemViewHolder) {
        super.unbind(holder)
        holder.container.setOnClickListener(null)
        // The image goes back to a plain color, so a recycled row does not show the old thumbnail
        // before the next load.
        holder.image.setImageResource(R.color.light)
    }
}
