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

import kotlin.Unit;

/**
 * Builder for {@link FilmsRowListItem_}.
 */
public interface FilmsRowListItemBuilder {
  /**
   * @param layoutRes Layout resource ID to use for the generated model.
   */
  FilmsRowListItemBuilder layout(@LayoutRes int layoutRes);

  /**
   * Every setter returns the builder for chaining and is meant to be called before the model is
   * added to a controller.
   */
  FilmsRowListItemBuilder id(long id);

  /**
   * The two longs together form one model id.
   */
  FilmsRowListItemBuilder id(long id1, long id2);

  /**
   * The key is hashed into the long model id, so equal text yields an equal id.
   */
  FilmsRowListItemBuilder id(@Nullable CharSequence key);

  FilmsRowListItemBuilder id(@Nullable CharSequence key1, long id1);

  /**
   * Null entries are permitted.
   */
  FilmsRowListItemBuilder id(@Nullable Number... ids);

  /**
   * Specifies an id for this model. Some features of Epoxy (such as animations) work better if
   * ids are set and stable.
   */
  FilmsRowListItemBuilder id(@Nullable CharSequence key, @Nullable CharSequence... otherKeys);

  /**
   * The film item may still be in a loading state, as its Loadable wrapper indicates.
   */
  FilmsRowListItemBuilder item(Loadable<RowItem.Film> item);

  /**
   * @param spanSizeCallback A callback that will return a span size that this model should
   * occupy in a grid row.
   */
  FilmsRowListItemBuilder spanSizeOverride(@Nullable SpanSizeOverrideCallback spanSizeCallback);

  /**
   * The image ratio is a float, so -0.0f and 0.0f can differ wherever Float.compare is applied.
   */
  FilmsRowListItemBuilder imageRatio(float imageRatio);

  FilmsRowListItemBuilder clickAction(Function0<Unit> clickAction);

  /**
   * Switches loading states for the list on or off. This flag exists only on the list builder, not
   * on the single item builder.
   */
  FilmsRowListItemBuilder enableLoadingStates(boolean enableLoadingStates);

  /**
   * Add a listener that will be called with this model after it is bound.
   */
  FilmsRowListItemBuilder onBind(
      OnModelBoundListener<FilmsRowListItem_, FilmsRowViewHolder> listener);

  /**
   * Add a listener that will be called with this model when it is unbound.
   */
  FilmsRowListItemBuilder onUnbind(
      OnModelUnboundListener<FilmsRowListItem_, FilmsRowViewHolder> listener);

  /**
   * Add a listener that will be called when the visibility state of this model changes.
   */
  FilmsRowListItemBuilder onVisibilityStateChanged(
      OnModelVisibilityStateChangedListener<FilmsRowListItem_, FilmsRowViewHolder> listener);

  /**
   * Add a listener that will be called when the visible area of this model changes.
   */
  FilmsRowListItemBuilder onVisibilityChanged(
      OnModelVisibilityChangedListener<FilmsRowListItem_, FilmsRowViewHolder> listener);
}
