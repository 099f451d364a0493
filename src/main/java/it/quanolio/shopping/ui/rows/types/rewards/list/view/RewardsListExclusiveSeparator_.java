/*
 * Epoxy list model for a rewards-list separator row whose only content is a message string, shown
 * with the item_rewards_list_exclusive_separator layout and an ExclusiveSeparatorViewHolder. Each
 * content setter and listener setter calls onMutation before it writes. addTo records the model
 * once it is added to a controller, and handlePreBind and handlePostBind check that nothing
 * changed after that point. Four optional listeners are kept in fields and called next to the
 * matching superclass callbacks. equals and hashCode use the message, but only whether each
 * listener is set, so Epoxy diffing ignores which listener instance is attached.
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

import it.quanolio.shopping.R;

public class RewardsListExclusiveSeparator_ extends RewardsListExclusiveSeparator implements GeneratedModel<ExclusiveSeparatorViewHolder>, RewardsListExclusiveSeparatorBuilder {
  /**
   * All four listener fields are optional and null until set. equals and hashCode look only at
   * whether each one is set, and reset clears all of them.
   */
  private OnModelBoundListener<RewardsListExclusiveSeparator_, ExclusiveSeparatorViewHolder> onModelBoundListener_epoxyGeneratedModel;

  private OnModelUnboundListener<RewardsListExclusiveSeparator_, ExclusiveSeparatorViewHolder> onModelUnboundListener_epoxyGeneratedModel;

  private OnModelVisibilityStateChangedListener<RewardsListExclusiveSeparator_, ExclusiveSeparatorViewHolder> onModelVisibilityStateChangedListener_epoxyGeneratedModel;

  private OnModelVisibilityChangedListener<RewardsListExclusiveSeparator_, ExclusiveSeparatorViewHolder> onModelVisibilityChangedListener_epoxyGeneratedModel;

  @Override
  public void addTo(EpoxyController controller) {
    // After the superclass adds the model, addWithDebugValidation records its state. The later
    // validateStateHasNotChangedSinceAdded calls compare against that record.
    super.addTo(controller);
    addWithDebugValidation(controller);
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (!(o instanceof RewardsListExclusiveSeparator_)) {
      return false;
    }
    if (!super.equals(o)) {
      return false;
    }
    RewardsListExclusiveSeparator_ that = (RewardsListExclusiveSeparator_) o;
    // Only null-ness is compared. Two models holding different listener objects still count as
    // equal, so rebuilding a listener on every pass does not by itself force a rebind.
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
    // The message comparison is null-safe: two null messages are equal, and null never equals a
    // non-null message.
    if (getMessage() != null ? !getMessage().equals(that.getMessage()) : that.getMessage() != null) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int _result = super.hashCode();
    // Each step multiplies by 31 and adds 0 or 1. With no listeners and a null message, the result
    // is super.hashCode() times 31 to the fifth power, wrapping on int overflow. Setting only the
    // bound listener adds 31 to the fourth power on top of that.
    _result = 31 * _result + (onModelBoundListener_epoxyGeneratedModel != null ? 1 : 0);
    _result = 31 * _result + (onModelUnboundListener_epoxyGeneratedModel != null ? 1 : 0);
    _result = 31 * _result + (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    _result = 31 * _result + (onModelVisibilityChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    _result = 31 * _result + (getMessage() != null ? getMessage().hashCode() : 0);
    return _result;
  }

  @Override
  public String toString() {
    // Only the message is printed, followed by the superclass string. Listeners do not appear.
    return "RewardsListExclusiveSeparator_{"
        + "message=" + getMessage()
        + "}"
        + super.toString();
  }

  @Override
  protected ExclusiveSeparatorViewHolder createNewHolder(ViewParent parent) {
    return new ExclusiveSeparatorViewHolder();
  }

  @Override
  public void handlePostBind(final ExclusiveSeparatorViewHolder object, int position) {
    // The bound listener runs before the check. A change made during binding, including one made
    // by the listener, is therefore reported for this position.
    if (onModelBoundListener_epoxyGeneratedModel != null) {
      onModelBoundListener_epoxyGeneratedModel.onModelBound(this, object, position);
    }
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  @Override
  public void handlePreBind(EpoxyViewHolder holder, ExclusiveSeparatorViewHolder object,
      int position) {
    // This catches a change made after addTo but before the view was bound.
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public RewardsListExclusiveSeparator_ hide() {
    super.hide();
    return this;
  }

  @Override
  public RewardsListExclusiveSeparator_ message(String message) {
    // onMutation must come before the write so the change is checked against the model's added
    // state. Moving it after the setter would let a late change slip through.
    onMutation();
    super.setMessage(message);
    return this;
  }

  @Override
  public RewardsListExclusiveSeparator_ onBind(
      OnModelBoundListener<RewardsListExclusiveSeparator_, ExclusiveSeparatorViewHolder> listener) {
    onMutation();
    this.onModelBoundListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public RewardsListExclusiveSeparator_ onUnbind(
      OnModelUnboundListener<RewardsListExclusiveSeparator_, ExclusiveSeparatorViewHolder> listener) {
    onMutation();
    this.onModelUnboundListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public RewardsListExclusiveSeparator_ reset() {
    // reset clears every listener and puts the message back to its default instead of null, then
    // lets the superclass reset its own state.
    onModelBoundListener_epoxyGeneratedModel = null;
    onModelUnboundListener_epoxyGeneratedModel = null;
    onModelVisibilityStateChangedListener_epoxyGeneratedModel = null;
    onModelVisibilityChangedListener_epoxyGeneratedModel = null;
    super.setMessage("");
    super.reset();
    return this;
  }

  @Override
  public RewardsListExclusiveSeparator_ layout(@LayoutRes int layoutRes) {
    super.layout(layoutRes);
    return this;
  }

  @Override
  public RewardsListExclusiveSeparator_ show() {
    super.show();
    return this;
  }

  @Override
  public RewardsListExclusiveSeparator_ spanSizeOverride(
      @Nullable EpoxyModel.SpanSizeOverrideCallback spanSizeCallback) {
    super.spanSizeOverride(spanSizeCallback);
    return this;
  }

  @Override
  public void unbind(ExclusiveSeparatorViewHolder object) {
    // The superclass unbinds first, and only then is the unbound listener told.
    super.unbind(object);
    if (onModelUnboundListener_epoxyGeneratedModel != null) {
      onModelUnboundListener_epoxyGeneratedModel.onModelUnbound(this, object);
    }
  }

  /**
   * This is a plain getter with no side effects and no mutation check.
   */
  public String message() {
    return super.getMessage();
  }

  @Override
  public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth,
      int visibleHeight, int visibleWidth, ExclusiveSeparatorViewHolder object) {
    // Listeners see the visibility change before the superclass handles it.
    if (onModelVisibilityChangedListener_epoxyGeneratedModel != null) {
        onModelVisibilityChangedListener_epoxyGeneratedModel.onVisibilityChanged(this, object, percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth);
      }
    super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, object);
  }

  @Override
  public void onVisibilityStateChanged(int visibilityState, ExclusiveSeparatorViewHolder object) {
    if (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null) {
      onModelVisibilityStateChangedListener_epoxyGeneratedModel.onVisibilityStateChanged(this, object, visibilityState);
    }
    super.onVisibilityStateChanged(visibilityState, object);
  }

  @Override
  public RewardsListExclusiveSeparator_ show(boolean show) {
    super.show(show);
    return this;
  }

  @Override
  public RewardsListExclusiveSeparator_ onVisibilityChanged(
      OnModelVisibilityChangedListener<RewardsListExclusiveSeparator_, ExclusiveSeparatorViewHolder> listener) {
    onMutation();
    this.onModelVisibilityChangedListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public RewardsListExclusiveSeparator_ onVisibilityStateChanged(
      OnModelVisibilityStateChangedListener<RewardsListExclusiveSeparator_, ExclusiveSeparatorViewHolder> listener) {
    onMutation();
    this.onModelVisibilityStateChangedListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public RewardsListExclusiveSeparator_ id(long id) {
    // Each id overload passes the call to the superclass and returns this typed as the subclass,
    // so builder chains keep their type.
    super.id(id);
    return this;
  }

  @Override
  public RewardsListExclusiveSeparator_ id(@Nullable Number... ids) {
    super.id(ids);
    return this;
  }

  @Override
  public RewardsListExclusiveSeparator_ id(long id1, long id2) {
    super.id(id1, id2);
    return this;
  }

  @Override
  public RewardsListExclusiveSeparator_ id(@Nullable CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  public RewardsListExclusiveSeparator_ id(@Nullable CharSequence key1,
      @Nullable CharSequence... key2) {
    super.id(key1, key2);
    return this;
  }

  @Override
  public RewardsListExclusiveSeparator_ id(@Nullable CharSequence key, long id) {
    super.id(key, id);
    return this;
  }

  @Override
  @LayoutRes
  protected int getDefaultLayout() {
    // This layout is used whenever layout() has not chosen another one.
    return R.layout.item_rewards_list_exclusive_separator;
  }
}
