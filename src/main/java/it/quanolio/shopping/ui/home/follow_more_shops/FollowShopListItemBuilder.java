package it.quanolio.shopping.ui.home.follow_more_shops;

import kotlin.jvm.functions.Function0;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;

import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;

import it.quanolio.shopping.sdk.models.Media;

import kotlin.Unit;

/**
 * A builder interface to generate {@link FollowShopListItem_} instances.
 */
public interface FollowShopListItemBuilder {

    /**
     * @param shopSubscribed Indicates if the user has subscribed to the shop
     */
    FollowShopListItemBuilder shopSubscribed(boolean shopSubscribed);
    /**
     * @param allowMissingLogo Indicates if it is allowed to display a missing logo
     */
    FollowShopListItemBuilder allowMissingLogo(boolean allowMissingLogo);
    /**
     * @param shopName The name of the shop
     */
    FollowShopListItemBuilder shopName(String shopName);

    /**
     * @param shopLogo the media of the shop
     */
    FollowShopListItemBuilder shopLogo(Media shopLogo);

    /**
     * @param clickListener Callback for clicks on the item
     */
    FollowShopListItemBuilder onClick(
            Function0<Unit> clickListener);

    /**
     * @param clickListener Callback for clicks on the follow action
     */
    FollowShopListItemBuilder onFollowClicked(
            Function0<Unit> clickListener);

    /**
     * Each model needs an id that is unique and stable within its controller, since Epoxy diffs
     * models by id across rebuilds. All overloads combine their keys into that single id.
     */
    FollowShopListItemBuilder id(long id);

    FollowShopListItemBuilder id(@Nullable CharSequence key);

    FollowShopListItemBuilder id(@Nullable CharSequence key1, long key2);

    FollowShopListItemBuilder id(@Nullable CharSequence key1,
                                 @Nullable CharSequence... otherKeys);

    FollowShopListItemBuilder id(@Nullable Number... keys);

    FollowShopListItemBuilder id(long key1, long key2);

    /**
     * This overrides the default layout of the generated model.
     */
    FollowShopListItemBuilder layout(@LayoutRes int layoutRes);

    /**
     * This sets how many grid spans the item takes. Null keeps the default span size.
     */
    FollowShopListItemBuilder spanSizeOverride(@Nullable EpoxyModel.SpanSizeOverrideCallback spanSizeCallback);

    /**
     * The listener runs after the holder is bound. It gets the model, the holder and the adapter
     * position.
     */
    FollowShopListItemBuilder onBind(
            OnModelBoundListener<FollowShopListItem_, FollowShopViewHolder> listener);

    FollowShopListItemBuilder onUnbind(
            OnModelUnboundListener<FollowShopListItem_, FollowShopViewHolder> listener);

    /**
     * These visibility callbacks only fire if visibility tracking is attached to the list.
     */
    FollowShopListItemBuilder onVisibilityStateChanged(
            OnModelVisibilityStateChangedListener<FollowShopListItem_, FollowShopViewHolder> listener);

    FollowShopListItemBuilder onVisibilityChanged(
            OnModelVisibilityChangedListener<FollowShopListItem_, FollowShopViewHolder> listener);

}
