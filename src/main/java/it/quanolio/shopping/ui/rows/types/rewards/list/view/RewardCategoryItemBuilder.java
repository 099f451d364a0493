/*
 * Declares the chainable setup calls for one reward-category row in an Epoxy list. Every method
 * returns the builder, so calls can be strung together, and RewardCategoryItem_ implements it with
 * each call returning that same model. Values set here reach the row's name, selected state and
 * click handler, while the listener methods hook the row's bind, unbind and visibility events.
 */
package it.quanolio.shopping.ui.rows.types.rewards.list.view;

import kotlin.jvm.functions.Function0;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;

import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;

import kotlin.Unit;

public interface RewardCategoryItemBuilder {
    /**
     * The click handler is a Kotlin no-argument function returning Unit, so a Kotlin lambda can be
     * passed directly.
     */
    RewardCategoryItemBuilder clickAction(Function0<Unit> clickAction);

    RewardCategoryItemBuilder id(long id);

    RewardCategoryItemBuilder id(long id1, long id2);

    RewardCategoryItemBuilder id(@Nullable CharSequence key);

    RewardCategoryItemBuilder id(@Nullable CharSequence key, long id);

    /**
     * The id overloads feed Epoxy's model id, which must stay stable for a given row across
     * rebuilds of the list.
     */
    RewardCategoryItemBuilder id(@Nullable CharSequence key, @Nullable CharSequence... otherKeys);

    RewardCategoryItemBuilder id(@Nullable Number... ids);

    RewardCategoryItemBuilder layout(@LayoutRes int layoutRes);

    RewardCategoryItemBuilder name(String name);

    RewardCategoryItemBuilder onBind(OnModelBoundListener<RewardCategoryItem_, RewardCategoryViewHolder> onModelBoundListener);

    RewardCategoryItemBuilder onUnbind(OnModelUnboundListener<RewardCategoryItem_, RewardCategoryViewHolder> onModelUnboundListener);

    RewardCategoryItemBuilder onVisibilityChanged(OnModelVisibilityChangedListener<RewardCategoryItem_, RewardCategoryViewHolder> onVisibilityChanged);

    RewardCategoryItemBuilder onVisibilityStateChanged(OnModelVisibilityStateChangedListener<RewardCategoryItem_, RewardCategoryViewHolder> onVisibilityStateChanged);

    RewardCategoryItemBuilder selected(boolean selected);

    RewardCategoryItemBuilder spanSizeOverride(@Nullable EpoxyModel.SpanSizeOverrideCallback spanSizeOverride);
}
