/*
 * Declares the chainable setters for configuring a competitions list row model that
 * CompetitionsRowListItem_ implements and that binds to RowListItemViewHolder. Each method returns
 * the builder, so a row can be configured in one chained expression before it is added to an Epoxy
 * controller. Besides the listeners, id, layout, Loadable competition item, image ratio, click
 * action and span override, it carries two boolean settings, enableLoadingStates and showPrice.
 */
package it.quanolio.shopping.ui.rows.types.competitions;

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

public interface CompetitionsRowListItemBuilder {

  /**
   * @param listener Called when the bind process is complete
   */
  CompetitionsRowListItemBuilder onBind(OnModelBoundListener<CompetitionsRowListItem_, RowListItemViewHolder> listener);

  /**
   * @param listener Called once the model has been unbound
   */
  CompetitionsRowListItemBuilder onUnbind(OnModelUnboundListener<CompetitionsRowListItem_, RowListItemViewHolder> listener);

  /**
   * @param listener Called when the visible area of the model changes
   */
  CompetitionsRowListItemBuilder onVisibilityChanged(OnModelVisibilityChangedListener<CompetitionsRowListItem_, RowListItemViewHolder> listener);

  /**
   * @param listener Called once the model's visibility on screen has changed
   */
  CompetitionsRowListItemBuilder onVisibilityStateChanged(OnModelVisibilityStateChangedListener<CompetitionsRowListItem_, RowListItemViewHolder> listener);

  /**
   * Each id overload sets the Epoxy model id, which matches a model with its earlier version
   * across list rebuilds. They differ only in taking longs, char-sequence keys or numbers.
   */
  CompetitionsRowListItemBuilder id(long id);

  CompetitionsRowListItemBuilder id(long id1, long id2);

  CompetitionsRowListItemBuilder id(@Nullable CharSequence key);

  CompetitionsRowListItemBuilder id(@Nullable CharSequence key1, @Nullable CharSequence... keys);

  CompetitionsRowListItemBuilder id(@Nullable CharSequence key, long id);

  CompetitionsRowListItemBuilder id(@Nullable Number... ids);

  CompetitionsRowListItemBuilder layout(@LayoutRes int layoutRes);

  /**
   * The competition is passed wrapped in Loadable rather than as the bare RowItem.Competition.
   */
  CompetitionsRowListItemBuilder item(Loadable<RowItem.Competition> item);

  CompetitionsRowListItemBuilder imageRatio(float imageRatio);

  /**
   * Both boolean setters take a plain flag and return the builder, so they can sit anywhere in the
   * chain.
   */
  CompetitionsRowListItemBuilder enableLoadingStates(boolean enableLoadingStates);

  CompetitionsRowListItemBuilder showPrice(boolean showPrice);

  CompetitionsRowListItemBuilder clickAction(Function0<Unit> clickAction);

  /**
   * A null callback leaves the span size to the model's default.
   */
  CompetitionsRowListItemBuilder spanSizeOverride(@Nullable EpoxyModel.SpanSizeOverrideCallback spanSizeOverride);
}
