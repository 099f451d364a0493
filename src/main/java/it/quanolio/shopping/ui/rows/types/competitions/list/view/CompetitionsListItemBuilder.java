/*
 * Declares the chainable setters for a competitions list entry: the item, the points flag and the
 * click action, the model id, layout and span options, and listeners typed to
 * CompetitionsListItem_ and RowSingleViewHolder. CompetitionsListItem_ implements it and returns
 * itself from each method, so calls can be chained in any order.
 */
package it.quanolio.shopping.ui.rows.types.competitions.list.view;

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

public interface CompetitionsListItemBuilder {

  /**
   * The item is wrapped in Loadable, so an entry can carry a competition that is still loading.
   */
  CompetitionsListItemBuilder item(Loadable<RowItem.Competition> item);

  CompetitionsListItemBuilder showPoints(boolean showPoints);

  CompetitionsListItemBuilder clickAction(Function0<Unit> clickAction);

  /**
   * The id overloads accept numbers, char sequences or a mix of both to form the model's id.
   */
  CompetitionsListItemBuilder id(long id);

  CompetitionsListItemBuilder id(long id1, long id2);

  CompetitionsListItemBuilder id(@Nullable CharSequence key);

  CompetitionsListItemBuilder id(@Nullable CharSequence key1, @Nullable CharSequence... otherKeys);

  CompetitionsListItemBuilder id(@Nullable CharSequence key1, long id2);

  CompetitionsListItemBuilder id(@Nullable Number... ids);

  CompetitionsListItemBuilder layout(@LayoutRes int layoutRes);

  /**
   * Listener methods take the concrete model type, so callbacks receive CompetitionsListItem_ and
   * not a plain EpoxyModel.
   */
  CompetitionsListItemBuilder onBind(OnModelBoundListener<CompetitionsListItem_, RowSingleViewHolder> listener);

  CompetitionsListItemBuilder onUnbind(OnModelUnboundListener<CompetitionsListItem_, RowSingleViewHolder> listener);

  CompetitionsListItemBuilder onVisibilityChanged(OnModelVisibilityChangedListener<CompetitionsListItem_, RowSingleViewHolder> listener);

  CompetitionsListItemBuilder onVisibilityStateChanged(OnModelVisibilityStateChangedListener<CompetitionsListItem_, RowSingleViewHolder> listener);

  /**
   * Null is accepted for the span callback.
   */
  CompetitionsListItemBuilder spanSizeOverride(@Nullable EpoxyModel.SpanSizeOverrideCallback spanSizeCallback);
}
