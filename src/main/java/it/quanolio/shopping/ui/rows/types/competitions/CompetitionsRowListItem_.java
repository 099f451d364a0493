/*
 * Wraps CompetitionsRowListItem as an Epoxy model bound to a RowListItemViewHolder inflated from
 * row_list_item, carrying a competition Loadable plus settings for loading states, image ratio,
 * price display and a click action. Each chained setter calls onMutation before writing into the
 * parent, so a change made after the model joins a controller can be caught. equals and hashCode
 * drive Epoxy's diffing and its change check: addTo records the model's state, and handlePreBind
 * and handlePostBind verify it is unchanged. Up to four optional listeners are stored here and
 * fired around bind, unbind and visibility callbacks, and reset returns every field to its
 * default.
 */
package it.quanolio.shopping.ui.rows.types.competitions;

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
import it.quanolio.shopping.ui.rows.types.RowListItemViewHolder;

import kotlin.Unit;

public class CompetitionsRowListItem_ extends CompetitionsRowListItem implements GeneratedModel<RowListItemViewHolder>, CompetitionsRowListItemBuilder {
  /**
   * Set through onBind and fired from handlePostBind after the holder is bound; null means no
   * callback.
   */
  private OnModelBoundListener<CompetitionsRowListItem_, RowListItemViewHolder> onModelBoundListener_epoxyGeneratedModel;
  private OnModelUnboundListener<CompetitionsRowListItem_, RowListItemViewHolder> onModelUnboundListener_epoxyGeneratedModel;
  private OnModelVisibilityStateChangedListener<CompetitionsRowListItem_, RowListItemViewHolder> onModelVisibilityStateChangedListener_epoxyGeneratedModel;
  private OnModelVisibilityChangedListener<CompetitionsRowListItem_, RowListItemViewHolder> onModelVisibilityChangedListener_epoxyGeneratedModel;

