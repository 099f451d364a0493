package it.quanolio.shopping.ui.rows.types.games;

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
 * A Builder interface to ease constructing EpoxyModels and their attributes.
 * <p>
 * This interface is implemented by {@link GameRowListItem_}.
 */
public interface GameRowListItemBuilder {

    /**
     * Set the value for the item.
     */
    GameRowListItemBuilder item(Loadable<RowItem.Game> item);

    /**
     * Set the value for enableLoadingStates.
     */
    GameRowListItemBuilder enableLoadingStates(boolean enableLoadingStates);

    /**
     * Set the value for the imageRatio.
     */
    GameRowListItemBuilder imageRatio(float imageRatio);

    /**
     * Set the value for the clickAction.
     */
    GameRowListItemBuilder clickAction(Function0<Unit> clickAction);

    /**
     * Register a listener to be called when this model's view is bound.
     */
    GameRowListItemBuilder onBind(OnModelBoundListener<GameRowListItem_, RowListItemViewHolder> listener);

    /**
     * Register a listener to be called when this model's view is unbound.
     */
    GameRowListItemBuilder onUnbind(OnModelUnboundListener<GameRowListItem_, RowListItemViewHolder> listener);

    /**
     * Register a listener to be called when this model's visibility state changes.
     */
    GameRowListItemBuilder onVisibilityStateChanged(OnModelVisibilityStateChangedListener<GameRowListItem_, RowListItemViewHolder> listener);

    /**
     * Register a listener to be called when this model's view became visible or invisible.
     */
    GameRowListItemBuilder onVisibilityChanged(OnModelVisibilityChangedListener<GameRowListItem_, RowListItemViewHolder> listener);

    GameRowListItemBuilder id(long id);

    GameRowListItemBuilder id(long id1, long id2);

    GameRowListItemBuilder id(@Nullable CharSequence key);

    GameRowListItemBuilder id(@Nullable CharSequence key, long id);

    GameRowListItemBuilder id(@Nullable Number... ids);

    GameRowListItemBuilder id(@Nullable CharSequence key, @Nullable CharSequence... otherKeys);

    /**
     * Defaults to R.layout.item_rows_list. Layout to use when constructing the view for this model.
     */
    GameRowListItemBuilder layout(@LayoutRes int layoutRes);

    /**
     * Overrides the span size of this item.
     */
    GameRowListItemBuilder spanSizeOverride(@Nullable EpoxyModel.SpanSizeOverrideCallback spanSizeOverrideCallback);

}
