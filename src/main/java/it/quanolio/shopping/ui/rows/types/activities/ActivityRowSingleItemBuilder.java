/*
 * Declares a chainable builder for an activity model shown as a single row item. Every method sets
 * one value and returns the same builder type, so calls can be strung together. Unlike
 * ActivitiesRowListItemBuilder, it has no loading-state setter. Its listener types tie the model
 * to ActivityRowSingleItem_ with the RowSingleViewHolder view holder.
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
import it.quanolio.shopping.ui.rows.types.RowSingleViewHolder;

import kotlin.Unit;

/**
 * Builder for constructing any number of similar models without having to retype identical code
 * multiple times.
 */
public interface ActivityRowSingleItemBuilder {

  ActivityRowSingleItemBuilder item(Loadable<RowItem.Activity> item);

  ActivityRowSingleItemBuilder imageRatio(float imageRatio);

  /**
   * Takes a Kotlin lambda with no arguments; when it is written in Java, the lambda must return
   * Unit.INSTANCE.
   */
  ActivityRowSingleItemBuilder clickAction(Function0<Unit> clickAction);

  ActivityRowSingleItemBuilder id(long id);

  ActivityRowSingleItemBuilder id(long id1, long id2);

  ActivityRowSingleItemBuilder id(@Nullable CharSequence key);

  ActivityRowSingleItemBuilder id(@Nullable CharSequence key, long id);

  /**
   * Accepts any count of numbers, which Epoxy combines into the single long id.
   */
  ActivityRowSingleItemBuilder id(@Nullable Number... ids);

  ActivityRowSingleItemBuilder id(@Nullable CharSequence key, @Nullable CharSequence... otherKeys);

  ActivityRowSingleItemBuilder layout(@LayoutRes int layoutRes);

  /**
   * The bound and unbound listeners receive the ActivityRowSingleItem_ model together with its
   * RowSingleViewHolder.
   */
  ActivityRowSingleItemBuilder onBind(
      OnModelBoundListener<ActivityRowSingleItem_, RowSingleViewHolder> onModelBoundListener);

  ActivityRowSingleItemBuilder onUnbind(
      OnModelUnboundListener<ActivityRowSingleItem_, RowSingleViewHolder> onModelUnboundListener);

  ActivityRowSingleItemBuilder onVisibilityStateChanged(
      OnModelVisibilityStateChangedListener<ActivityRowSingleItem_, RowSingleViewHolder>
              onVisibilityStateChangedListener);

  ActivityRowSingleItemBuilder onVisibilityChanged(
      OnModelVisibilityChangedListener<ActivityRowSingleItem_, RowSingleViewHolder>
              onVisibilityChangedListener);

  /**
   * The parameter is marked nullable, so a caller may pass null instead of a callback.
   */
  ActivityRowSingleItemBuilder spanSizeOverride(
      @Nullable SpanSizeOverrideCallback spanSizeOverrideCallback);
}
