/*
 * Renders a category header row with its name, a followed-of-active-shops summary, a follow or
 * unfollow label and an expand arrow, and publishes clicks to the adapter's shared event stream.
 * Expansion state is read from the adapter at this holder's position rather than kept locally.
 */
package it.quanolio.shopping.ui.shops.viper.view.adapter.viewholder

import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageButton
import eu.davidea.flexibleadapter.FlexibleAdapter
import eu.davidea.flexibleadapter.items.IFlexible
import eu.davidea.viewholders.ExpandableViewHolder
import it.quanolio.shopping.R
import it.quanolio.shopping.sdk.models.ShopCategory
import it.quanolio.shopping.sdk.models.activeShops
import it.quanolio.shopping.ui.common.event.UiEvent
import it.quanolio.shopping.ui.shops.viper.ShopEvent
import io.reactivex.subjects.PublishSubject

class CategoryViewHolder(view: View?, adapter: FlexibleAdapter<out IFlexible<*>>?) : ExpandableViewHolder(view, adapter, true) {

    /**
     * Views and strings are looked up once per holder on first use and reused when the holder is
     * rebound.
     */
    private val categoryName: TextView by lazy { itemView.findViewById<TextView>(R.id.category_name) }
    private val info: TextView by lazy { itemView.findViewById<TextView>(R.id.info) }
    private val toggleHolder: FrameLayout by lazy { itemView.findViewById<FrameLayout>(R.id.toggle_holder) }
    private val toggle: AppCompatImageButton by lazy { itemView.findViewById<AppCompatImageButton>(it.quanolio.epe.R.id.toggle) }
    private val follow: TextView by lazy { itemView.findViewById<TextView>(R.id.follow_button) }

    private val followingXofYShops: String by lazy { itemView.resources.getString(R.string.following_x_of_y_shops) }
    private val followCategory: String by lazy { itemView.resources.getString(R.string.follow_category) }
    private val unfollowCategory: String by lazy { itemView.resources.getString(R.string.unfollow) }

    fun bind(shopCategory: ShopCategory, followingCount: Int, adapterEvents: PublishSubject<UiEvent>) {

        categoryName.text = shopCategory.name
        updateInfoText(followingCount, shopCategory)
        // Update Follow Button
        updateFollowState(followingCount, shopCategory)
        updateToggleArrow()

        // Expansion is toggled before the event is built, so the event carries the new state.
        toggleHolder.setOnClickListener {
            toggleExpansion()
            adapterEvents.onNext(ShopEvent.ExpandCategoryEvent(shopCategory, isExpended()))
        }
        follow.setOnClickListener {
            // The event carries the follow count captured at bind time, not a value read at click
            // time.
            adapterEvents.onNext(ShopEvent.UpdateCategoryFollowStateEvent(shopCategory, followingCount))
        }
    }

    override fun toggleExpansion() {
        super.toggleExpansion()
        updateToggleArrow()
    }

    private fun updateFollowState(followingCount: Int, category: ShopCategory) {
        // Unfollow shows only when every active shop is followed; a category with zero active
        // shops and zero followed also shows unfollow, since 0 equals 0.
        if (followingCount == category.activeShops.size)
            follow.text = unfollowCategory
        else
            follow.text = followCategory
    }

    private fun updateToggleArrow() {
        // Expanded rows point the arrow at 0 degrees and collapsed ones at 180; the rotation
        // animates from its current angle.
        toggle.animate().rotation(if (isExpended()) 0f else 180f)
    }

    private fun isExpended(): Boolean {
        return mAdapter.isExpanded(flexibleAdapterPosition)
    }

    private fun updateInfoText(followingCount: Int, category: ShopCategory) {
        info.text = String.format(
                followingXofYShops,
                followingCount,
                category.activeShops.size)
    }
}
