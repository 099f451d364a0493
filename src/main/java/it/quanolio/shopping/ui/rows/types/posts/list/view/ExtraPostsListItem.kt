/*
 * Epoxy model that shows one RowItem.Post in the item_post_list_category layout through
 * ExtraPostsListViewHolder. A full bind loads the thumbnail and then fills the name, expiration,
 * label, prices and click listener. When Epoxy rebinds over an earlier ExtraPostsListItem, every
 * step except the image load runs again. unbind removes the listener and resets the image, so a
 * recycled view keeps neither.
 */
package it.quanolio.shopping.ui.rows.types.posts.list.view

import android.graphics.Paint
import android.graphics.Typeface
import android.util.TypedValue
import android.widget.TextView
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyModel
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder
import it.quanolio.shopping.R
import it.quanolio.shopping.api.model.rows.RowItem
import it.quanolio.shopping.util.StringUtil
import it.quanolio.shopping.util.setTextAndShowIfNotBlank

@EpoxyModelClass(layout = R.layout.item_post_list_category)
abstract class ExtraPostsListItem : EpoxyModelWithHolder<ExtraPostsListViewHolder>() {
    @EpoxyAttribute var extraShop: RowItem.ExtraShops? = null
    @EpoxyAttribute var item: RowItem.Post? = null
    @EpoxyAttribute var showLoading: Boolean = true
    @EpoxyAttribute var clickAction: () -> Unit = {}
    @EpoxyAttribute var onPostClicked: () -> Unit = {}

    private fun bindPrices(holder: ExtraPostsListViewHolder) = holder.run {
        pricePrimary.setTextAndShowIfNotBlank(item?.pricingPrimary)
        priceSecondary.setTextAndShowIfNotBlank(item?.pricingSecondary)
        // The secondary price is shown struck through
        priceSecondary.paintFlags = priceSecondary.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG

        // With a primary price, the primary is large (18sp, medium) and the secondary small (14sp,
        // regular). For example, primary "10" and secondary "15" show a big 10 beside a small,
        // struck-through 15. Without a primary price, only the secondary is made large.
        if (!item?.pricingPrimary.isNullOrBlank()) {
            pricePrimary.setBigPrice()
            priceSecondary.setSmallPrice()
        } else {
            priceSecondary.setBigPrice()
        }
    }

    private fun TextView.setBigPrice() {
        typeface = Typeface.create("sans-serif-medium", Typeface.NORMAL)
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 18f)
    }

    private fun TextView.setSmallPrice() {
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
        typeface = Typeface.create("sans-serif", Typeface.NORMAL)
    }

    /**
     * A missing thumbnail width or height is passed on as -1.
     */
    private fun loadImage(holder: ExtraPostsListViewHolder) = holder.run {
        image.loadImage(
            item?.thumbnail?.urls?.mobile,
            item?.thumbnail?.width ?: -1,
            item?.thumbnail?.height ?: -1
        )
    }

    override fun unbind(holder: ExtraPostsListViewHolder) {
        super.unbind(holder)
        holder.container.setOnClickListener(null)
        holder.image.setImageResource(R.color.light)
    }

    override fun bind(holder: ExtraPostsListViewHolder) {
        loadImage(holder)
        bindName(holder)
        bindExpiration(holder)
        bindLabel(holder)
        bindPrices(holder)
        bindClick(holder)
    }

    /**
     * The image load is skipped only when the previous model is of this same class. Any other
     * model falls back to Epoxy's default, which runs the full bind(holder).
     */
    override fun bind(holder: ExtraPostsListViewHolder, previouslyBoundModel: EpoxyModel<*>) {
        if (previouslyBoundModel is ExtraPostsListItem) {
            bindName(holder)
            bindExpiration(holder)
            bindLabel(holder)
            bindPrices(holder)
            bindClick(holder)
        } else {
            super.bind(holder, previouslyBoundModel)
        }
    }

    private fun bindClick(holder: ExtraPostsListViewHolder) {
        // Tapping the whole container runs onPostClicked.
        holder.container.setOnClickListener { onPostClicked() }
    }

    private fun bindExpiration(holder: ExtraPostsListViewHolder) {
        // The text is cleared first, so a blank expiration leaves the reused view empty instead of
        // showing the previous post's date.
        holder.expires.text = null
        StringUtil.ifNotBlank(item?.expires) {
            holder.expires.text = it
        }
    }

    private fun bindLabel(holder: ExtraPostsListViewHolder) {
        holder.label.setTextAndShowIfNotBlank(item?.label)
    }

    private fun bindName(holder: ExtraPostsListViewHolder) {
        // The title is cleared before the blank check for the same reason as the expiration.
        holder.title.text = null
        StringUtil.ifNotBlank(item?.name) {
            holder.title.text = it
        }
    }
}
