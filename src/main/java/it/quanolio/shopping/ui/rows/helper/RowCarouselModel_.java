/*
 * Epoxy model that creates a RowCarousel in code and pushes its settings onto it at bind time.
 * Each attribute and listener setter calls onMutation, Epoxy's check against changing a model once
 * it has been added. Exclusive setters also record in a BitSet which of them was called: the three
 * padding forms form one group, and numViewsToShowOnScreen and initialPrefetchItemCount form
 * another. Setting one clears the others' bits and values. bind reads those bits to choose what to
 * apply, then hands the carousel its child models. equals and hashCode cover every value but only
 * whether each listener is set, and Epoxy uses them to tell changed models apart when diffing.
 */
package it.quanolio.shopping.ui.rows.helper;

import android.view.ViewGroup;

import androidx.annotation.DimenRes;
import androidx.annotation.Dimension;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.airbnb.epoxy.Carousel;
import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;

import java.util.BitSet;
import java.util.Collections;
import java.util.List;

/**
 * Epoxy model of the programmatic view {@link RowCarousel}: a horizontal row of models.
 */
public class RowCarouselModel_ extends EpoxyModel<RowCarousel> implements GeneratedModel<RowCarousel>, RowCarouselModelBuilder {
  /**
   * Bit positions in assignedAttributes_epoxyGeneratedModel; a set bit means that setter was the
   * last one called in its exclusive group.
   */
  private static final int ATTRIBUTE_NUM_VIEWS = 1;

  private static final int ATTRIBUTE_PREFETCH = 2;

  private static final int ATTRIBUTE_PADDING_RES = 3;

  private static final int ATTRIBUTE_PADDING_DP = 4;

  private static final int ATTRIBUTE_PADDING = 5;

  private final BitSet assignedAttributes_epoxyGeneratedModel = new BitSet(7);

  private OnModelBoundListener<RowCarouselModel_, RowCarousel> onModelBoundListener_epoxyGeneratedModel;

  private OnModelUnboundListener<RowCarouselModel_, RowCarousel> onModelUnboundListener_epoxyGeneratedModel;

  private OnModelVisibilityStateChangedListener<RowCarouselModel_, RowCarousel> onModelVisibilityStateChangedListener_epoxyGeneratedModel;

  private OnModelVisibilityChangedListener<RowCarouselModel_, RowCarousel> onModelVisibilityChangedListener_epoxyGeneratedModel;

  /**
   * Applied on every bind, so an unset value still sets the bound carousel to false.
   */
  private boolean hasFixedSize_Boolean = false;

  private float numViewsToShowOnScreen_Float = 0.0f;

  private int initialPrefetchItemCount_Int = 0;

  @DimenRes
  private int paddingRes_Int = 0;

  /**
   * Defaults to Carousel.NO_VALUE_SET, which bind passes to setPaddingDp when no padding setter
   * was called.
   */
  @Dimension(unit = Dimension.DP)
  private int paddingDp_Int = Carousel.NO_VALUE_SET;

  @Nullable
  private Carousel.Padding padding_Padding = null;

  /**
   * Never null: it starts as an empty list, and models(...) rejects null.
   */
  @NonNull
  private List<? extends EpoxyModel<?>> models_List = Collections.emptyList();

  /**
   * After the usual registration, addWithDebugValidation lets Epoxy's debug checks detect changes
   * made to the model after it was added.
   */
  @Override
  public void addTo(EpoxyController controller) {
    super.addTo(controller);
    addWithDebugValidation(controller);
  }

  @Override
  protected int getViewType() {
    return 0;
  }

  @Override
  public RowCarousel buildView(ViewGroup parent) {
    // The carousel spans the parent's width and wraps its height to its children, with
    // margin-capable layout params.
    RowCarousel v = new RowCarousel(parent.getContext());
    v.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    return v;
  }

