/*
 * Declares the chained setters for configuring a carousel row model built on the Epoxy library.
 * Each method returns the builder, so a caller can set the id, lifecycle listeners, child models,
 * padding and layout options in one chain.
 */
package it.quanolio.shopping.ui.rows.helper;

import androidx.annotation.DimenRes;
import androidx.annotation.Dimension;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.airbnb.epoxy.Carousel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;

import java.util.List;

public interface RowCarouselModelBuilder {

    /**
     * The id overloads accept numbers, char sequences or a mix, so several keys together can name
     * one model.
     */
    RowCarouselModelBuilder id(long id);

    RowCarouselModelBuilder id(long id1, long id2);

    RowCarouselModelBuilder id(@Nullable CharSequence key);

    RowCarouselModelBuilder id(@Nullable CharSequence key1, long id2);

    RowCarouselModelBuilder id(@Nullable CharSequence key1, @Nullable CharSequence... otherKeys);

    RowCarouselModelBuilder id(@Nullable Number... ids);

    /**
     * Each listener receives both the model and the RowCarousel view it is attached to.
     */
    RowCarouselModelBuilder onBind(
            OnModelBoundListener<RowCarouselModel_, RowCarousel> listener);

    RowCarouselModelBuilder onUnbind(
            OnModelUnboundListener<RowCarouselModel_, RowCarousel> listener);

    RowCarouselModelBuilder onVisibilityChanged(
            OnModelVisibilityChangedListener<RowCarouselModel_, RowCarousel> listener);

    RowCarouselModelBuilder onVisibilityStateChanged(
            OnModelVisibilityStateChangedListener<RowCarouselModel_, RowCarousel> listener);

    /**
     * Child models shown inside the carousel; the parameter is marked non-null.
     */
    RowCarouselModelBuilder models(@NonNull List<? extends EpoxyModel<?>> models);

    /**
     * Padding is given three ways: a Padding object, a dimension resource or a dp value.
     */
    RowCarouselModelBuilder padding(@Nullable Carousel.Padding padding);

    RowCarouselModelBuilder paddingRes(@DimenRes int paddingRes);

    RowCarouselModelBuilder paddingDp(@Dimension(unit = Dimension.DP) int paddingDp);

    RowCarouselModelBuilder spanSizeOverride(
            @Nullable EpoxyModel.SpanSizeOverrideCallback spanSizeOverrideCallback);

    RowCarouselModelBuilder hasFixedSize(boolean hasFixedSize);

    RowCarouselModelBuilder initialPrefetchItemCount(int initialPrefetchItemCount);

    /**
     * A float allows fractional counts, so 2.5 shows two whole items and half of a third.
     */
    RowCarouselModelBuilder numViewsToShowOnScreen(float numViewsToShowOnScreen);

}
