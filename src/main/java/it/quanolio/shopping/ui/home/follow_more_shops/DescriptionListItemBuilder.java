/*
 * Declares the chainable setters that DescriptionListItem_ implements for a description row in an
 * Epoxy list. Each returns the builder, so calls can be chained before the model is added to a
 * controller.
 */
package it.quanolio.shopping.ui.home.follow_more_shops;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;

import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;

/**
 * A builder interface to generate {@link DescriptionListItem_} instances.
 */
public interface DescriptionListItemBuilder {

    /**
     * @param description The description of the {@link DescriptionListItem}
     */
    DescriptionListItemBuilder description(String description);

    /**
     * The id overloads combine their keys into the single model id that Epoxy uses to match models
     * across rebuilds. DescriptionListItem_ forwards each of them to EpoxyModel.id.
     */
    DescriptionListItemBuilder id(long id);

    DescriptionListItemBuilder id(@Nullable CharSequence key);

    DescriptionListItemBuilder id(@Nullable CharSequence key1, long key2);

    DescriptionListItemBuilder id(@Nullable CharSequence key1, @Nullable CharSequence... otherKeys);

    DescriptionListItemBuilder id(@Nullable Number... keys);

    DescriptionListItemBuilder id(long key1, long key2);

    /**
     * Replaces the default layout, which DescriptionListItem_ takes from description_list_item.
     */
    DescriptionListItemBuilder layout(@LayoutRes int layoutRes);

    DescriptionListItemBuilder spanSizeOverride(@Nullable EpoxyModel.SpanSizeOverrideCallback spanSizeCallback);

    /**
     * DescriptionListItem_ stores each listener after calling onMutation. Its equals and hashCode
     * only check whether a listener is set, not which one, so swapping one listener for another
     * does not count as a model change.
     */
    DescriptionListItemBuilder onBind(OnModelBoundListener<DescriptionListItem_, DescriptionViewHolder> listener);

    DescriptionListItemBuilder onUnbind(OnModelUnboundListener<DescriptionListItem_, DescriptionViewHolder> listener);

    DescriptionListItemBuilder onVisibilityStateChanged(OnModelVisibilityStateChangedListener<DescriptionListItem_, DescriptionViewHolder> listener);

    DescriptionListItemBuilder onVisibilityChanged(OnModelVisibilityChangedListener<DescriptionListItem_, DescriptionViewHolder> listener);

}
