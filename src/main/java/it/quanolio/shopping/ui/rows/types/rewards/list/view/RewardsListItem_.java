/*
 * Epoxy list model for one reward row, rendered in row_single_item through a RowSingleViewHolder.
 * It holds a Loadable reward item, a click action and a showPoints flag. The item, clickAction and
 * showPoints setters and each listener setter call onMutation before writing. addTo records the
 * model at the moment it is added, and the pre-bind and post-bind hooks check that no change
 * happened afterwards. Four optional listeners are stored and called next to the superclass
 * callbacks. equals and hashCode use the three content values, but only whether each listener is
 * present.
 */
package it.quanolio.shopping.ui.rows.types.rewards.list.view;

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

import kotlin.jvm.functions.Function0;

import it.quanolio.shopping.R;
import it.quanolio.shopping.api.model.rows.Loadable;
import it.quanolio.shopping.api.model.rows.RowItem;
import it.quanolio.shopping.ui.rows.types.RowSingleViewHolder;

import kotlin.Unit;

public class RewardsListItem_ extends RewardsListItem implements GeneratedModel<RowSingleViewHolder>, RewardsListItemBuilder {
  /**
   * Listener fields start as null and are cleared again by reset. Equality looks only at whether
   * each one is set.
   */
  private OnModelBoundListener<RewardsListItem_, RowSingleViewHolder> onModelBoundListener_epoxyGeneratedModel;

  private OnModelUnboundListener<RewardsListItem_, RowSingleViewHolder> onModelUnboundListener_epoxyGeneratedModel;

  private OnModelVisibilityStateChangedListener<RewardsListItem_, RowSingleViewHolder> onModelVisibilityStateChangedListener_epoxyGeneratedModel;

  private OnModelVisibilityChangedListener<RewardsListItem_, RowSingleViewHolder> onModelVisibilityChangedListener_epoxyGeneratedModel;

