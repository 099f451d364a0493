/*
 * Epoxy model for a mid-list message row whose boolean attribute picks one of two string resources
 * for the holder's title when bound.
 */
package it.quanolio.shopping.ui.rows.types.posts

import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder
import it.quanolio.shopping.R

@EpoxyModelClass
abstract class MidSectionItem : EpoxyModelWithHolder<MidSectionViewHolder>() {

    @EpoxyAttribute
    var userFollowsShops: Boolean = false

    override fun bind(holder: MidSectionViewHolder) {
        super.bind(holder)

        // Both branches set the title, so a recycled holder never keeps the other message.
        if (userFollowsShops) {
            holder.title.setText(R.string.seen_all_content_from_shops_you_follow)
        } else {
            holder.title.setText(R.string.no_content_from_shops_you_follow)
        }
    }
}
