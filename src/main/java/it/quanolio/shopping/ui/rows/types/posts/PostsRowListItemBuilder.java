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
import it.quanolio.shopping.ui.rows.types.RowListItemViewHolder;

import kotlin.Unit;

/**
 * Chainable setup for a posts row model. The implementing model returns its own type from each
 * call, so chains keep the full model type. In that model, the setters for item, loading states,
 * image ratio, click action, price and the four listeners all call onMutation before storing, so
 * they are guarded against changes after the model is added. id, layout and spanSizeOverride go
 * straight to the base model instead. Of a listener, equality sees only whether one is set. So
 * replacing one non-null listener with another leaves the model equal, while setting or clearing
 * one does not.
 */
public interface PostsRowListItemBuilder {
    /**
     * Action on click event.
     *
     * @param onClick the click action
     * @return This model instance, which can be used for method chaining.
     */
    PostsRowListItemBuilder clickAction(Function0<Unit> onClick);

    /**
     * Specify if to enable loading state.
     *
     * @param shimmerEnabled Whether to enable loading state.
     * @return This model instance, which can be used for method chaining.
     */
    PostsRowListItemBuilder enableLoadingStates(boolean shimmerEnabled);

    /**
     * The loadable item to display.
     *
     * @param item The loadable item.
     * @return This model instance, which can be used for method chaining.
     */
    PostsRowListItemBuilder item(Loadable<RowItem.Post> item);

    /**
     * The ratio of the image.
     *
     * @param imageRatio The image ratio.
     * @return This model instance, which can be used for method chaining.
     */
    PostsRowListItemBuilder imageRatio(float imageRatio);

    /**
     * Specify whether to show price.
     *
     * @param showPrice if to show the price.
     * @return This model instance, which can be used for method chaining.
     */
    PostsRowListItemBuilder showPrice(boolean showPrice);

    /**
     * Register a listener that will be called whenever the model is bound in the controller.
     * <p>
     * Only a single listener can be registered. It will be cleared on reset.
     *
     * @param listener Unregister by passing null
     * @return This model instance, which can be used for method chaining.
     */
    PostsRowListItemBuilder onBind(
            OnModelBoundListener<PostsRowListItem_, RowListItemViewHolder> listener);

    /**
     * Register a listener that will be called whenever the model is unbound in the controller.
     * <p>
     * Only a single listener can be registered. It will be cleared on reset.
     *
     * @param listener Unregister by passing null
     * @return This model instance, which can be used for method chaining.
     */
    PostsRowListItemBuilder onUnbind(
            OnModelUnboundListener<PostsRowListItem_, RowListItemViewHolder> listener);

    /**
     * Register a listener that will be called whenever the model's visibility state changes.
     * <p>
     * Only a single listener can be registered. It will be cleared on reset.
     *
     * @param listener Unregister by passing null
     */
    PostsRowListItemBuilder onVisibilityStateChanged(
            OnModelVisibilityStateChangedListener<PostsRowListItem_, RowListItemViewHolder> listener);

    /**
     * Register a listener that will be called whenever the model's visibility changes.
     * <p>
     * Only a single listener can be registered. It will be cleared on reset.
     *
     * @param listener Unregister by passing null
     */
    PostsRowListItemBuilder onVisibilityChanged(
            OnModelVisibilityChangedListener<PostsRowListItem_, RowListItemViewHolder> listener);

    /**
     * Override the span size of the model.
     *
     * @param spanSizeCallback can be null.
     */
    PostsRowListItemBuilder spanSizeOverride(
            @Nullable EpoxyModel.SpanSizeOverrideCallback spanSizeCallback);

    /**
     * Set the layout resource that represents the view for this model.
     *
     * @param layoutRes The layout resource.
     * @return This model instance, which can be used for method chaining.
     */
    PostsRowListItemBuilder layout(@LayoutRes int layoutRes);

    /**
     * Adds a {@link Number} identifier for the model.
     *
     * @return This model instance, which can be used for method chaining.
     */
    PostsRowListItemBuilder id(@Nullable Number... ids);

    /**
     * See {@link #id(Number... )}
     *
     * @return This model instance, which can be used for method chaining.
     */
    PostsRowListItemBuilder id(long id);

    /**
     * See {@link #id(Number... )}
     *
     * @return This model instance, which can be used for method chaining.
     */
    PostsRowListItemBuilder id(long id, long id2);

    /**
     * See {@link #id(Number... )}
     *
     * @return This model instance, which can be used for method chaining.
     */
    PostsRowListItemBuilder id(@Nullable CharSequence key);

    /**
     * See {@link #id(Number... )}
     *
     * @return This model instance, which can be used for method chaining.
     */
    PostsRowListItemBuilder id(@Nullable CharSequence key, long id2Key);

    /**
     * See {@link #id(Number... )}
     *
     * @return This model instance, which can be used for method chaining.
     */
    PostsRowListItemBuilder id(
            @Nullable CharSequence key, @Nullable CharSequence... keys);
}
