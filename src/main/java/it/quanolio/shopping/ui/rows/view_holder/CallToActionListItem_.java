/*
 * Describes one call-to-action row for an Epoxy list: it builds a CallToActionViewHolder on the
 * list_item_call_to_action layout and carries a Function0<Unit> click action held by the parent
 * class. Setters call onMutation, change state and return this, so a controller can chain them and
 * then call addTo. Four optional listeners are stored here, fired around the bind, unbind and
 * visibility callbacks, and cleared by reset. Equality and hash combine the parent's values,
 * whether each listener is set, and the click action, which is what Epoxy's diffing compares.
 */
package it.quanolio.shopping.ui.rows.view_holder;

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

import kotlin.Unit;

/**
 * Every setter returns CallToActionListItem_ rather than the parent type, so a chain keeps access
 * to the listener and clickAction setters declared here.
 */
public class CallToActionListItem_ extends CallToActionListItem
        implements GeneratedModel<CallToActionViewHolder>, CallToActionListItemBuilder {
  /**
   * The four listener fields start null and change only through onBind, onUnbind,
   * onVisibilityStateChanged, onVisibilityChanged or reset; each call site checks for null before
   * invoking one.
   */
  private OnModelBoundListener<CallToActionListItem_, CallToActionViewHolder> onModelBoundListener_epoxyGeneratedModel;

  private OnModelUnboundListener<CallToActionListItem_, CallToActionViewHolder> onModelUnboundListener_epoxyGeneratedModel;

  private OnModelVisibilityStateChangedListener<CallToActionListItem_, CallToActionViewHolder> onModelVisibilityStateChangedListener_epoxyGeneratedModel;

  private OnModelVisibilityChangedListener<CallToActionListItem_, CallToActionViewHolder> onModelVisibilityChangedListener_epoxyGeneratedModel;

  @Override
  protected CallToActionViewHolder createNewHolder(ViewParent parent) {
    // The parent argument is not used; the holder is created with no arguments.
    return new CallToActionViewHolder();
  }

  @Override
  @LayoutRes
  protected int getDefaultLayout() {
    return R.layout.list_item_call_to_action;
  }

  @Override
  public void handlePreBind(final EpoxyViewHolder holder_, final CallToActionViewHolder object,
      final int position) {
    // Runs before binding and compares the model with the state it had when added to the
    // controller, reporting a change made in between with this message and the row position.
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public void handlePostBind(final CallToActionViewHolder object, int position) {
    // The bound listener runs before the second state check, so a listener that mutates the model
    // during binding is caught by that check.
    if (onModelBoundListener_epoxyGeneratedModel != null) {
      onModelBoundListener_epoxyGeneratedModel.onModelBound(this, object, position);
    }
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  @Override
  public void unbind(CallToActionViewHolder object) {
    // The parent's unbind runs first, so the unbound listener is notified only after the parent's
    // own unbind work.
    super.unbind(object);
    if (onModelUnboundListener_epoxyGeneratedModel != null) {
      onModelUnboundListener_epoxyGeneratedModel.onModelUnbound(this, object);
    }
  }

  @Override
  public CallToActionListItem_ onBind(
      OnModelBoundListener<CallToActionListItem_, CallToActionViewHolder> listener) {
    // onMutation comes before the field write so Epoxy's mutation check sees the model before it
    // changes; every setter here keeps this order.
    onMutation();
    this.onModelBoundListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public CallToActionListItem_ onUnbind(
      OnModelUnboundListener<CallToActionListItem_, CallToActionViewHolder> listener) {
    onMutation();
    this.onModelUnboundListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public CallToActionListItem_ onVisibilityStateChanged(
      OnModelVisibilityStateChangedListener<CallToActionListItem_, CallToActionViewHolder> listener) {
    onMutation();
    this.onModelVisibilityStateChangedListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public CallToActionListItem_ onVisibilityChanged(
      OnModelVisibilityChangedListener<CallToActionListItem_, CallToActionViewHolder> listener) {
    onMutation();
    this.onModelVisibilityChangedListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth,
      int visibleHeight, int visibleWidth, CallToActionViewHolder view) {
    // The listener is told first and the parent's handler second, both with the same percentages
    // and pixel sizes.
    if (onModelVisibilityChangedListener_epoxyGeneratedModel != null) {
      onModelVisibilityChangedListener_epoxyGeneratedModel.onVisibilityChanged(this, view, percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth);
    }
    super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, view);
  }

  @Override
  public void onVisibilityStateChanged(int visibilityState, CallToActionViewHolder view) {
    if (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null) {
      onModelVisibilityStateChangedListener_epoxyGeneratedModel.onVisibilityStateChanged(this, view, visibilityState);
    }
    super.onVisibilityStateChanged(visibilityState, view);
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (!(o instanceof CallToActionListItem_)) {
      return false;
    }
    if (!super.equals(o)) {
      return false;
    }
    CallToActionListItem_ that = (CallToActionListItem_) o;
    // Listeners are compared only by presence: two models holding different non-null bound
    // listeners still count as equal, so swapping one listener for another does not by itself mark
    // the row changed.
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
    // The click action is compared with equals after a null check on both sides; two null actions
    // match.
    if (super.getClickAction() != null ? !super.getClickAction().equals(that.getClickAction()) : that.getClickAction() != null) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = super.hashCode();
    // Each listener adds 1 if set and 0 if not, matching the presence-only equality; with parent
    // hash h, no listeners and a null action the result is h times 31 to the fifth, and setting
    // only the bound listener gives (31h + 1) times 31 to the fourth, wrapping on int overflow.
    result = 31 * result + (onModelBoundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelUnboundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelVisibilityChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (super.getClickAction() != null ? super.getClickAction().hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    // No fields appear between the braces, so the text is the class tag followed by the parent's
    // toString.
    return "CallToActionListItem_{"
        + "}"
        + super.toString();
  }

  @Override
  public void addTo(EpoxyController controller) {
    // The parent's addTo runs first, then addWithDebugValidation; the checks in handlePreBind and
    // handlePostBind compare against the state from this point.
    super.addTo(controller);
    addWithDebugValidation(controller);
  }

  @Override
  public CallToActionListItem_ clickAction(Function0<Unit> clickAction) {
    // The new action is stored only after onMutation, and it changes both equals and hashCode.
    onMutation();
    super.setClickAction(clickAction);
    return this;
  }

  @Override
  public CallToActionListItem_ id(long id) {
    // Each id overload forwards to the parent and only narrows the return type, so ids can sit
    // anywhere in a setter chain.
    super.id(id);
    return this;
  }

  @Override
  public CallToActionListItem_ id(long id1, long id2) {
    super.id(id1, id2);
    return this;
  }

  @Override
  public CallToActionListItem_ id(@Nullable CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  public CallToActionListItem_ id(@Nullable CharSequence key1, long id1) {
    super.id(key1, id1);
    return this;
  }

  @Override
  public CallToActionListItem_ id(@Nullable CharSequence key1, @Nullable CharSequence... key2) {
    super.id(key1, key2);
    return this;
  }

  @Override
  public CallToActionListItem_ id(@Nullable Number... ids) {
    super.id(ids);
    return this;
  }

  @Override
  public CallToActionListItem_ layout(@LayoutRes int layoutRes) {
    super.layout(layoutRes);
    return this;
  }

  @Override
  public CallToActionListItem_ show() {
    super.show();
    return this;
  }

  @Override
  public CallToActionListItem_ show(boolean show) {
    super.show(show);
    return this;
  }

  @Override
  public CallToActionListItem_ hide() {
    super.hide();
    return this;
  }

  @Override
  public CallToActionListItem_ reset() {
    // All four listeners are cleared and the click action replaced before the parent's reset, so a
    // reused model invokes nothing set during an earlier use.
    onModelBoundListener_epoxyGeneratedModel = null;
    onModelUnboundListener_epoxyGeneratedModel = null;
    onModelVisibilityStateChangedListener_epoxyGeneratedModel = null;
    onModelVisibilityChangedListener_epoxyGeneratedModel = null;
    // The no-op lambda returns Unit.INSTANCE, which is what a Kotlin Function0<Unit> yields when
    // it returns nothing.
    super.setClickAction(() -> Unit.INSTANCE);
    super.reset();
    return this;
  }

  @Override
  public CallToActionListItem_ spanSizeOverride(@Nullable EpoxyModel.SpanSizeOverrideCallback spanSizeOverride) {
    super.spanSizeOverride(spanSizeOverride);
    return this;
  }

  /**
   * Getter named like the setter without a get prefix; it returns the parent's value as is.
   */
  public Function0<Unit> clickAction() {
    return super.getClickAction();
  }
}
