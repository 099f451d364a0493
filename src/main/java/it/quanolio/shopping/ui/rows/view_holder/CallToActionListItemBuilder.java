/*
 * Declares the chainable setters for a call-to-action list row model: its click action, its id,
 * its layout, four lifecycle listeners typed to CallToActionListItem_ and CallToActionViewHolder,
 * and a span size override. Every method returns the builder, so a row can be set up in one
 * chained expression, and CallToActionListItem_ implements all of them.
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

public interface CallToActionListItemBuilder {
    CallToActionListItemBuilder clickAction(Function0<Unit> clickAction);
    CallToActionListItemBuilder id(long id);
    CallToActionListItemBuilder id(long id1, long id2);
    /**
     * The CharSequence and Number forms are turned by the Epoxy base model into the same single
     * long id that the long forms set, so two rows given equal keys end up with equal ids.
     */
    CallToActionListItemBuilder id(@Nullable CharSequence key);
    CallToActionListItemBuilder id(@Nullable CharSequence key1, long id1);
    CallToActionListItemBuilder id(@Nullable CharSequence key1,
            @Nullable CharSequence... key2);
    CallToActionListItemBuilder id(@Nullable Number... ids);
    CallToActionListItemBuilder layout(@LayoutRes int layoutRes);
    CallToActionListItemBuilder onBind(
            OnModelBoundListener<CallToActionListItem_, CallToActionViewHolder> listener);
    CallToActionListItemBuilder onUnbind(
            OnModelUnboundListener<CallToActionListItem_, CallToActionViewHolder> listener);
    CallToActionListItemBuilder onVisibilityChanged(
            OnModelVisibilityChangedListener<CallToActionListItem_, CallToActionViewHolder> listener);
    CallToActionListItemBuilder onVisibilityStateChanged(
            OnModelVisibilityStateChangedListener<CallToActionListItem_, CallToActionViewHolder> listener);
    CallToActionListItemBuilder spanSizeOverride(
            @Nullable EpoxyModel.SpanSizeOverrideCallback spanSizeOverride);
}