  @Override
  public void handlePreBind(EpoxyViewHolder holder, RowCarousel object, int position) {
    // Fails under Epoxy's debug validation if a setter ran after the model was added to the
    // controller.
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public void bind(RowCarousel object) {
    super.bind(object);
    // Padding precedence is resource, then dp, then a Padding object, else setPaddingDp with the
    // current dp value. Because the setters clear each other, at most one bit is set: for example,
    // paddingDp(8) followed by paddingRes(r) leaves only the resource bit, so setPaddingRes(r)
    // runs.
    if (assignedAttributes_epoxyGeneratedModel.get(ATTRIBUTE_PADDING_RES)) {
      object.setPaddingRes(paddingRes_Int);
    }
    else if (assignedAttributes_epoxyGeneratedModel.get(ATTRIBUTE_PADDING_DP)) {
      object.setPaddingDp(paddingDp_Int);
    }
    else if (assignedAttributes_epoxyGeneratedModel.get(ATTRIBUTE_PADDING)) {
      object.setPadding(padding_Padding);
    }
    else {
      object.setPaddingDp(paddingDp_Int);
    }
    object.setHasFixedSize(hasFixedSize_Boolean);
    // Sizing uses the same scheme: when neither setter was called, setNumViewsToShowOnScreen(0.0f)
    // runs.
    if (assignedAttributes_epoxyGeneratedModel.get(ATTRIBUTE_NUM_VIEWS)) {
      object.setNumViewsToShowOnScreen(numViewsToShowOnScreen_Float);
    }
    else if (assignedAttributes_epoxyGeneratedModel.get(ATTRIBUTE_PREFETCH)) {
      object.setInitialPrefetchItemCount(initialPrefetchItemCount_Int);
    }
    else {
      object.setNumViewsToShowOnScreen(numViewsToShowOnScreen_Float);
    }
    // Child models are set last, after padding and sizing are in place.
    object.setModels(models_List);
  }

  @Override
  public void handlePostBind(RowCarousel object, int position) {
    // The bound listener runs after bind, and the check that follows fails if the listener changed
    // the model.
    if (onModelBoundListener_epoxyGeneratedModel != null) {
      onModelBoundListener_epoxyGeneratedModel.onModelBound(this, object, position);
    }
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  @Override
  public void unbind(RowCarousel object) {
    super.unbind(object);
    // The listener sees the carousel before clear() is called on it.
    if (onModelUnboundListener_epoxyGeneratedModel != null) {
      onModelUnboundListener_epoxyGeneratedModel.onModelUnbound(this, object);
    }
    object.clear();
  }

  @Override
  public void onVisibilityStateChanged(int visibilityState, RowCarousel object) {
    // The listener is told before Epoxy's own handling in super.
    if (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null) {
      onModelVisibilityStateChangedListener_epoxyGeneratedModel.onVisibilityStateChanged(this, object, visibilityState);
    }
    super.onVisibilityStateChanged(visibilityState, object);
  }

  @Override
  public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth,
      int visibleHeight, int visibleWidth, RowCarousel object) {
    if (onModelVisibilityChangedListener_epoxyGeneratedModel != null) {
      onModelVisibilityChangedListener_epoxyGeneratedModel.onVisibilityChanged(this, object, percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth);
    }
    super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, object);
  }

