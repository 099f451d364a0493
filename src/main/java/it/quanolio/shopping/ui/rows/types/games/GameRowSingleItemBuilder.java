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
import it.quanolio.shopping.ui.rows.types.RowSingleViewHolder;

import kotlin.Unit;

/**
 * A Builder interface to ease constructing EpoxyModels and their attributes.
 */
public interface GameRowSingleItemBuilder {

    /**
     * Set the value for the item.
     */
    GameRowSingleItemBuilder item(Loadable<RowItem.Game> item);

    /**
     * Set the value for the imageRatio.
     */
    GameRowSingleItemBuilder imageRatio(float imageRatio);

    /**
     * Set the value for the clickAction.
     */
    GameRowSingleItemBuilder clickAction(Function0<Unit> clickAction);

    /**
     * Register a listener to be called when this model's view is bound.
     */
    GameRowSingleItemBuilder onBind(OnModelBoundListener<GameRowSingleItem_, RowSingleViewHolder> listener);

    /**
     * Register a listener to be called when this model's view is unbound.
     */
    GameRowSingleItemBuilder onUnbind(OnModelUnboundListener<GameRowSingleItem_, RowSingleViewHolder> listener);

    /**
     * Register a listener to be called when this model's visibility state changes.
     */
    GameRowSingleItemBuilder onVisibilityStateChanged(OnModelVisibilityStateChangedListener<GameRowSingleItem_, RowSingleViewHolder> listener);

    /**
     * Register a listener to be called when this model's view became visible or invisible.
     */
    GameRowSingleItemBuilder onVisibilityChanged(OnModelVisibilityChangedListener<GameRowSingleItem_, RowSingleViewHolder> listener);

    /**
     * Each id overload reduces its arguments to the one long id that identifies this model between
     * builds. Keep it stable for the same game so the row is updated in place.
     */
    GameRowSingleItemBuilder id(long id);

    /**
     * The two longs together make the id. Reusing the same pair for another game makes them look
     * like one item.
     */
    GameRowSingleItemBuilder id(long id1, long id2);

    /**
     * The key is turned into the id. Equal keys give equal ids.
     */
    GameRowSingleItemBuilder id(@Nullable CharSequence key);

    /**
     * Combines a text key with a number, for example a section key plus the game's numeric id.
     */
    GameRowSingleItemBuilder id(@Nullable CharSequence key, long id);

    /**
     * Every number passed adds to the id, so the order and count of the values matter.
     */
    GameRowSingleItemBuilder id(@Nullable Number... ids);

    /**
     * Every key adds to the id. The same keys in another order are not assumed to give the same
     * id.
     */
    GameRowSingleItemBuilder id(@Nullable CharSequence key, @Nullable CharSequence... otherKeys);

    /**
     * Layout to use when constructing the view for this model.
     */
    GameRowSingleItemBuilder layout(@LayoutRes int layoutRes);

    /**
     * Overrides the span size of this item.
     */
    GameRowSingleItemBuilder spanSizeOverride(@Nullable EpoxyModel.SpanSizeOverrideCallback spanSizeOverrideCallback);

}
