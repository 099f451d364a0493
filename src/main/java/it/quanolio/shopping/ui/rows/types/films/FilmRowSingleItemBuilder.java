package it.quanolio.shopping.ui.rows.types.films;

import com.airbnb.epoxy.EpoxyModel.SpanSizeOverrideCallback;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;

import kotlin.jvm.functions.Function0;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;

import it.quanolio.shopping.api.model.rows.Loadable;
import it.quanolio.shopping.api.model.rows.RowItem;
import it.quanolio.shopping.ui.rows.types.RowSingleViewHolder;

import kotlin.Unit;

/**
 * Builder for {@link FilmRowSingleItem_}.
 */
public interface FilmRowSingleItemBuilder {
  /**
   * Every setter returns the builder so calls can be chained. Each builder call counts as a
   * mutation and may only be made before the model is added to a controller.
   */
  FilmRowSingleItemBuilder clickAction(Function0<Unit> clickAction);

  /**
   * @param layoutRes Layout resource ID to use for the generated model.
   */
  FilmRowSingleItemBuilder layout(@LayoutRes int layoutRes);

  /**
   * Sets the single long id that the controller uses to match this model across rebuilds.
   */
  FilmRowSingleItemBuilder id(long id);

  /**
   * Both longs are combined into one model id.
   */
  FilmRowSingleItemBuilder id(long id1, long id2);

  /**
   * The key is hashed into the long model id. Equal text gives an equal id.
   */
  FilmRowSingleItemBuilder id(@Nullable CharSequence key);

  FilmRowSingleItemBuilder id(@Nullable CharSequence key1, long id1);

  /**
   * Null entries are permitted.
   */
  FilmRowSingleItemBuilder id(@Nullable Number... ids);

  /**
   * Specifies an id for this model. Some features of Epoxy (such as animations) work better if
   * ids are set and stable.
   */
  FilmRowSingleItemBuilder id(@Nullable CharSequence key, @Nullable CharSequence... otherKeys);

  /**
   * The item is compared by equals, so an equal Loadable keeps the model unchanged.
   */
  FilmRowSingleItemBuilder item(Loadable<RowItem.Film> item);

  /**
   * @param spanSizeCallback A callback that will return a span size that this model should
   * occupy in a grid row.
   */
  FilmRowSingleItemBuilder spanSizeOverride(@Nullable SpanSizeOverrideCallback spanSizeCallback);

  /**
   * Compared with Float.compare, so -0.0f and 0.0f count as different ratios.
   */
  FilmRowSingleItemBuilder imageRatio(float imageRatio);

  /**
   * Add a listener that will be called with this model after it is bound.
   */
  FilmRowSingleItemBuilder onBind(
      OnModelBoundListener<FilmRowSingleItem_, RowSingleViewHolder> listener);

  /**
   * Add a listener that will be called with this model when it is unbound.
   */
  FilmRowSingleItemBuilder onUnbind(
      OnModelUnboundListener<FilmRowSingleItem_, RowSingleViewHolder> listener);

  /**
   * Add a listener that will be called when the visibility state of this model changes.
   */
  FilmRowSingleItemBuilder onVisibilityStateChanged(
      OnModelVisibilityStateChangedListener<FilmRowSingleItem_, RowSingleViewHolder> listener);

  /**
   * Add a listener that will be called when the visible area of this model changes.
   */
  FilmRowSingleItemBuilder onVisibilityChanged(
      OnModelVisibilityChangedListener<FilmRowSingleItem_, RowSingleViewHolder> listener);
}
