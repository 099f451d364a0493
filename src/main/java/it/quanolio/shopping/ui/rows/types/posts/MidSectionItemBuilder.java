/*
 * Declares the chainable setters for the mid-section row model: the follows-shops flag, the id and
 * layout choices, span sizing, and the bind, unbind and visibility callbacks. MidSectionItem_
 * implements it and returns itself from each call, so a caller can configure one model in a single
 * expression.
 */
package it.quanolio.shopping.ui.rows.types.posts;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;

import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;

public interface MidSectionItemBuilder {
  /**
   * Sets the model's only data property, which feeds equals and hashCode, so changing it marks the
   * row as changed.
   */
  MidSectionItemBuilder userFollowsShops(boolean userFollowsShops);

  MidSectionItemBuilder id(long id);

  MidSectionItemBuilder id(long id1, long id2);

  /**
   * Each id overload sets the identity Epoxy uses to match this row across model rebuilds.
   */
  MidSectionItemBuilder id(@Nullable CharSequence key);

  MidSectionItemBuilder id(@Nullable CharSequence key1, long id2);

  MidSectionItemBuilder id(@Nullable CharSequence key1, @Nullable CharSequence... key2);

  MidSectionItemBuilder id(@Nullable Number... ids);

  MidSectionItemBuilder layout(@LayoutRes int layoutRes);

  MidSectionItemBuilder spanSizeOverride(@Nullable EpoxyModel.SpanSizeOverrideCallback spanSizeOverride);

  MidSectionItemBuilder onBind(OnModelBoundListener<MidSectionItem_, it.quanolio.shopping.ui.rows.types.posts.MidSectionViewHolder> listener);

  MidSectionItemBuilder onUnbind(OnModelUnboundListener<MidSectionItem_, it.quanolio.shopping.ui.rows.types.posts.MidSectionViewHolder> listener);

  MidSectionItemBuilder onVisibilityStateChanged(OnModelVisibilityStateChangedListener<MidSectionItem_, it.quanolio.shopping.ui.rows.types.posts.MidSectionViewHolder> listener);

  MidSectionItemBuilder onVisibilityChanged(OnModelVisibilityChangedListener<MidSectionItem_, it.quanolio.shopping.ui.rows.types.posts.MidSectionViewHolder> listener);
}