  @Override
  public void addTo(EpoxyController controller) {
    super.addTo(controller);
    // This records the model's state right after it is added to the controller. Both validate
    // calls compare against this record.
    addWithDebugValidation(controller);
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (!(o instanceof RewardsListItem_)) {
      return false;
    }
    if (!super.equals(o)) {
      return false;
    }
    RewardsListItem_ that = (RewardsListItem_) o;
    // Listener identity is ignored and only presence matters. A freshly built listener on each
    // build does not make two otherwise equal models differ.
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
    // Items are compared with their own equals, and two null items count as equal.
    if (getItem() != null ? !getItem().equals(that.getItem()) : that.getItem() != null) {
      return false;
    }
    // Unlike the listeners, the click action takes part in equality through its equals. Two models
    // holding different function objects differ unless that equals says otherwise.
    if (getClickAction() != null ? !getClickAction().equals(that.getClickAction()) : that.getClickAction() != null) {
      return false;
    }
    // showPoints is a primitive boolean, so a direct comparison is enough.
    if (getShowPoints() != that.getShowPoints()) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int _result = super.hashCode();
    _result = 31 * _result + (onModelBoundListener_epoxyGeneratedModel != null ? 1 : 0);
    _result = 31 * _result + (onModelUnboundListener_epoxyGeneratedModel != null ? 1 : 0);
    _result = 31 * _result + (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    _result = 31 * _result + (onModelVisibilityChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    _result = 31 * _result + (getItem() != null ? getItem().hashCode() : 0);
    _result = 31 * _result + (getClickAction() != null ? getClickAction().hashCode() : 0);
    // The flag adds 1 when true and 0 when false. Two models that differ only in showPoints end
    // with hashes one apart, unless an earlier step wrapped differently.
    _result = 31 * _result + (getShowPoints() ? 1 : 0);
    return _result;
  }

  @Override
  public String toString() {
    // The click action is left out of the printed form even though equals and hashCode use it.
    return "RewardsListItem_{"
        + "item=" + getItem()
        + ", showPoints=" + getShowPoints()
        + "}"
        + super.toString();
  }

  @Override
  public RewardsListItem_ clickAction(Function0<Unit> clickAction) {
    // onMutation runs first so that changing the action after the model was added is checked.
    // Without it, such a change would go unnoticed.
    onMutation();
    super.setClickAction(clickAction);
    return this;
  }

  @Override
  protected RowSingleViewHolder createNewHolder(ViewParent parent) {
    return new RowSingleViewHolder();
  }

  @Override
  public void handlePostBind(final RowSingleViewHolder object, int position) {
    // The bound listener runs before validation, so a change made while binding, including one
    // made by the listener, is reported with this position.
    if (onModelBoundListener_epoxyGeneratedModel != null) {
      onModelBoundListener_epoxyGeneratedModel.onModelBound(this, object, position);
    }
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  @Override
  public void handlePreBind(EpoxyViewHolder holder, RowSingleViewHolder object, int position) {
    // This reports a change made between addTo and the start of binding.
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public RewardsListItem_ hide() {
    super.hide();
    return this;
  }

  @Override
  public RewardsListItem_ item(Loadable<RowItem.Reward> item) {
    // The mutation check comes before the write. The same order holds in every content setter of
    // this model.
    onMutation();
    super.setItem(item);
    return this;
  }

  @Override
  public RewardsListItem_ onBind(
      OnModelBoundListener<RewardsListItem_, RowSingleViewHolder> listener) {
    onMutation();
    this.onModelBoundListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public RewardsListItem_ onUnbind(
      OnModelUnboundListener<RewardsListItem_, RowSingleViewHolder> listener) {
    onMutation();
    this.onModelUnboundListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public RewardsListItem_ reset() {
    // reset clears every listener. It then sets the item to a new LoadingObject, the click action
    // to a no-op returning Unit.INSTANCE, and showPoints to false, before the superclass resets.
    // Because of this, getters never return null straight after a reset.
    onModelBoundListener_epoxyGeneratedModel = null;
    onModelUnboundListener_epoxyGeneratedModel = null;
    onModelVisibilityStateChangedListener_epoxyGeneratedModel = null;
    onModelVisibilityChangedListener_epoxyGeneratedModel = null;
    super.setItem(new Loadable.LoadingObject<>());
    super.setClickAction(() -> Unit.INSTANCE);
    super.setShowPoints(false);
    super.reset();
    return this;
  }

  @Override
  public RewardsListItem_ showPoints(boolean showPoints) {
    onMutation();
    super.setShowPoints(showPoints);
    return this;
  }

  @Override
  public RewardsListItem_ layout(@LayoutRes int layoutRes) {
    super.layout(layoutRes);
    return this;
  }

  @Override
  public RewardsListItem_ show() {
    super.show();
    return this;
  }

  @Override
  public RewardsListItem_ spanSizeOverride(
      @Nullable EpoxyModel.SpanSizeOverrideCallback spanSizeCallback) {
    super.spanSizeOverride(spanSizeCallback);
    return this;
  }

  @Override
  public void unbind(RowSingleViewHolder object) {
    // The superclass unbinds before the unbound listener is called.
    super.unbind(object);
    if (onModelUnboundListener_epoxyGeneratedModel != null) {
      onModelUnboundListener_epoxyGeneratedModel.onModelUnbound(this, object);
    }
  }

  /**
   * These getters read the current values without calling onMutation.
   */
  public Function0<Unit> clickAction() {
    return super.getClickAction();
  }

  public Loadable<RowItem.Reward> item() {
    return super.getItem();
  }

  @Override
  public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth,
      int visibleHeight, int visibleWidth, RowSingleViewHolder object) {
    // Listeners are told about the visibility change before the superclass handles it.
    if (onModelVisibilityChangedListener_epoxyGeneratedModel != null) {
        onModelVisibilityChangedListener_epoxyGeneratedModel.onVisibilityChanged(this, object, percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth);
      }
    super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, object);
  }

  @Override
  public void onVisibilityStateChanged(int visibilityState, RowSingleViewHolder object) {
    if (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null) {
      onModelVisibilityStateChangedListener_epoxyGeneratedModel.onVisibilityStateChanged(this, object, visibilityState);
    }
    super.onVisibilityStateChanged(visibilityState, object);
  }

  @Override
  public RewardsListItem_ show(boolean show) {
    super.show(show);
    return this;
  }

  /**
   * This getter mirrors the showPoints setter and has no side effects.
   */
  public boolean showPoints() {
    return super.getShowPoints();
  }

  @Override
  public RewardsListItem_ onVisibilityChanged(
      OnModelVisibilityChangedListener<RewardsListItem_, RowSingleViewHolder> listener) {
    onMutation();
    this.onModelVisibilityChangedListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public RewardsListItem_ onVisibilityStateChanged(
      OnModelVisibilityStateChangedListener<RewardsListItem_, RowSingleViewHolder> listener) {
    onMutation();
    this.onModelVisibilityStateChangedListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public RewardsListItem_ id(long id) {
    // Each id overload delegates to the superclass and returns this as RewardsListItem_, so
    // builder chains keep the subclass type.
    super.id(id);
    return this;
  }

  @Override
  public RewardsListItem_ id(@Nullable Number... ids) {
    super.id(ids);
    return this;
  }

  @Override
  public RewardsListItem_ id(long id1, long id2) {
    super.id(id1, id2);
    return this;
  }

  @Override
  public RewardsListItem_ id(@Nullable CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  public RewardsListItem_ id(@Nullable CharSequence key1, @Nullable CharSequence... key2) {
    super.id(key1, key2);
    return this;
  }

  @Override
  public RewardsListItem_ id(@Nullable CharSequence key, long id) {
    super.id(key, id);
    return this;
  }

  @Override
  @LayoutRes
  protected int getDefaultLayout() {
    // This layout is used unless layout() has set a different one.
    return R.layout.row_single_item;
  }
}
