/*
 * Declares the fluent setters of the single title row model, each returning the builder so that
 * calls chain. Its listener types are tied to SingleRowTitleItem_ and its view holder, so
 * callbacks receive the concrete model.
 */
package it.quanolio.shopping.ui.rows.view_holder;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;

import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;

public interface SingleRowTitleItemBuilder {
  SingleRowTitleItemBuilder onBind(
      OnModelBoundListener<SingleRowTitleItem_, SingleItemTitleViewHolder> listener);

  SingleRowTitleItemBuilder onUnbind(
      OnModelUnboundListener<SingleRowTitleItem_, SingleItemTitleViewHolder> listener);

  SingleRowTitleItemBuilder onVisibilityStateChanged(
      OnModelVisibilityStateChangedListener<SingleRowTitleItem_, SingleItemTitleViewHolder> listener);

  SingleRowTitleItemBuilder onVisibilityChanged(
      OnModelVisibilityChangedListener<SingleRowTitleItem_, SingleItemTitleViewHolder> listener);

  /**
   * Sets the row's only content property, the title text.
   */
  SingleRowTitleItemBuilder title(String title);

  /**
   * Overrides the default layout resource for the row.
   */
  SingleRowTitleItemBuilder layout(@LayoutRes int layoutRes);

  SingleRowTitleItemBuilder spanSizeOverride(
      @Nullable EpoxyModel.SpanSizeOverrideCallback spanSizeCallback);

  /**
   * Id overloads that identify the model from a number, numbers, strings or mixed keys.
   */
  SingleRowTitleItemBuilder id(long id);

  SingleRowTitleItemBuilder id(@Nullable Number... ids);

  SingleRowTitleItemBuilder id(long id1, long id2);

  SingleRowTitleItemBuilder id(@Nullable CharSequence key);

  SingleRowTitleItemBuilder id(@Nullable CharSequence key1, @Nullable CharSequence... keys);

  SingleRowTitleItemBuilder id(@Nullable CharSequence key, long id);
}
