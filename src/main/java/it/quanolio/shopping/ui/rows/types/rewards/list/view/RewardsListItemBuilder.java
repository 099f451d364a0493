/*
 * Declares the chainable configuration API for RewardsListItem_, where each method returns the
 * builder so calls can be strung together before the model is added to a controller.
 */
package it.quanolio.shopping.ui.rows.types.rewards.list.view;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;

import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;

import kotlin.jvm.functions.Function0;

import it.quanolio.shopping.api.model.rows.Loadable;
import it.quanolio.shopping.api.model.rows.RowItem;
import it.quanolio.shopping.ui.rows.types.RowSingleViewHolder;

import kotlin.Unit;

public interface RewardsListItemBuilder {
    /**
     * Takes the reward wrapped in Loadable rather than a bare RowItem.Reward.
     */
    RewardsListItemBuilder item(Loadable<RowItem.Reward> loadable);

    RewardsListItemBuilder showPoints(boolean showPoints);

    /**
     * Function0<Unit> is a Kotlin no-argument callback, so a Kotlin lambda can be passed directly.
     */
    RewardsListItemBuilder clickAction(Function0<Unit> clickAction);

    /**
     * The id overloads set the model's Epoxy id from numbers, character sequences or a mix of
     * both. The key and varargs forms are annotated to accept null.
     */
    RewardsListItemBuilder id(long id);

    RewardsListItemBuilder id(long id1, long id2);

    RewardsListItemBuilder id(@Nullable CharSequence key);

    RewardsListItemBuilder id(@Nullable CharSequence key, long id);

    RewardsListItemBuilder id(@Nullable CharSequence key1, @Nullable CharSequence... key2);

    RewardsListItemBuilder id(@Nullable Number... ids);

    RewardsListItemBuilder layout(@LayoutRes int layoutRes);

    /**
     * The listener types are fixed to RewardsListItem_ and RowSingleViewHolder, so callbacks
     * receive that concrete model and holder.
     */
    RewardsListItemBuilder onBind(OnModelBoundListener<RewardsListItem_, RowSingleViewHolder> onModelBoundListener);

    RewardsListItemBuilder onUnbind(OnModelUnboundListener<RewardsListItem_, RowSingleViewHolder> onModelUnboundListener);

    RewardsListItemBuilder onVisibilityChanged(OnModelVisibilityChangedListener<RewardsListItem_, RowSingleViewHolder> onModelVisibilityChangedListener);

    RewardsListItemBuilder onVisibilityStateChanged(OnModelVisibilityStateChangedListener<RewardsListItem_, RowSingleViewHolder> onModelVisibilityStateChangedListener);

    RewardsListItemBuilder spanSizeOverride(@Nullable EpoxyModel.SpanSizeOverrideCallback spanSizeOverrideCallback);
}
