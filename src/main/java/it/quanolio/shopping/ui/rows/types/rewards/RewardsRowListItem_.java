/*
 * Describes a list-row model for rewards that adds chainable setters, optional lifecycle listeners
 * and change checks on top of RewardsRowListItem. A controller adds it through addTo, and each
 * property setter calls onMutation before writing the superclass value, so a change made after
 * adding can be detected. Binding passes through handlePreBind, then the superclass bind, then
 * handlePostBind, which fires the bound listener and checks the state again. Unbind and the two
 * visibility callbacks forward to their listeners in the same way. equals and hashCode use the
 * property values but only whether each listener is set, and reset restores the default values.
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
import it.quanolio.shopping.ui.rows.types.RowListItemViewHolder;

import kotlin.Unit;

/**
 * Generated model for {@link RewardsRowListItem}.
 *
 * @see RewardsRowListItem
 */
public class RewardsRowListItem_ extends RewardsRowListItem implements GeneratedModel<RowListItemViewHolder>, RewardsRowListItemBuilder {
  /**
   * The four listener fields are all optional. equals and hashCode look only at whether each one
   * is null, so replacing one set listener with another does not change the model's equality or
   * hash.
   */
  private OnModelBoundListener<RewardsRowListItem_, RowListItemViewHolder> onModelBoundListener_epoxyGeneratedModel;
  private OnModelUnboundListener<RewardsRowListItem_, RowListItemViewHolder> onModelUnboundListener_epoxyGeneratedModel;
  private OnModelVisibilityStateChangedListener<RewardsRowListItem_, RowListItemViewHolder> onModelVisibilityStateChangedListener_epoxyGeneratedModel;
  private OnModelVisibilityChangedListener<RewardsRowListItem_, RowListItemViewHolder> onModelVisibilityChangedListener_epoxyGeneratedModel;

  public RewardsRowListItem_() {
    super();
  }

