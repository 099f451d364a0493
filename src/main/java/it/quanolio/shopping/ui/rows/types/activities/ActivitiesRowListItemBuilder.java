/*
 * Declares a chainable builder for an activity model shown in a list row. Every method sets one
 * value and returns the same builder type, so a caller can set the item, loading-state flag, image
 * ratio, click callback, id, layout and listeners in one expression. The listener types tie the
 * model to ActivitiesRowListItem_ and the RowListItemViewHolder view holder.
 */
package it.quanolio.shopping.ui.rows.types.activities;

import kotlin.jvm.functions.Function0;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;

import com.airbnb.epoxy.EpoxyModel.SpanSizeOverrideCallback;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;

import it.quanolio.shopping.api.model.rows.Loadable;
import it.quanolio.shopping.api.model.rows.RowItem;
import it.quanolio.shopping.ui.rows.types.RowListItemViewHolder;

import kotlin.Unit;

/**
 * Builder for constructing any number of similar models without having to retype identical code
 * multiple times.
 */
public interface ActivitiesRowListItemBuilder {

  ActivitiesRowListItemBuilder item(Loadable<RowItem.Activity> item);

  /**
   * Only this builder has this loading-state flag; ActivityRowSingleItemBuilder has no such
   * setter.
   */
  ActivitiesRowListItemBuilder enableLoadingStates(boolean enableLoadingStates);

  ActivitiesRowListItemBuilder imageRatio(float imageRatio);

  /**
   * Function0<Unit> is the Kotlin type for a lambda with no arguments, so Java callers must return
   * Unit.INSTANCE from it.
   */
  ActivitiesRowListItemBuilder clickAction(Function0<Unit> clickAction);

  /**
   * The six id overloads let a caller key the model by longs, by text, or by a mix of both. Epoxy
   * folds each form into one long model id, which it uses to tell models apart.
   */
  ActivitiesRowListItemBuilder id(long id);

  ActivitiesRowListItemBuilder id(long id1, long id2);

  ActivitiesRowListItemBuilder id(@Nullable CharSequence key);

  ActivitiesRowListItemBuilder id(@Nullable CharSequence key, long id);

  ActivitiesRowListItemBuilder id(@Nullable Number... ids);

  ActivitiesRowListItemBuilder id(@Nullable CharSequence key, @Nullable CharSequence... otherKeys);

  ActivitiesRowListItemBuilder layout(@LayoutRes int layoutRes);

  ActivitiesRowListItemBuilder onBind(
      OnModelBoundListener<ActivitiesRowListItem_, RowListItemViewHolder> onModelBoundListener);

  ActivitiesRowListItemBuilder onUnbind(
      OnModelUnboundListener<ActivitiesRowListItem_, RowListItemViewHolder> onModelUnboundListener);

  ActivitiesRowListItemBuilder onVisibilityStateChanged(
      OnModelVisibilityStateChangedListener<ActivitiesRowListItem_, RowListItemViewHolder>
              onVisibilityStateChangedListener);

  ActivitiesRowListItemBuilder onVisibilityChanged(
      OnModelVisibilityChangedListener<ActivitiesRowListItem_, RowListItemViewHolder>
              onVisibilityChangedListener);

  ActivitiesRowListItemBuilder spanSizeOverride(
      @Nullable SpanSizeOverrideCallback spanSizeOverrideCallback);
}
