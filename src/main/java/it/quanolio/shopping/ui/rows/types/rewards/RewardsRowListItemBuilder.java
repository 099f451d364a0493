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
import it.quanolio.shopping.ui.rows.types.RowListItemViewHolder;

import kotlin.Unit;

/**
 * Builder interface for {@link com.airbnb.epoxy.EpoxyModel} class RewardsRowListItem.
 */
public interface RewardsRowListItemBuilder {

  /**
   * Set an ID for this model.
   *
   * @param id The id for this model.
   */
  RewardsRowListItemBuilder id(long id);

  /**
   * Set an ID for this model built from two ids.
   *
   * @param id The first id to use.
   * @param id2 The second id to use.
   */
  RewardsRowListItemBuilder id(long id, long id2);

  /**
   * Set an ID for this model built from a key.
   *
   * @param key The key used to generate the id.
   */
  RewardsRowListItemBuilder id(@Nullable CharSequence key);

  /**
   * Set an ID for this model built from several keys.
   *
   * @param key The first key used to generate the id.
   * @param otherKeys The further keys used to generate the id.
   */
  RewardsRowListItemBuilder id(@Nullable CharSequence key, @Nullable CharSequence... otherKeys);

  /**
   * Set an ID for this model built from a key and an id.
   *
   * @param key The key used to generate the id.
   * @param id The id to use.
   */
  RewardsRowListItemBuilder id(@Nullable CharSequence key, long id);

  /**
   * Set an ID for this model built from the given numbers.
   *
   * @param ids The ids for this model.
   */
  RewardsRowListItemBuilder id(@Nullable Number... ids);

  /**
   * Each setter returns the same builder so calls can be chained. The click action is compared
   * with equals when models are compared. A new function object without its own equals therefore
   * makes the model differ on every build.
   */
  RewardsRowListItemBuilder clickAction(Function0<Unit> clickAction);

  RewardsRowListItemBuilder enableLoadingStates(boolean enableLoadingStates);

  /**
   * Zero is the value after reset. Models holding 0.0f and -0.0f compare unequal but share a hash.
   */
  RewardsRowListItemBuilder imageRatio(float imageRatio);

  /**
   * A null item is accepted and is equal only to another null item.
   */
  RewardsRowListItemBuilder item(Loadable<RowItem.Reward> item);

  RewardsRowListItemBuilder showPrice(boolean showPrice);

  /**
   * Layout Resource to use for the model.
   */
  RewardsRowListItemBuilder layout(@LayoutRes int layoutRes);

  /**
   * Passing null is allowed.
   */
  RewardsRowListItemBuilder spanSizeOverride(
      @Nullable EpoxyModel.SpanSizeOverrideCallback spanSizeCallback);

  /**
   * Sets a listener that will be called after the model is bound.
   */
  RewardsRowListItemBuilder onBind(
      OnModelBoundListener<RewardsRowListItem_, RowListItemViewHolder> onModelBoundListener);

  /**
   * Sets a listener that will be called after the model is unbound.
   */
  RewardsRowListItemBuilder onUnbind(
      OnModelUnboundListener<RewardsRowListItem_, RowListItemViewHolder> onModelUnboundListener);

  /**
   * Sets a listener that will be called when the visibility state of the model changes.
   */
  RewardsRowListItemBuilder onVisibilityStateChanged(
      OnModelVisibilityStateChangedListener<RewardsRowListItem_, RowListItemViewHolder> onModelVisibilityStateChangedListener);

  /**
   * Sets a listener that will be called when the visible part of the model changes.
   */
  RewardsRowListItemBuilder onVisibilityChanged(
      OnModelVisibilityChangedListener<RewardsRowListItem_, RowListItemViewHolder> onModelVisibilityChangedListener);
}