  @Override
  public void addTo(EpoxyController controller) {
    // The superclass adds the model first. addWithDebugValidation then lets the later
    // validateStateHasNotChangedSinceAdded calls compare against the state at the moment of
    // adding.
    super.addTo(controller);
    addWithDebugValidation(controller);
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (!(o instanceof RewardsRowListItem_)) {
      return false;
    }
    // Base-class state is compared before any field here, so models that differ there are never
    // treated as equal.
    if (!super.equals(o)) {
      return false;
    }
    RewardsRowListItem_ that = (RewardsRowListItem_) o;
    // A listener counts only as present or absent: any two non-null listeners compare as equal.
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
    // Both items null counts as equal; otherwise the Loadable's own equals decides.
    if (getItem() != null ? !getItem().equals(that.getItem()) : that.getItem() != null) {
      return false;
    }
    if (getEnableLoadingStates() != that.getEnableLoadingStates()) {
      return false;
    }
    // Float.compare is used rather than ==, so NaN equals NaN, while 0.0f and -0.0f differ.
    if (Float.compare(that.getImageRatio(), getImageRatio()) != 0) {
      return false;
    }
    // The result depends on the function object's own equals, so a different click action instance
    // can make otherwise identical models unequal.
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
    // This uses the usual 31-multiplier fold. Each listener adds 1 when set and 0 when null, which
    // matches how equals treats listeners.
    result = 31 * result + (onModelBoundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelUnboundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelVisibilityChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (getItem() != null ? getItem().hashCode() : 0);
    result = 31 * result + (getEnableLoadingStates() ? 1 : 0);
    // Both +0.0f and -0.0f pass the != test as equal to zero, so each adds 0. Any other value adds
    // its bit pattern; for example, 1.5f adds 0x3FC00000. Values that equals treats as equal
    // therefore still share a hash.
    result = 31 * result + (getImageRatio() != +0.0f ? Float.floatToIntBits(getImageRatio()) : 0);
    result = 31 * result + (getClickAction() != null ? getClickAction().hashCode() : 0);
    result = 31 * result + (getShowPrice() ? 1 : 0);
    return result;
  }

  @Override
  public String toString() {
    // The click action and the listeners are left out, and the superclass text is appended after
    // the closing brace.
    return "RewardsRowListItem_{" +
        "item=" + getItem() +
        ", enableLoadingStates=" + getEnableLoadingStates() +
        ", imageRatio=" + getImageRatio() +
        ", showPrice=" + getShowPrice() +
        "}" + super.toString();
  }

  @Override
  protected RowListItemViewHolder createNewHolder(ViewParent parent) {
    // The holder is created without using the parent; its views are presumably attached later by
    // RowListItemViewHolder.
    return new RowListItemViewHolder();
  }

  @Override
  @LayoutRes
  protected int getDefaultLayout() {
    // This layout applies unless a caller sets another one through layout(int).
    return R.layout.row_list_item;
  }

  @Override
  public void handlePreBind(final EpoxyViewHolder holder,
      final RowListItemViewHolder object, final int position) {
    // This runs before the bind and reports a model that was changed between addTo and binding,
    // identified by its adapter position.
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public void handlePostBind(final RowListItemViewHolder object,
      final int position) {
    // The bound listener runs first, so the check that follows also catches changes made by the
    // listener itself, not only by bind.
    if (onModelBoundListener_epoxyGeneratedModel != null) {
      onModelBoundListener_epoxyGeneratedModel.onModelBound(this, object, position);
    }
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  @Override
  public void unbind(RowListItemViewHolder object) {
    // The superclass unbinds the holder before the unbound listener is told.
    super.unbind(object);
    if (onModelUnboundListener_epoxyGeneratedModel != null) {
      onModelUnboundListener_epoxyGeneratedModel.onModelUnbound(this, object);
    }
  }

  @Override
  public RewardsRowListItem_ show() {
    // The show, hide and id overrides only pass through to the superclass and narrow the return
    // type, so calls can be chained.
    super.show();
    return this;
  }

  @Override
  public RewardsRowListItem_ show(boolean show) {
    super.show(show);
    return this;
  }

  @Override
  public RewardsRowListItem_ hide() {
    super.hide();
    return this;
  }

  @Override
  public RewardsRowListItem_ id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public RewardsRowListItem_ id(@Nullable Number... ids) {
    super.id(ids);
    return this;
  }

  @Override
  public RewardsRowListItem_ id(long id1, long id2) {
    super.id(id1, id2);
    return this;
  }

  @Override
  public RewardsRowListItem_ id(@Nullable CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  public RewardsRowListItem_ id(@Nullable CharSequence key, @Nullable CharSequence... otherKeys) {
    super.id(key, otherKeys);
    return this;
  }

  @Override
  public RewardsRowListItem_ id(@Nullable CharSequence key, long id) {
    super.id(key, id);
    return this;
  }

  @Override
  public RewardsRowListItem_ clickAction(Function0<Unit> clickAction) {
    // onMutation runs before the value is written, so a change to a model that was already added
    // is flagged rather than silently applied.
    onMutation();
    super.setClickAction(clickAction);
    return this;
  }

  /**
   * This getter reads the value without calling onMutation, so reading never counts as a change.
   */
  public Function0<Unit> clickAction() {
    return super.getClickAction();
  }

  @Override
  public RewardsRowListItem_ enableLoadingStates(boolean enableLoadingStates) {
    onMutation();
    super.setEnableLoadingStates(enableLoadingStates);
    return this;
  }

  public boolean enableLoadingStates() {
    return super.getEnableLoadingStates();
  }

  @Override
  public RewardsRowListItem_ imageRatio(float imageRatio) {
    onMutation();
    super.setImageRatio(imageRatio);
    return this;
  }

  public float imageRatio() {
    return super.getImageRatio();
  }

  @Override
  public RewardsRowListItem_ item(Loadable<RowItem.Reward> item) {
    onMutation();
    super.setItem(item);
    return this;
  }

  public Loadable<RowItem.Reward> item() {
    return super.getItem();
  }

  @Override
  public RewardsRowListItem_ showPrice(boolean showPrice) {
    onMutation();
    super.setShowPrice(showPrice);
    return this;
  }

  public boolean showPrice() {
    return super.getShowPrice();
  }

  @Override
  public RewardsRowListItem_ layout(@LayoutRes int layoutRes) {
    // This passes the layout to the superclass; unlike the property setters, it makes no
    // onMutation call here.
    super.layout(layoutRes);
    return this;
  }

  /**
   * Sets a listener that will be called after the model is bound.
   */
  @Override
  public RewardsRowListItem_ onBind(
      OnModelBoundListener<RewardsRowListItem_, RowListItemViewHolder> onModelBoundListener) {
    // Attaching or clearing a listener counts as a change, because it alters equals and hashCode
    // through the listener's null state.
    onMutation();
    this.onModelBoundListener_epoxyGeneratedModel = onModelBoundListener;
    return this;
  }

  /**
   * Sets a listener that will be called after the model is unbound.
   */
  @Override
  public RewardsRowListItem_ onUnbind(
      OnModelUnboundListener<RewardsRowListItem_, RowListItemViewHolder> onModelUnboundListener) {
    onMutation();
    this.onModelUnboundListener_epoxyGeneratedModel = onModelUnboundListener;
    return this;
  }

  /**
   * Sets a listener that will be called when the visibility state of the model changes.
   */
  @Override
  public RewardsRowListItem_ onVisibilityStateChanged(
      OnModelVisibilityStateChangedListener<RewardsRowListItem_, RowListItemViewHolder> onModelVisibilityStateChangedListener) {
    onMutation();
    this.onModelVisibilityStateChangedListener_epoxyGeneratedModel = onModelVisibilityStateChangedListener;
    return this;
  }

  @Override
  public void onVisibilityStateChanged(int visibilityState, RowListItemViewHolder object) {
    // The caller's listener is told about the visibility change before the superclass handles it.
    if (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null) {
      onModelVisibilityStateChangedListener_epoxyGeneratedModel.onVisibilityStateChanged(this, object, visibilityState);
    }
    super.onVisibilityStateChanged(visibilityState, object);
  }

  /**
   * Sets a listener that will be called when the visible part of the model changes.
   */
  @Override
  public RewardsRowListItem_ onVisibilityChanged(
      OnModelVisibilityChangedListener<RewardsRowListItem_, RowListItemViewHolder> onModelVisibilityChangedListener) {
    onMutation();
    this.onModelVisibilityChangedListener_epoxyGeneratedModel = onModelVisibilityChangedListener;
    return this;
  }

  @Override
  public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth,
      int totalHeightVisible, int totalWidthVisible, RowListItemViewHolder object) {
    // The visible fractions and pixel totals are passed to the listener unchanged, then to the
    // superclass.
    if (onModelVisibilityChangedListener_epoxyGeneratedModel != null) {
      onModelVisibilityChangedListener_epoxyGeneratedModel.onVisibilityChanged(this, object, percentVisibleHeight, percentVisibleWidth, totalHeightVisible, totalWidthVisible);
    }
    super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, totalHeightVisible, totalWidthVisible, object);
  }

  @Override
  public RewardsRowListItem_ reset() {
    // All listeners are cleared, so a reset model compares equal to a fresh one on listener
    // presence.
    onModelBoundListener_epoxyGeneratedModel = null;
    onModelUnboundListener_epoxyGeneratedModel = null;
    onModelVisibilityStateChangedListener_epoxyGeneratedModel = null;
    onModelVisibilityChangedListener_epoxyGeneratedModel = null;
    // The defaults are: a loading item, loading states off, an image ratio of 0, and no price
    // shown.
    super.setItem(new Loadable.LoadingObject<>());
    super.setEnableLoadingStates(false);
    super.setImageRatio(0F);
    // The default click action is a lambda that does nothing and returns Unit.INSTANCE, so
    // invoking it after a reset has no effect and is never a null call.
    super.setClickAction(() -> Unit.INSTANCE);
    super.setShowPrice(false);
    // The superclass reset runs last, after this class has restored its own properties.
    super.reset();
    return this;
  }

  @Override
  public RewardsRowListItem_ spanSizeOverride(@Nullable EpoxyModel.SpanSizeOverrideCallback spanSizeCallback) {
    // This only passes the callback to the superclass and returns this model so calls can be
    // chained.
    super.spanSizeOverride(spanSizeCallback);
    return this;
  }
}
