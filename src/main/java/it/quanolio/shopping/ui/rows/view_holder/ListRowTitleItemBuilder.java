/*
 * Declares the chainable setters for a title list row model tied to ListRowTitleItem_ and
 * ListItemTitleViewHolder: a title string, a seeAll flag and a click action. It also declares the
 * id, layout, four lifecycle listener and span size setters. Every method returns the builder, so
 * the row can be set up in one chained expression inside a controller.
 */
package it.quanolio.shopping.ui.rows.view_holder;

import kotlin.jvm.functions.Function0;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;

import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;

import kotlin.Unit;

public interface ListRowTitleItemBuilder {
    /**
     * clickAction takes a Kotlin Function0 returning Unit, the same type the call-to-action row
     * uses for its action.
     */
    ListRowTitleItemBuilder clickAction(Function0<Unit> clickAction);
    ListRowTitleItemBuilder id(long id);
    ListRowTitleItemBuilder id(long id1, long id2);
    ListRowTitleItemBuilder id(@Nullable CharSequence key);
    ListRowTitleItemBuilder id(@Nullable CharSequence key1, long id1);
    ListRowTitleItemBuilder id(@Nullable CharSequence key1,
            @Nullable CharSequence... key2);
    ListRowTitleItemBuilder id(@Nullable Number... ids);
    ListRowTitleItemBuilder layout(@LayoutRes int layoutRes);
    ListRowTitleItemBuilder onBind(
            OnModelBoundListener<ListRowTitleItem_, ListItemTitleViewHolder> listener);
    ListRowTitleItemBuilder onUnbind(
            OnModelUnboundListener<ListRowTitleItem_, ListItemTitleViewHolder> listener);
    ListRowTitleItemBuilder onVisibilityChanged(
            OnModelVisibilityChangedListener<ListRowTitleItem_, ListItemTitleViewHolder> listener);
    ListRowTitleItemBuilder onVisibilityStateChanged(
            OnModelVisibilityStateChangedListener<ListRowTitleItem_, ListItemTitleViewHolder> listener);
    /**
     * seeAll takes a primitive boolean, so unlike title and clickAction it cannot be passed as
     * null.
     */
    ListRowTitleItemBuilder seeAll(boolean seeAll);
    ListRowTitleItemBuilder spanSizeOverride(
            @Nullable EpoxyModel.SpanSizeOverrideCallback spanSizeOverride);
    ListRowTitleItemBuilder title(String title);
}
