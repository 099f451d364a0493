/*
 * Chainable setter contract for the reward row model. Every method returns the builder type, so
 * calls such as id, item and clickAction can be strung together, and RewardRowSingleItem_ narrows
 * each return to itself. The listener methods are typed to RewardRowSingleItem_ and
 * RowSingleViewHolder, so callbacks receive the concrete model and holder.
 */
package it.quanolio.shopping.ui.rows.types.rewards;

import kotlin.jvm.functions.Function0;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;

import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;

import it.quanolio.shopping.api.model.rows.Loadable;
import it.quanolio.shopping.api.model.rows.RowItem;
import it.quanolio.shopping.ui.rows.types.RowSingleViewHolder;

import kotlin.Unit;

/**
 * A builder interface implemented by {@link RewardRowSingleItem_} to allow chaining of setter calls.
 */
public interface RewardRowSingleItemBuilder {
  RewardRowSingleItemBuilder id(long id);

  RewardRowSingleItemBuilder id(long id1, long id2);

  RewardRowSingleItemBuilder id(@Nullable CharSequence key);

  RewardRowSingleItemBuilder id(@Nullable CharSequence key1, @Nullable CharSequence... otherKeys);

  RewardRowSingleItemBuilder id(@Nullable CharSequence key1, long key2);

  RewardRowSingleItemBuilder id(@Nullable Number... ids);

  RewardRowSingleItemBuilder layout(@LayoutRes int layoutRes);

  /**
   * Takes the reward wrapped in Loadable rather than a bare RowItem.Reward, unlike the posts
   * model, which takes its item directly.
   */
  RewardRowSingleItemBuilder item(Loadable<RowItem.Reward> item);

  RewardRowSingleItemBuilder imageRatio(float imageRatio);

  RewardRowSingleItemBuilder showPoints(boolean showPoints);

  RewardRowSingleItemBuilder clickAction(Function0<Unit> clickAction);

  RewardRowSingleItemBuilder spanSizeOverride(
      @Nullable EpoxyModel.SpanSizeOverrideCallback spanSizeOverride);

  /**
   * Passing null is allowed by the type, and in RewardRowSingleItem_ that clears the listener.
   */
  RewardRowSingleItemBuilder onBind(OnModelBoundListener<RewardRowSingleItem_, RowSingleViewHolder> listener);

  RewardRowSingleItemBuilder onUnbind(OnModelUnboundListener<RewardRowSingleItem_, RowSingleViewHolder> listener);

  RewardRowSingleItemBuilder onVisibilityChanged(
      OnModelVisibilityChangedListener<RewardRowSingleItem_, RowSingleViewHolder> listener);

  RewardRowSingleItemBuilder onVisibilityStateChanged(
      OnModelVisibilityStateChangedListener<RewardRowSingleItem_, RowSingleViewHolder>
          listener);

}
