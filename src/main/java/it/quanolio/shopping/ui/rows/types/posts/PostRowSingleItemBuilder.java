/*
 * Declares the chainable setters for a single-post row model: the loadable post, the image ratio,
 * whether points are shown and a click callback, plus id, layout, span sizing and lifecycle
 * listeners. PostRowSingleItem_ implements it and returns itself from each call, so a row can be
 * configured in one chained expression.
 */
package it.quanolio.shopping.ui.rows.types.posts;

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

public interface PostRowSingleItemBuilder {
  /**
   * Takes the post wrapped in Loadable. The implementation stores it as given, and reset sets it
   * back to null.
   */
  PostRowSingleItemBuilder item(Loadable<RowItem.Post> item);

  PostRowSingleItemBuilder imageRatio(float imageRatio);

  PostRowSingleItemBuilder showPoints(boolean showPoints);

  /**
   * The callback takes no arguments and returns Unit, so it is a plain Kotlin no-argument
   * function.
   */
  PostRowSingleItemBuilder clickAction(Function0<Unit> clickActions);

  PostRowSingleItemBuilder id(long id);

  PostRowSingleItemBuilder id(long id1, long id2);

  PostRowSingleItemBuilder id(@Nullable CharSequence key);

  PostRowSingleItemBuilder id(@Nullable CharSequence key1, long id2);

  PostRowSingleItemBuilder id(@Nullable CharSequence key1, @Nullable CharSequence... key2);

  PostRowSingleItemBuilder id(@Nullable Number... ids);

  PostRowSingleItemBuilder layout(@LayoutRes int layoutRes);

  PostRowSingleItemBuilder spanSizeOverride(
      @Nullable EpoxyModel.SpanSizeOverrideCallback spanSizeOverride);

  /**
   * The listener types are bound to PostRowSingleItem_ and RowSingleViewHolder, so each callback
   * receives the concrete model and holder without casts.
   */
  PostRowSingleItemBuilder onBind(
      OnModelBoundListener<PostRowSingleItem_, RowSingleViewHolder> listener);

  PostRowSingleItemBuilder onUnbind(
      OnModelUnboundListener<PostRowSingleItem_, RowSingleViewHolder> listener);

  PostRowSingleItemBuilder onVisibilityStateChanged(
      OnModelVisibilityStateChangedListener<PostRowSingleItem_, RowSingleViewHolder> listener);

  PostRowSingleItemBuilder onVisibilityChanged(
      OnModelVisibilityChangedListener<PostRowSingleItem_, RowSingleViewHolder> listener);
}
