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
 * Model builder for 'ExtraPostsListItem'
 */
public interface ExtraPostsListItemBuilder {

    /**
     * @param id ID to be set on the model.
     */
    ExtraPostsListItemBuilder id(long id);

    /**
     * @param idString String used to generate the model ID.
     */
    ExtraPostsListItemBuilder id(@Nullable CharSequence idString);

    /**
     * @param idString String used to generate the model ID.
     * @param idStrings Additional strings to distinguish between models with the same idString values.
     */
    ExtraPostsListItemBuilder id(@Nullable CharSequence idString, @Nullable CharSequence... idStrings);

    /**
     * @param id ID to be set on the model.
     * @param id2 Additional ID used to uniquely identify the model if needed.
     */
    ExtraPostsListItemBuilder id(long id, long id2);

    /**
     * @param idNumber Number used to generate the model ID.
     */
    ExtraPostsListItemBuilder id(@Nullable Number... idNumber);

    /**
     * @param idString String used to generate the model ID.
     * @param id Additional ID used to uniquely identify the model if needed.
     */
    ExtraPostsListItemBuilder id(@Nullable CharSequence idString, long id);

    /**
     * @param layoutRes Model layout resource ID.
     */
    ExtraPostsListItemBuilder layout(@LayoutRes int layoutRes);

    /**
     * Sets the callback that overrides the model's span size.
     */
    ExtraPostsListItemBuilder spanSizeOverride(@Nullable EpoxyModel.SpanSizeOverrideCallback spanSizeOverride);

    /**
     * Sets the post shown by the row. The model compares it with equals in equals() and
     * hashCode(), so a post that is not equal to the previous one makes the row count as changed.
     */
    ExtraPostsListItemBuilder item(RowItem.Post item);

    /**
     * Sets the extra shop data. Like the post, it is part of equality, the hash and toString, and
     * reset() sets it back to null.
     */
    ExtraPostsListItemBuilder extraShop(RowItem.ExtraShops extraShop);

    /**
     * Turns the loading state on or off. reset() sets it back to false, and a change in this flag
     * alone is enough to make the row differ.
     */
    ExtraPostsListItemBuilder showLoading(boolean showLoading);

    /**
     * Sets the row's click callback. It is compared with equals, so passing an instance that is
     * not equal to the previous one marks the row as changed.
     */
    ExtraPostsListItemBuilder clickAction(Function0<Unit> clickAction);

    /**
     * Sets the callback for a post click. It follows the same equality rule as clickAction, so
     * reusing the same instance keeps an unchanged row equal.
     */
    ExtraPostsListItemBuilder onPostClicked(Function0<Unit> onPostClicked);

    /**
     * Add a listener that will be called when this model is bound to a view.
     */
    ExtraPostsListItemBuilder onBind(OnModelBoundListener<ExtraPostsListItem_, ExtraPostsListViewHolder> listener);

    /**
     * Add a listener that will be called when this model is unbound from a view.
     */
    ExtraPostsListItemBuilder onUnbind(
            OnModelUnboundListener<ExtraPostsListItem_, ExtraPostsListViewHolder> listener);

    /**
     * Add a listener that will be called when the visibility of this model changes.
     */
    ExtraPostsListItemBuilder onVisibilityChanged(
            OnModelVisibilityChangedListener<ExtraPostsListItem_, ExtraPostsListViewHolder> listener);

    /**
     * Add a listener that will be called when the ViewHolder's visibility state changes.
     */
    ExtraPostsListItemBuilder onVisibilityStateChanged(
            OnModelVisibilityStateChangedListener<ExtraPostsListItem_, ExtraPostsListViewHolder> listener);
}
