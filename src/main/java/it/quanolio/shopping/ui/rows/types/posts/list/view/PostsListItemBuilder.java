package it.quanolio.shopping.ui.rows.types.posts.list.view;

import kotlin.jvm.functions.Function0;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;

import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;

import it.quanolio.shopping.api.model.rows.RowItem;

import kotlin.Unit;

/**
 * Model builder for 'PostsListItem'
 */
public interface PostsListItemBuilder {

    /**
     * @param id ID to be set on the model.
     */
    PostsListItemBuilder id(long id);

    /**
     * @param idString String used to generate the model ID.
     */
    PostsListItemBuilder id(@Nullable CharSequence idString);

    /**
     * @param idString String used to generate the model ID.
     * @param idStrings Additional strings to distinguish between models with the same idString values.
     */
    PostsListItemBuilder id(@Nullable CharSequence idString, @Nullable CharSequence... idStrings);

    /**
     * @param id ID to be set on the model.
     * @param id2 Additional ID used to uniquely identify the model if needed.
     */
    PostsListItemBuilder id(long id, long id2);

    /**
     * @param idNumber Number used to generate the model ID.
     */
    PostsListItemBuilder id(@Nullable Number... idNumber);

    /**
     * @param idString String used to generate the model ID.
     * @param id Additional ID used to uniquely identify the model if needed.
     */
    PostsListItemBuilder id(@Nullable CharSequence idString, long id);

    /**
     * @param layoutRes Model layout resource ID.
     */
    PostsListItemBuilder layout(@LayoutRes int layoutRes);

    /**
     * Sets the callback that overrides the model's span size.
     */
    PostsListItemBuilder spanSizeOverride(@Nullable EpoxyModel.SpanSizeOverrideCallback spanSizeOverride);

    /**
     * Sets the post shown by this row. Every setter returns the builder, so calls can be chained
     * in one expression.
     */
    PostsListItemBuilder item(RowItem.Post item);

    /**
     * Turns the row's loading state on or off. It takes a primitive boolean, so a null value is
     * never possible here.
     */
    PostsListItemBuilder showLoading(boolean showLoading);

    /**
     * Sets the callback run for this row's click action. Unlike the extra-posts builder, there is
     * no separate post-click or extra-shop setter.
     */
    PostsListItemBuilder clickAction(Function0<Unit> clickAction);

    /**
     * Add a listener that will be called when this model is bound to a view.
     */
    PostsListItemBuilder onBind(OnModelBoundListener<PostsListItem_, PostsListItemViewHolder> listener);

    /**
     * Add a listener that will be called when this model is unbound from a view.
     */
    PostsListItemBuilder onUnbind(
            OnModelUnboundListener<PostsListItem_, PostsListItemViewHolder> listener);

    /**
     * Add a listener that will be called when the visibility of this model changes.
     */
    PostsListItemBuilder onVisibilityChanged(
            OnModelVisibilityChangedListener<PostsListItem_, PostsListItemViewHolder> listener);

    /**
     * Add a listener that will be called when the ViewHolder's visibility state changes.
     */
    PostsListItemBuilder onVisibilityStateChanged(
            OnModelVisibilityStateChangedListener<PostsListItem_, PostsListItemViewHolder> listener);
}