  @Override
  public RowCarouselModel_ onBind(OnModelBoundListener<RowCarouselModel_, RowCarousel> listener) {
    // onMutation runs before the field changes, so a forbidden change fails before the field is
    // touched.
    onMutation();
    this.onModelBoundListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public RowCarouselModel_ onUnbind(OnModelUnboundListener<RowCarouselModel_, RowCarousel> listener) {
    onMutation();
    this.onModelUnboundListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public RowCarouselModel_ onVisibilityStateChanged(
      OnModelVisibilityStateChangedListener<RowCarouselModel_, RowCarousel> listener) {
    onMutation();
    this.onModelVisibilityStateChangedListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public RowCarouselModel_ onVisibilityChanged(
      OnModelVisibilityChangedListener<RowCarouselModel_, RowCarousel> listener) {
    onMutation();
    this.onModelVisibilityChangedListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public RowCarouselModel_ hasFixedSize(boolean hasFixedSize) {
    onMutation();
    this.hasFixedSize_Boolean = hasFixedSize;
    return this;
  }

  /**
   * Example: after initialPrefetchItemCount(4), numViewsToShowOnScreen(2.5f) clears the prefetch
   * bit and resets the count to 0, so bind calls setNumViewsToShowOnScreen(2.5f) and not
   * setInitialPrefetchItemCount.
   */
  @Override
  public RowCarouselModel_ numViewsToShowOnScreen(float numViewsToShowOnScreen) {
    assignedAttributes_epoxyGeneratedModel.set(ATTRIBUTE_NUM_VIEWS);
    assignedAttributes_epoxyGeneratedModel.clear(ATTRIBUTE_PREFETCH);
    this.initialPrefetchItemCount_Int = 0;
    onMutation();
    this.numViewsToShowOnScreen_Float = numViewsToShowOnScreen;
    return this;
  }

  @Override
  public RowCarouselModel_ initialPrefetchItemCount(int initialPrefetchItemCount) {
    // Mirror of numViewsToShowOnScreen: it resets that value to 0.0f so equals and hashCode do not
    // keep a stale one.
    assignedAttributes_epoxyGeneratedModel.set(ATTRIBUTE_PREFETCH);
    assignedAttributes_epoxyGeneratedModel.clear(ATTRIBUTE_NUM_VIEWS);
    this.numViewsToShowOnScreen_Float = 0.0f;
    onMutation();
    this.initialPrefetchItemCount_Int = initialPrefetchItemCount;
    return this;
  }

  @Override
  public RowCarouselModel_ paddingRes(@DimenRes int paddingRes) {
    // Switching the padding form resets the other two forms' values to their defaults, not just
    // their bits, so equals sees two models with the same resulting padding as alike.
    assignedAttributes_epoxyGeneratedModel.set(ATTRIBUTE_PADDING_RES);
    assignedAttributes_epoxyGeneratedModel.clear(ATTRIBUTE_PADDING_DP);
    this.paddingDp_Int = Carousel.NO_VALUE_SET;
    assignedAttributes_epoxyGeneratedModel.clear(ATTRIBUTE_PADDING);
    this.padding_Padding = null;
    onMutation();
    this.paddingRes_Int = paddingRes;
    return this;
  }

  @Override
  public RowCarouselModel_ paddingDp(@Dimension(unit = Dimension.DP) int paddingDp) {
    assignedAttributes_epoxyGeneratedModel.set(ATTRIBUTE_PADDING_DP);
    assignedAttributes_epoxyGeneratedModel.clear(ATTRIBUTE_PADDING_RES);
    this.paddingRes_Int = 0;
    assignedAttributes_epoxyGeneratedModel.clear(ATTRIBUTE_PADDING);
    this.padding_Padding = null;
    onMutation();
    this.paddingDp_Int = paddingDp;
    return this;
  }

  @Override
  public RowCarouselModel_ padding(@Nullable Carousel.Padding padding) {
    assignedAttributes_epoxyGeneratedModel.set(ATTRIBUTE_PADDING);
    assignedAttributes_epoxyGeneratedModel.clear(ATTRIBUTE_PADDING_RES);
    this.paddingRes_Int = 0;
    assignedAttributes_epoxyGeneratedModel.clear(ATTRIBUTE_PADDING_DP);
    this.paddingDp_Int = Carousel.NO_VALUE_SET;
    onMutation();
    this.padding_Padding = padding;
    return this;
  }

  @Override
  public RowCarouselModel_ models(@NonNull List<? extends EpoxyModel<?>> models) {
    // Guards Java callers, whom the @NonNull annotation does not stop from passing null.
    if (models == null) {
      throw new IllegalArgumentException("models cannot be null");
    }
    onMutation();
    this.models_List = models;
    return this;
  }

  /**
   * Returns the list as stored, not a copy.
   */
  @NonNull
  public List<? extends EpoxyModel<?>> models() {
    return models_List;
  }

  /**
   * The id and spanSizeOverride overrides only narrow the return type, so calls can be chained on
   * this model.
   */
  @Override
  public RowCarouselModel_ id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public RowCarouselModel_ id(@Nullable Number... ids) {
    super.id(ids);
    return this;
  }

  @Override
  public RowCarouselModel_ id(long id1, long id2) {
    super.id(id1, id2);
    return this;
  }

  @Override
  public RowCarouselModel_ id(@Nullable CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  public RowCarouselModel_ id(@Nullable CharSequence key, @Nullable CharSequence... otherKeys) {
    super.id(key, otherKeys);
    return this;
  }

  @Override
  public RowCarouselModel_ id(@Nullable CharSequence key, long id) {
    super.id(key, id);
    return this;
  }

  @Override
  public RowCarouselModel_ spanSizeOverride(@Nullable EpoxyModel.SpanSizeOverrideCallback callback) {
    super.spanSizeOverride(callback);
    return this;
  }

  @Override
  protected int getDefaultLayout() {
    // There is no layout resource because the view comes from buildView, so this path always
    // throws.
    throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
  }

  @Override
  public boolean shouldSaveViewState() {
    // Tells Epoxy to save this carousel's view state when it leaves the screen and to restore it
    // when the model is bound again.
    return true;
  }

  @Override
  public int getSpanSize(int totalSpanCount, int position, int itemCount) {
    // Takes every span, so in a grid the carousel always fills a whole row.
    return totalSpanCount;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) return true;
    if (!(o instanceof RowCarouselModel_)) {
      return false;
    }
    if (!super.equals(o)) {
      return false;
    }
    RowCarouselModel_ that = (RowCarouselModel_) o;
    // Listeners count only by being set or not, so models that differ only in which listener
    // object they hold compare equal.
    if ((onModelBoundListener_epoxyGeneratedModel == null) != (that.onModelBoundListener_epoxyGeneratedModel == null)) {
      return false;
    }
    if ((onModelUnboundListener_epoxyGeneratedModel == null) != (that.onModelUnboundListener_epoxyGeneratedModel == null)) {
      return false;
    }
    if ((onModelVisibilityStateChangedListener_epoxyGeneratedModel == null) != (that.onModelVisibilityStateChangedListener_epoxyGeneratedModel == null)) {
      return false;
    }
    if ((onModelVisibilityChangedListener_epoxyGeneratedModel == null) != (that.onModelVisibilityChangedListener_epoxyGeneratedModel == null)) {
      return false;
    }
    if (hasFixedSize_Boolean != that.hasFixedSize_Boolean) {
      return false;
    }
    // Float.compare treats NaN as equal to itself and treats 0.0f and -0.0f as different.
    if (Float.compare(that.numViewsToShowOnScreen_Float, numViewsToShowOnScreen_Float) != 0) {
      return false;
    }
    if (initialPrefetchItemCount_Int != that.initialPrefetchItemCount_Int) {
      return false;
    }
    if (paddingRes_Int != that.paddingRes_Int) {
      return false;
    }
    if (paddingDp_Int != that.paddingDp_Int) {
      return false;
    }
    if (padding_Padding != null ? !padding_Padding.equals(that.padding_Padding) : that.padding_Padding != null) {
      return false;
    }
    // The child lists are compared element by element, so a change in any child model makes the
    // carousel models unequal.
    return models_List.equals(that.models_List);
  }

  @Override
  public int hashCode() {
    int _result = super.hashCode();
    _result = 31 * _result + (onModelBoundListener_epoxyGeneratedModel != null ? 1 : 0);
    _result = 31 * _result + (onModelUnboundListener_epoxyGeneratedModel != null ? 1 : 0);
    _result = 31 * _result + (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    _result = 31 * _result + (onModelVisibilityChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    _result = 31 * _result + (hasFixedSize_Boolean ? 1 : 0);
    // Positive zero hashes to 0, and every other value, -0.0f included, uses its bit pattern,
    // which matches the Float.compare test in equals.
    _result = 31 * _result + (numViewsToShowOnScreen_Float != +0.0f ? Float.floatToIntBits(numViewsToShowOnScreen_Float) : 0);
    _result = 31 * _result + initialPrefetchItemCount_Int;
    _result = 31 * _result + paddingRes_Int;
    _result = 31 * _result + paddingDp_Int;
    _result = 31 * _result + (padding_Padding != null ? padding_Padding.hashCode() : 0);
    _result = 31 * _result + models_List.hashCode();
    return _result;
  }

  @Override
  public String toString() {
    // Listeners are left out of the text.
    return "RowCarouselModel_{"
        + "hasFixedSize_Boolean=" + hasFixedSize_Boolean
        + ", numViewsToShowOnScreen_Float=" + numViewsToShowOnScreen_Float
        + ", initialPrefetchItemCount_Int=" + initialPrefetchItemCount_Int
        + ", paddingRes_Int=" + paddingRes_Int
        + ", paddingDp_Int=" + paddingDp_Int
        + ", padding_Padding=" + padding_Padding
        + ", models_List=" + models_List
        + "}" + super.toString();
  }
}
