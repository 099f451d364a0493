/*
 * Declares the chainable setters for a footer list row model: its description text, its id, its
 * layout, four lifecycle listeners typed to ListRowFooterItem_ and ListItemFooterViewHolder, and a
 * span size override. Every method returns the builder so a row can be set up in one chained
 * expression, and ListRowFooterItem_ implements all of them.
 */
package it.quanolio.shopping.ui.rows.view_holder;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;

import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;

public interface ListRowFooterItemBuilder {
    /**
     * The only setter tied to the footer itself. The id, layout, listener and span methods have
     * the same shape as in the call-to-action builder.
     */
    ListRowFooterItemBuilder description(String description);
    ListRowFooterItemBuilder id(long id);
    ListRowFooterItemBuilder id(long id1, long id2);
    ListRowFooterItemBuilder id(@Nullable CharSequence key);
    ListRowFooterItemBuilder id(@Nullable CharSequence key1, long id1);
    ListRowFooterItemBuilder id(@Nullable CharSequence key1,
            @Nullable CharSequence... key2);
    ListRowFooterItemBuilder id(@Nullable Number... ids);
    ListRowFooterItemBuilder layout(@LayoutRes int layoutRes);
    ListRowFooterItemBuilder onBind(
            OnModelBoundListener<ListRowFooterItem_, ListItemFooterViewHolder> listener);
    ListRowFooterItemBuilder onUnbind(
            OnModelUnboundListener<ListRowFooterItem_, ListItemFooterViewHolder> listener);
    ListRowFooterItemBuilder onVisibilityChanged(
            OnModelVisibilityChangedListener<ListRowFooterItem_, ListItemFooterViewHolder> listener);
    ListRowFooterItemBuilder onVisibilityStateChanged(
            OnModelVisibilityStateChangedListener<ListRowFooterItem_, ListItemFooterViewHolder> listener);
    ListRowFooterItemBuilder spanSizeOverride(
            @Nullable EpoxyModel.SpanSizeOverrideCallback spanSizeOverride);
}
