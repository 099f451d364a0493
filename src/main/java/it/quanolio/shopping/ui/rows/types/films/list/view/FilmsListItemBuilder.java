/*
 * Chainable configuration contract for FilmsListItem_ models, covering Epoxy identity, layout,
 * lifecycle and visibility listeners and span sizing, plus the movie item and its click action.
 * Each method returns the builder so calls can be chained, and FilmsListItem_ implements every one
 * by returning itself.
 */
package it.quanolio.shopping.ui.rows.types.films.list.view;

import kotlin.jvm.functions.Function0;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;

import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;

import kotlin.Unit;

import it.quanolio.shopping.api.model.rows.Loadable;
import it.quanolio.shopping.ui.home.movies.common.MovieItem;

public interface FilmsListItemBuilder {
  /**
   * The id overloads all set the model's Epoxy identity and differ only in how the key is built:
   * numbers, strings or a mix of both.
   */
  FilmsListItemBuilder id(long id);

  FilmsListItemBuilder id(long id1, long id2);

  FilmsListItemBuilder id(@Nullable CharSequence key);

  FilmsListItemBuilder id(@Nullable CharSequence key, long id);

  FilmsListItemBuilder id(@Nullable CharSequence key1, @Nullable CharSequence... otherKeys);

  FilmsListItemBuilder id(@Nullable Number... ids);

  FilmsListItemBuilder layout(@LayoutRes int arg0);

  /**
   * The listener types name FilmsListItem_ and FilmItemHolder, so this builder fits only that
   * model.
   */
  FilmsListItemBuilder onBind(OnModelBoundListener<FilmsListItem_, FilmItemHolder> arg0);

  FilmsListItemBuilder onUnbind(OnModelUnboundListener<FilmsListItem_, FilmItemHolder> arg0);

  FilmsListItemBuilder onVisibilityStateChanged(OnModelVisibilityStateChangedListener<FilmsListItem_, FilmItemHolder> arg0);

  FilmsListItemBuilder onVisibilityChanged(OnModelVisibilityChangedListener<FilmsListItem_, FilmItemHolder> arg0);

  /**
   * Takes the Loadable wrapper rather than a bare MovieItem.
   */
  FilmsListItemBuilder item(Loadable<MovieItem> item);

  FilmsListItemBuilder clickAction(Function0<Unit> clickAction);

  /**
   * A null callback is accepted.
   */
  FilmsListItemBuilder spanSizeOverride(@Nullable EpoxyModel.SpanSizeOverrideCallback spanSizeCallback);
}