  @Override
  public void addTo(EpoxyController controller) {
    // The parent's addTo runs first; addWithDebugValidation then records this model's state for
    // the later bind checks to compare against.
    super.addTo(controller);
    addWithDebugValidation(controller);
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (!(o instanceof CompetitionsRowListItem_)) {
      return false;
    }
    // The Epoxy base compares id, layout and shown state before the row fields are checked.
    if (!super.equals(o)) {
      return false;
    }
    CompetitionsRowListItem_ that = (CompetitionsRowListItem_) o;
    // A listener counts only by whether it is set, so replacing one listener instance with another
    // leaves the models equal and does not trigger a rebind.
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
    // Item and click action are compared with their own equals, and null equals only null.
    if (getItem() != null ? !getItem().equals(that.getItem()) : that.getItem() != null) {
      return false;
    }
    if (getEnableLoadingStates() != that.getEnableLoadingStates()) {
      return false;
    }
    // Float.compare treats NaN as equal to NaN and tells -0.0f apart from 0.0f, which == does not.
    if (Float.compare(that.getImageRatio(), getImageRatio()) != 0) {
      return false;
    }
    if (getClickAction() != null ? !getClickAction().equals(that.getClickAction()) : that.getClickAction() != null) {
      return false;
    }
    if (getShowPrice() != that.getShowPrice()) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = super.hashCode();
    // Each listener adds only 1 or 0, matching equals, which checks only presence.
    result = 31 * result + (onModelBoundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelUnboundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelVisibilityChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (getItem() != null ? getItem().hashCode() : 0);
    result = 31 * result + (getEnableLoadingStates() ? 1 : 0);
    // Both 0.0f and -0.0f pass this test as zero and add 0; any other ratio adds its bit pattern,
    // for example 1.5f adds 0x3FC00000.
    result = 31 * result + (getImageRatio() != +0.0f ? Float.floatToIntBits(getImageRatio()) : 0);
    result = 31 * result + (getClickAction() != null ? getClickAction().hashCode() : 0);
    result = 31 * result + (getShowPrice() ? 1 : 0);
    return result;
  }

  @Override
  public String toString() {
    // The click action and listeners are left out, and the base model's details follow the closing
    // brace.
    return "CompetitionsRowListItem_{" +
        "item=" + getItem() +
        ", enableLoadingStates=" + getEnableLoadingStates() +
        ", imageRatio=" + getImageRatio() +
        ", showPrice=" + getShowPrice() +
        "}" + super.toString();
  }

  @Override
  public CompetitionsRowListItem_ item(
      Loadable<RowItem.Competition> item) {
    // onMutation must come before the write so Epoxy can reject a change to a model already added
    // to a controller; every setter below keeps the same order.
    onMutation();
    super.setItem(item);
    return this;
  }

  @Override
  public CompetitionsRowListItem_ enableLoadingStates(boolean enableLoadingStates) {
    onMutation();
    super.setEnableLoadingStates(enableLoadingStates);
    return this;
  }

  @Override
  public CompetitionsRowListItem_ imageRatio(float imageRatio) {
    onMutation();
    super.setImageRatio(imageRatio);
    return this;
  }

  @Override
  public CompetitionsRowListItem_ clickAction(Function0<Unit> clickAction) {
    onMutation();
    super.setClickAction(clickAction);
    return this;
  }

  @Override
  public CompetitionsRowListItem_ showPrice(boolean showPrice) {
    onMutation();
    super.setShowPrice(showPrice);
    return this;
  }

  /**
   * These are plain reads of the parent's state and, unlike the setters, do not call onMutation.
   */
  public Loadable<RowItem.Competition> item() {
    return super.getItem();
  }

  public boolean enableLoadingStates() {
    return super.getEnableLoadingStates();
  }

  public float imageRatio() {
    return super.getImageRatio();
  }

  public Function0<Unit> clickAction() {
    return super.getClickAction();
  }

  public boolean showPrice() {
    return super.getShowPrice();
  }

  @Override
  protected RowListItemViewHolder createNewHolder(ViewParent parent) {
    // The parent view is not used; the holder starts empty and Epoxy attaches it to the inflated
    // view.
    return new RowListItemViewHolder();
  }

  @Override
  @LayoutRes
  protected int getDefaultLayout() {
    // Used unless layout() sets a different resource.
    return R.layout.row_list_item;
  }

  @Override
  public CompetitionsRowListItem_ onBind(
      OnModelBoundListener<CompetitionsRowListItem_, RowListItemViewHolder> listener) {
    onMutation();
    // Setting a listener counts as a mutation because its presence is part of equals and hashCode.
    this.onModelBoundListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void handlePreBind(final EpoxyViewHolder viewHolder,
      final RowListItemViewHolder holder, final int position) {
    // Compares the current state with what addWithDebugValidation recorded and fails with this
    // message if the model changed after being added.
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public void handlePostBind(
      final RowListItemViewHolder holder, final int position) {
    // The bound listener runs before the second check, so a listener that mutates the model is
    // also caught.
    if (onModelBoundListener_epoxyGeneratedModel != null) {
      onModelBoundListener_epoxyGeneratedModel.onModelBound(this, holder, position);
    }
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  @Override
  public CompetitionsRowListItem_ onUnbind(
      OnModelUnboundListener<CompetitionsRowListItem_, RowListItemViewHolder> listener) {
    onMutation();
    this.onModelUnboundListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public CompetitionsRowListItem_ onVisibilityStateChanged(
      OnModelVisibilityStateChangedListener<CompetitionsRowListItem_, RowListItemViewHolder> listener) {
    onMutation();
    this.onModelVisibilityStateChangedListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void onVisibilityStateChanged(
      final int visibilityState, final RowListItemViewHolder holder) {
    // The listener learns of the new state before the parent's own handling runs.
    if (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null) {
      onModelVisibilityStateChangedListener_epoxyGeneratedModel.onVisibilityStateChanged(this, holder, visibilityState);
    }
    super.onVisibilityStateChanged(visibilityState, holder);
  }

  @Override
  public CompetitionsRowListItem_ onVisibilityChanged(
      OnModelVisibilityChangedListener<CompetitionsRowListItem_, RowListItemViewHolder> listener) {
    onMutation();
    this.onModelVisibilityChangedListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void onVisibilityChanged(final float percentVisibleHeight,
      final float percentVisibleWidth, final int totalViewWidth, final int totalViewHeight,
      final RowListItemViewHolder holder) {
    // The percentages and view sizes are passed to the listener unchanged, in its own argument
    // order, and then to the parent.
    if (onModelVisibilityChangedListener_epoxyGeneratedModel != null) {
      onModelVisibilityChangedListener_epoxyGeneratedModel.onVisibilityChanged(this, holder, percentVisibleHeight, percentVisibleWidth, totalViewWidth, totalViewHeight);
    }
    super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, totalViewWidth, totalViewHeight, holder);
  }

  @Override
  public CompetitionsRowListItem_ id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public CompetitionsRowListItem_ id(@Nullable Number... ids) {
    super.id(ids);
    return this;
  }

  @Override
  public CompetitionsRowListItem_ id(long id1, long id2) {
    super.id(id1, id2);
    return this;
  }

  @Override
  public CompetitionsRowListItem_ id(@Nullable CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  public CompetitionsRowListItem_ id(@Nullable CharSequence key1, @Nullable CharSequence... keys) {
    super.id(key1, keys);
    return this;
  }

  @Override
  public CompetitionsRowListItem_ id(@Nullable CharSequence key1, long id2) {
    super.id(key1, id2);
    return this;
  }

  @Override
  public CompetitionsRowListItem_ layout(@LayoutRes int layoutRes) {
    super.layout(layoutRes);
    return this;
  }

  @Override
  public CompetitionsRowListItem_ show() {
    super.show();
    return this;
  }

  @Override
  public CompetitionsRowListItem_ show(boolean show) {
    super.show(show);
    return this;
  }

  @Override
  public CompetitionsRowListItem_ hide() {
    super.hide();
    return this;
  }

  @Override
  public CompetitionsRowListItem_ reset() {
    // Clears every listener and restores each row field to its default: a LoadingObject item,
    // loading states off, ratio 0, a click action that does nothing and price hidden; the base
    // reset then runs.
    onModelBoundListener_epoxyGeneratedModel = null;
    onModelUnboundListener_epoxyGeneratedModel = null;
    onModelVisibilityStateChangedListener_epoxyGeneratedModel = null;
    onModelVisibilityChangedListener_epoxyGeneratedModel = null;
    super.setItem(new Loadable.LoadingObject<>());
    super.setEnableLoadingStates(false);
    super.setImageRatio(0f);
    super.setClickAction(() -> Unit.INSTANCE);
    super.setShowPrice(false);
    super.reset();
    return this;
  }

  @Override
  public CompetitionsRowListItem_ spanSizeOverride(
      @Nullable EpoxyModel.SpanSizeOverrideCallback spanSizeOverride) {
    super.spanSizeOverride(spanSizeOverride);
    return this;
  }

  @Override
  public void unbind(RowListItemViewHolder holder) {
    // The unbind listener fires only after the parent has finished unbinding the holder.
    super.unbind(holder);
    if (onModelUnboundListener_epoxyGeneratedModel != null) {
      onModelUnboundListener_epoxyGeneratedModel.onModelUnbound(this, holder);
    }
  }
}
