/*
 * Epoxy list model for one reward row, built on RewardRowSingleItem and drawn into a
 * RowSingleViewHolder. Chainable setters for the loadable reward, image ratio, points flag and
 * click action each call onMutation before writing. addTo records the model for debug validation,
 * and the pre-bind and post-bind hooks report any state change made after that point. equals and
 * hashCode cover those four properties plus whether each listener is set, giving Epoxy the values
 * it diffs rows by. reset restores every property here to its default.
 */
package it.quanolio.shopping.ui.rows.types.rewards;

import kotlin.jvm.functions.Function0;

import android.view.ViewParent;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;

import it.quanolio.shopping.R;
import it.quanolio.shopping.api.model.rows.Loadable;
import it.quanolio.shopping.api.model.rows.RowItem;
import it.quanolio.shopping.ui.rows.types.RowSingleViewHolder;

import kotlin.Unit;

public class RewardRowSingleItem_ extends RewardRowSingleItem
    implements GeneratedModel<RowSingleViewHolder>, RewardRowSingleItemBuilder {
  /**
   * Listener slots that stay null until set and are cleared by reset, and only their null-ness
   * counts in equals and hashCode.
   */
  private OnModelBoundListener<RewardRowSingleItem_, RowSingleViewHolder> onModelBoundListener_epoxyGeneratedModel;

  private OnModelUnboundListener<RewardRowSingleItem_, RowSingleViewHolder> onModelUnboundListener_epoxyGeneratedModel;

  private OnModelVisibilityStateChangedListener<RewardRowSingleItem_, RowSingleViewHolder> onModelVisibilityStateChangedListener_epoxyGeneratedModel;

  private OnModelVisibilityChangedListener<RewardRowSingleItem_, RowSingleViewHolder> onModelVisibilityChangedListener_epoxyGeneratedModel;

  @Override
  public void addTo(EpoxyController controller) {
    super.addTo(controller);
    // Records the model after the base addTo has attached it, giving the reference state that
    // handlePreBind and handlePostBind check against.
    addWithDebugValidation(controller);
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (!(o instanceof RewardRowSingleItem_)) {
      return false;
    }
    if (!super.equals(o)) {
      return false;
    }
    RewardRowSingleItem_ that = (RewardRowSingleItem_) o;
    // A listener changes equality only by being set or not: swapping one non-null listener for
    // another keeps the models equal.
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
    // Equal when both loadables are null, otherwise Loadable.equals decides, so its notion of
    // loading state affects whether the row is rebound.
    if (getItem() != null ? !getItem().equals(that.getItem()) : that.getItem() != null) {
      return false;
    }
    // Float.compare is stricter than ==: NaN matches NaN, and 0.0f and -0.0f count as different
    // ratios.
    if (Float.compare(that.getImageRatio(), getImageRatio()) != 0) {
      return false;
    }
    // The click action is compared with its own equals, so a fresh Function0 object can make
    // otherwise identical rows unequal.
    if ((getClickAction() != null ? !getClickAction().equals(that.getClickAction()) : that.getClickAction() != null)) {
      return false;
    }
    if (getShowPoints() != that.getShowPoints()) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = super.hashCode();
    result = 31 * result + (onModelBoundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelUnboundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelVisibilityChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (getItem() != null ? getItem().hashCode() : 0);
    // 0.0f and -0.0f both hash to 0, because -0.0f != +0.0f is false, so they may collide even
    // though equals separates them. Any other ratio adds its raw bits, e.g. 1.5f adds 1069547520
    // (0x3FC00000).
    result = 31 * result + (getImageRatio() != +0.0f ? Float.floatToIntBits(getImageRatio()) : 0);
    result = 31 * result + (getClickAction() != null ? getClickAction().hashCode() : 0);
    result = 31 * result + (getShowPoints() ? 1 : 0);
    return result;
  }

  @Override
  public String toString() {
    // The click action and the listeners are left out, and the base model's text is appended after
    // the brace.
    return "RewardRowSingleItem_{" +
        "item=" + getItem() +
        ", imageRatio=" + getImageRatio() +
        ", showPoints=" + getShowPoints() +
        "}" + super.toString();
  }

  @Override
  @LayoutRes
  protected int getDefaultLayout() {
    // Used unless layout(int) set another layout.
    return R.layout.row_single_item;
  }

  @Override
  public void handlePreBind(final EpoxyViewHolder viewHolder, final RowSingleViewHolder object,
      final int position) {
    // Before binding, this reports the given message if the hashCode differs from the one recorded
    // by addTo, so any field left out of hashCode would escape this check.
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public void handlePostBind(final RowSingleViewHolder object, int position) {
    // The listener runs before the validation, so a listener that mutates the model triggers the
    // "during the bind call" report.
    if (onModelBoundListener_epoxyGeneratedModel != null) {
      onModelBoundListener_epoxyGeneratedModel.onModelBound(this, object, position);
    }
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  @Override
  public RewardRowSingleItem_ onBind(
      OnModelBoundListener<RewardRowSingleItem_, RowSingleViewHolder> listener) {
    // The guard runs before the assignment, so a rejected change leaves the old listener in place.
    onMutation();
    this.onModelBoundListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public RewardRowSingleItem_ onUnbind(
      OnModelUnboundListener<RewardRowSingleItem_, RowSingleViewHolder> listener) {
    onMutation();
    this.onModelUnboundListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public RewardRowSingleItem_ onVisibilityStateChanged(
      OnModelVisibilityStateChangedListener<RewardRowSingleItem_, RowSingleViewHolder> listener) {
    onMutation();
    this.onModelVisibilityStateChangedListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public RewardRowSingleItem_ onVisibilityChanged(
      OnModelVisibilityChangedListener<RewardRowSingleItem_, RowSingleViewHolder> listener) {
    onMutation();
    this.onModelVisibilityChangedListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void onVisibilityStateChanged(int visibilityState, RowSingleViewHolder object) {
    if (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null) {
      // The registered listener is told first, then the base class receives the same state.
      onModelVisibilityStateChangedListener_epoxyGeneratedModel.onVisibilityStateChanged(this, object, visibilityState);
    }
    super.onVisibilityStateChanged(visibilityState, object);
  }

  @Override
  public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth,
      int visibleHeight, int visibleWidth, RowSingleViewHolder object) {
    if (onModelVisibilityChangedListener_epoxyGeneratedModel != null) {
      onModelVisibilityChangedListener_epoxyGeneratedModel.onVisibilityChanged(this, object, percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth);
    }
    super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, object);
  }

  @Override
  public void unbind(RowSingleViewHolder object) {
    // Unlike binding and visibility, the base unbind runs before the listener.
    super.unbind(object);
    if (onModelUnboundListener_epoxyGeneratedModel != null) {
      onModelUnboundListener_epoxyGeneratedModel.onModelUnbound(this, object);
    }
  }

  @Override
  public RewardRowSingleItem_ reset() {
    onModelBoundListener_epoxyGeneratedModel = null;
    onModelUnboundListener_epoxyGeneratedModel = null;
    onModelVisibilityStateChangedListener_epoxyGeneratedModel = null;
    onModelVisibilityChangedListener_epoxyGeneratedModel = null;
    this.setItem(null);
    // Ratio goes back to 0F, showPoints to false, and item and clickAction to null, and the base
    // reset runs after these.
    this.setImageRatio(0F);
    this.setClickAction(null);
    this.setShowPoints(false);
    super.reset();
    return this;
  }

  @Override
  public RewardRowSingleItem_ show() {
    super.show();
    return this;
  }

  @Override
  public RewardRowSingleItem_ show(boolean show) {
    super.show(show);
    return this;
  }

  @Override
  public RewardRowSingleItem_ hide() {
    super.hide();
    return this;
  }

  /**
   * Getter without onMutation, readable at any time.
   */
  public Loadable<RowItem.Reward> item() {
    return getItem();
  }

  @Override
  public RewardRowSingleItem_ item(Loadable<RowItem.Reward> item) {
    onMutation();
    this.setItem(item);
    return this;
  }

  public float imageRatio() {
    return getImageRatio();
  }

  @Override
  public RewardRowSingleItem_ imageRatio(float imageRatio) {
    // Same guard-then-set order as every setter in this class.
    onMutation();
    this.setImageRatio(imageRatio);
    return this;
  }

  public Function0<Unit> clickAction() {
    return getClickAction();
  }

  @Override
  public RewardRowSingleItem_ clickAction(Function0<Unit> clickAction) {
    onMutation();
    this.setClickAction(clickAction);
    return this;
  }

  public boolean showPoints() {
    return getShowPoints();
  }

  @Override
  public RewardRowSingleItem_ showPoints(boolean showPoints) {
    onMutation();
    this.setShowPoints(showPoints);
    return this;
  }

  @Override
  public RewardRowSingleItem_ id(long id) {
    // The id, layout and spanSizeOverride overloads defer to EpoxyModel and exist only to return
    // RewardRowSingleItem_ for chaining.
    super.id(id);
    return this;
  }

  @Override
  public RewardRowSingleItem_ id(long id1, long id2) {
    super.id(id1, id2);
    return this;
  }

  @Override
  public RewardRowSingleItem_ id(@Nullable CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  public RewardRowSingleItem_ id(@Nullable CharSequence key1, @Nullable CharSequence... otherKeys) {
    super.id(key1, otherKeys);
    return this;
  }

  @Override
  public RewardRowSingleItem_ id(@Nullable CharSequence key1, long key2) {
    super.id(key1, key2);
    return this;
  }

  @Override
  public RewardRowSingleItem_ id(@Nullable Number... ids) {
    super.id(ids);
    return this;
  }

  @Override
  public RewardRowSingleItem_ layout(@LayoutRes int layoutRes) {
    super.layout(layoutRes);
    return this;
  }

  @Override
  public RewardRowSingleItem_ spanSizeOverride(
      @Nullable EpoxyModel.SpanSizeOverrideCallback spanSizeOverride) {
    super.spanSizeOverride(spanSizeOverride);
    return this;
  }

  @Override
  protected RowSingleViewHolder createNewHolder(ViewParent parent) {
    // The parent is ignored, and each holder is a new RowSingleViewHolder.
    return new RowSingleViewHolder();
  }
}
