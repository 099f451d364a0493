/*
 * Declares the chainable setters through which a caller configures one competition row model
 * before adding it to an Epoxy controller. Each method returns the builder, so calls can be
 * chained in one expression. It covers the bind, unbind and visibility listeners, the model id,
 * the layout, the Loadable competition item, the image ratio, the click action and the grid span
 * override. CompetitionRowSingleItem_ implements it, stores the values and uses the item, image
 * ratio and click action in its equality.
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
import it.quanolio.shopping.ui.rows.types.RowSingleViewHolder;

import kotlin.Unit;

public interface CompetitionRowSingleItemBuilder {

  /**
   * @param listener Called when the bind process is complete
   */
  CompetitionRowSingleItemBuilder onBind(OnModelBoundListener<CompetitionRowSingleItem_, RowSingleViewHolder> listener);

  /**
   * @param listener Called once the model has been unbound
   */
  CompetitionRowSingleItemBuilder onUnbind(OnModelUnboundListener<CompetitionRowSingleItem_, RowSingleViewHolder> listener);

  /**
   * @param listener Called when the visible area of the model changes
   */
  CompetitionRowSingleItemBuilder onVisibilityChanged(OnModelVisibilityChangedListener<CompetitionRowSingleItem_, RowSingleViewHolder> listener);

  /**
   * @param listener Called once the model's visibility on screen has changed
   */
  CompetitionRowSingleItemBuilder onVisibilityStateChanged(OnModelVisibilityStateChangedListener<CompetitionRowSingleItem_, RowSingleViewHolder> listener);

  /**
   * The id overloads set the Epoxy model id from longs, char-sequence keys or numbers. Epoxy uses
   * this id to match a model with its previous version when the list is rebuilt.
   */
  CompetitionRowSingleItemBuilder id(long id);

  CompetitionRowSingleItemBuilder id(long id1, long id2);

  CompetitionRowSingleItemBuilder id(@Nullable CharSequence key);

  CompetitionRowSingleItemBuilder id(@Nullable CharSequence key1, @Nullable CharSequence... keys);

  CompetitionRowSingleItemBuilder id(@Nullable CharSequence key, long id);

  CompetitionRowSingleItemBuilder id(@Nullable Number... ids);

  CompetitionRowSingleItemBuilder layout(@LayoutRes int layoutRes);

  /**
   * The competition arrives wrapped in Loadable rather than as a bare RowItem.Competition, and the
   * implementing model compares it with its own equals.
   */
  CompetitionRowSingleItemBuilder item(Loadable<RowItem.Competition> item);

  /**
   * The implementing model compares this float with Float.compare, so 0f and -0f count as
   * different values while NaN equals NaN.
   */
  CompetitionRowSingleItemBuilder imageRatio(float imageRatio);

  CompetitionRowSingleItemBuilder clickAction(Function0<Unit> clickAction);

  /**
   * Passing null leaves the span size to the model's default.
   */
  CompetitionRowSingleItemBuilder spanSizeOverride(@Nullable EpoxyModel.SpanSizeOverrideCallback spanSizeOverride);
}
