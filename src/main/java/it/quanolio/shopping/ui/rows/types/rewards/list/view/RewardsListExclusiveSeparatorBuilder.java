/*
 * Declares the chainable setup calls for the separator row of a rewards list, a row that carries a
 * message. Each call returns the builder so calls chain. It offers the same id, layout, span and
 * listener hooks as the category row builder, but its only content is a message, with no click
 * action or selected state.
 */
package it.quanolio.shopping.ui.rows.types.rewards.list.view;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;

import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;

public interface RewardsListExclusiveSeparatorBuilder {
    RewardsListExclusiveSeparatorBuilder id(long id);

    RewardsListExclusiveSeparatorBuilder id(long id1, long id2);

    RewardsListExclusiveSeparatorBuilder id(@Nullable CharSequence key);

    RewardsListExclusiveSeparatorBuilder id(@Nullable CharSequence key, long id);

    RewardsListExclusiveSeparatorBuilder id(@Nullable CharSequence key, @Nullable CharSequence... otherKeys);

    RewardsListExclusiveSeparatorBuilder id(@Nullable Number... ids);

    RewardsListExclusiveSeparatorBuilder layout(@LayoutRes int layoutRes);

    /**
     * The message is the only content value this builder accepts; every other method sets
     * identity, layout or callbacks.
     */
    RewardsListExclusiveSeparatorBuilder message(String message);

    RewardsListExclusiveSeparatorBuilder onBind(OnModelBoundListener<RewardsListExclusiveSeparator_, ExclusiveSeparatorViewHolder> onModelBoundListener);

    RewardsListExclusiveSeparatorBuilder onUnbind(OnModelUnboundListener<RewardsListExclusiveSeparator_, ExclusiveSeparatorViewHolder> onModelUnboundListener);

    RewardsListExclusiveSeparatorBuilder onVisibilityChanged(OnModelVisibilityChangedListener<RewardsListExclusiveSeparator_, ExclusiveSeparatorViewHolder> onVisibilityChanged);

    RewardsListExclusiveSeparatorBuilder onVisibilityStateChanged(OnModelVisibilityStateChangedListener<RewardsListExclusiveSeparator_, ExclusiveSeparatorViewHolder> onVisibilityStateChanged);

    /**
     * A null callback is accepted, as the annotation shows, for a row that needs no custom span
     * size.
     */
    RewardsListExclusiveSeparatorBuilder spanSizeOverride(@Nullable EpoxyModel.SpanSizeOverrideCallback spanSizeOverride);
}
