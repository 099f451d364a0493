/*
 * A chained-setter interface that ActivitiesListItem_ implements. Each method returns the builder,
 * so a row can be set up in one expression. It covers ids, item, clickAction, four lifecycle
 * listeners typed on ActivitiesListItem_ and ActivitiesListViewHolder, layout and span size.
 * Unlike the single-row model, it has no imageRatio.
 */
package it.quanolio.shopping.ui.rows.types.activities.list.view;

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

import kotlin.Unit;

public interface ActivitiesListItemBuilder {
  /**
   * The id overloads accept numbers, char sequences or a mix. They mirror Epoxy's id methods so
   * the builder can set the model's id in any of these forms.
   */
  ActivitiesListItemBuilder id(long id);

  ActivitiesListItemBuilder id(@Nullable Number... ids);

  ActivitiesListItemBuilder id(long key1, long key2);

  ActivitiesListItemBuilder id(@Nullable CharSequence key);

  ActivitiesListItemBuilder id(@Nullable CharSequence key1, @Nullable CharSequence... key2);

  ActivitiesListItemBuilder id(@Nullable CharSequence key1, long key2);

  /**
   * The item is a Loadable wrapper around RowItem.Activity, so a row can be built before its
   * activity data is available.
   */
  ActivitiesListItemBuilder item(Loadable<RowItem.Activity> item);

  ActivitiesListItemBuilder clickAction(Function0<Unit> clickAction);

  /**
   * The listener type names ActivitiesListItem_, so callbacks receive the concrete model along
   * with ActivitiesListViewHolder.
   */
  ActivitiesListItemBuilder onBind(
      OnModelBoundListener<ActivitiesListItem_, ActivitiesListViewHolder> listener);

  ActivitiesListItemBuilder onUnbind(
      OnModelUnboundListener<ActivitiesListItem_, ActivitiesListViewHolder> listener);

  ActivitiesListItemBuilder onVisibilityStateChanged(
      OnModelVisibilityStateChangedListener<ActivitiesListItem_, ActivitiesListViewHolder> listener);

  ActivitiesListItemBuilder onVisibilityChanged(
      OnModelVisibilityChangedListener<ActivitiesListItem_, ActivitiesListViewHolder> listener);

  ActivitiesListItemBuilder layout(@LayoutRes int layoutRes);

  ActivitiesListItemBuilder spanSizeOverride(@Nullable EpoxyModel.SpanSizeOverrideCallback spanSizeCallback);
}
