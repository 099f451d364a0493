/*
 * Describes one reward category row as an Epoxy list model holding a name, a selected flag, a
 * click action and up to four optional lifecycle listeners. Chained setters call onMutation before
 * writing through to the superclass and return this, so the row can be configured inline before it
 * is added to a controller. The equals and hashCode methods decide whether Epoxy's diff sees a
 * changed row, and the same hashCode backs the checks made before and after binding. The bind,
 * unbind and visibility callbacks each pass the event to the matching listener when one is set.
 */
package it.quanolio.shopping.ui.rows.types.rewards.list.view;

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

public class RewardCategoryItem_ extends it.quanolio.shopping.ui.rows.types.rewards.list.view.RewardCategoryItem
    implements GeneratedModel<RewardCategoryViewHolder>, RewardCategoryItemBuilder {
  /**
   * Each listener field stays null until its setter runs, and every callback below skips a null
   * listener.
   */
  private OnModelBoundListener<RewardCategoryItem_, RewardCategoryViewHolder> onModelBoundListener_epoxyGeneratedModel;

  private OnModelUnboundListener<RewardCategoryItem_, RewardCategoryViewHolder> onModelUnboundListener_epoxyGeneratedModel;

  private OnModelVisibilityStateChangedListener<RewardCategoryItem_, RewardCategoryViewHolder> onModelVisibilityStateChangedListener_epoxyGeneratedModel;

  private OnModelVisibilityChangedListener<RewardCategoryItem_, RewardCategoryViewHolder> onModelVisibilityChangedListener_epoxyGeneratedModel;

  public RewardCategoryItem_() {
    super();
  }

  @Override
  public void addTo(EpoxyController controller) {
    super.addTo(controller);
    // Records the model with the controller so later checks can detect that it changed after this
    // point.
    addWithDebugValidation(controller);
  }

  /**
   * Two rows are equal when they agree on name, selected and click action, and on which listeners
   * are present. Listener instances themselves are never compared, so swapping one listener for
   * another does not make Epoxy rebind the row.
   */
  @Override
  public boolean equals(Object o) {
    if (o == this) return true;
    if (!(o instanceof RewardCategoryItem_)) {
      return false;
    }
    if (!super.equals(o)) {
      return false;
    }
    RewardCategoryItem_ that = (RewardCategoryItem_) o;
    // The != between two null tests is true only when exactly one side has the listener.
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
    // Null-aware comparison, so two null names are equal but a null name never equals a non-null
    // one.
    if (getName() != null ? !getName().equals(that.getName()) : that.getName() != null) {
      return false;
    }
    if (getSelected() != that.getSelected()) {
      return false;
    }
    if (getClickAction() != null ? !getClickAction().equals(that.getClickAction()) : that.getClickAction() != null) {
      return false;
    }
    return true;
  }

  /**
   * Combines the same values equals uses, so equal rows always get equal hashes. For example, with
   * a parent hash h, no listeners, a null name, selected true and a null click action, the result
   * is 31^7·h + 31.
   */
  @Override
  public int hashCode() {
    int _result = super.hashCode();
    // A listener adds only 1 or 0, so this hash depends on whether a listener is present, not on
    // which one.
    _result = 31 * _result + (onModelBoundListener_epoxyGeneratedModel != null ? 1 : 0);
    _result = 31 * _result + (onModelUnboundListener_epoxyGeneratedModel != null ? 1 : 0);
    _result = 31 * _result + (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    _result = 31 * _result + (onModelVisibilityChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    _result = 31 * _result + (getName() != null ? getName().hashCode() : 0);
    _result = 31 * _result + (getSelected() ? 1 : 0);
    _result = 31 * _result + (getClickAction() != null ? getClickAction().hashCode() : 0);
    return _result;
  }

  @Override
  public String toString() {
    // The click action is left out of the text, and the parent's own text is appended after the
    // closing brace.
    return "RewardCategoryItem_{"
        + "name=" + getName()
        + ", selected=" + getSelected()
        + "}"
        + super.toString();
  }

  @Override
  public RewardCategoryItem_ clickAction(Function0<Unit> clickAction) {
    // onMutation runs before the write, so Epoxy can flag a change made after the model was added.
    onMutation();
    super.setClickAction(clickAction);
    return this;
  }

  @Override
  protected RewardCategoryViewHolder createNewHolder(ViewParent parent) {
    return new RewardCategoryViewHolder();
  }

  @Override
  @LayoutRes
  protected int getDefaultLayout() {
    return R.layout.item_rewards_list_category;
  }

  @Override
  public void handlePostBind(RewardCategoryViewHolder object, int position) {
    if (onModelBoundListener_epoxyGeneratedModel != null) {
      onModelBoundListener_epoxyGeneratedModel.onModelBound(this, object, position);
    }
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  @Override
  public void handlePreBind(EpoxyViewHolder viewHolder, RewardCategoryViewHolder object,
      int position) {
    // Checks the row against its state when added, before any view work, so a change made between
    // adding and binding is reported.
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public RewardCategoryItem_ hide() {
    super.hide();
    return this;
  }

  @Override
  public RewardCategoryItem_ name(String name) {
    onMutation();
    super.setName(name);
    return this;
  }

  @Override
  public RewardCategoryItem_ onBind(
      OnModelBoundListener<RewardCategoryItem_, RewardCategoryViewHolder> onModelBoundListener) {
    onMutation();
    this.onModelBoundListener_epoxyGeneratedModel = onModelBoundListener;
    return this;
  }

  @Override
  public RewardCategoryItem_ onUnbind(
      OnModelUnboundListener<RewardCategoryItem_, RewardCategoryViewHolder> onModelUnboundListener) {
    onMutation();
    this.onModelUnboundListener_epoxyGeneratedModel = onModelUnboundListener;
    return this;
  }

  @Override
  public RewardCategoryItem_ reset() {
    this.onModelBoundListener_epoxyGeneratedModel = null;
    this.onModelUnboundListener_epoxyGeneratedModel = null;
    this.onModelVisibilityStateChangedListener_epoxyGeneratedModel = null;
    this.onModelVisibilityChangedListener_epoxyGeneratedModel = null;
    super.setName("");
    super.setSelected(false);
    // A no-op lambda is used instead of null, so code that reads the click action does not get
    // null after a reset.
    super.setClickAction(() -> Unit.INSTANCE);
    super.reset();
    return this;
  }

  @Override
  public RewardCategoryItem_ selected(boolean selected) {
    onMutation();
    super.setSelected(selected);
    return this;
  }

  @Override
  public RewardCategoryItem_ layout(@LayoutRes int layoutRes) {
    super.layout(layoutRes);
    return this;
  }

  @Override
  public RewardCategoryItem_ show() {
    super.show();
    return this;
  }

  @Override
  public RewardCategoryItem_ spanSizeOverride(
      @Nullable EpoxyModel.SpanSizeOverrideCallback spanSizeOverride) {
    super.spanSizeOverride(spanSizeOverride);
    return this;
  }

  /**
   * The parent unbinds first, and only then is the unbound listener told about the view holder.
   */
  @Override
  public void unbind(RewardCategoryViewHolder object) {
    super.unbind(object);
    if (onModelUnboundListener_epoxyGeneratedModel != null) {
      onModelUnboundListener_epoxyGeneratedModel.onModelUnbound(this, object);
    }
  }

  /**
   * Getters without arguments read the current value and, unlike the setters, do not call
   * onMutation.
   */
  public Function0<Unit> clickAction() {
    return super.getClickAction();
  }

  public String name() {
    return super.getName();
  }

  /**
   * The listener receives the new visible fractions and pixel sizes before the parent's handler
   * runs.
   */
  @Override
  public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth,
      int visibleHeight, int visibleWidth, RewardCategoryViewHolder object) {
    if (onModelVisibilityChangedListener_epoxyGeneratedModel != null) {
      onModelVisibilityChangedListener_epoxyGeneratedModel.onVisibilityChanged(this, object, percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth);
    }
    super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, object);
  }

  @Override
  public void onVisibilityStateChanged(int visibilityState, RewardCategoryViewHolder object) {
    if (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null) {
      onModelVisibilityStateChangedListener_epoxyGeneratedModel.onVisibilityStateChanged(this, object, visibilityState);
    }
    super.onVisibilityStateChanged(visibilityState, object);
  }

  public boolean selected() {
    return super.getSelected();
  }

  @Override
  public RewardCategoryItem_ show(boolean show) {
    super.show(show);
    return this;
  }

  /**
   * Replacing or clearing a listener counts as a change, so it is subject to the same check as the
   * property setters.
   */
  @Override
  public RewardCategoryItem_ onVisibilityChanged(
      OnModelVisibilityChangedListener<RewardCategoryItem_, RewardCategoryViewHolder> onVisibilityChanged) {
    onMutation();
    this.onModelVisibilityChangedListener_epoxyGeneratedModel = onVisibilityChanged;
    return this;
  }

  @Override
  public RewardCategoryItem_ onVisibilityStateChanged(
      OnModelVisibilityStateChangedListener<RewardCategoryItem_, RewardCategoryViewHolder> onVisibilityStateChanged) {
    onMutation();
    this.onModelVisibilityStateChangedListener_epoxyGeneratedModel = onVisibilityStateChanged;
    return this;
  }

  /**
   * Each id overload passes the key straight to the parent and only narrows the return type so
   * chaining keeps this class.
   */
  @Override
  public RewardCategoryItem_ id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public RewardCategoryItem_ id(@Nullable Number... ids) {
    super.id(ids);
    return this;
  }

  @Override
  public RewardCategoryItem_ id(long id1, long id2) {
    super.id(id1, id2);
    return this;
  }

  @Override
  public RewardCategoryItem_ id(@Nullable CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  public RewardCategoryItem_ id(@Nullable CharSequence key,
      @Nullable CharSequence... otherKeys) {
    super.id(key, otherKeys);
    return this;
  }

  @Override
  public RewardCategoryItem_ id(@Nullable CharSequence key, long id) {
    super.id(key, id);
    return this;
  }
}
