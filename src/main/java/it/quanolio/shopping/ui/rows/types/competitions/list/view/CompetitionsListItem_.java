/*
 * Wraps CompetitionsListItem as an Epoxy model bound to a RowSingleViewHolder from
 * row_single_item, carrying a competition Loadable, a click action and a flag for showing points.
 * Setters call onMutation before writing to the parent, so edits made after the model joins a
 * controller can be reported. addTo records a snapshot, handlePreBind and handlePostBind check
 * that the state used by equals has not changed since then, and four optional listeners fire
 * around bind, unbind and visibility events. reset puts every field back to its default.
 */
package it.quanolio.shopping.ui.rows.types.competitions.list.view;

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

public class CompetitionsListItem_ extends CompetitionsListItem implements GeneratedModel<RowSingleViewHolder>, CompetitionsListItemBuilder {
  /**
   * Stored here rather than in the parent and fired by handlePostBind once binding is done.
   */
  private OnModelBoundListener<CompetitionsListItem_, RowSingleViewHolder> onModelBoundListener_epoxyGeneratedModel;
  private OnModelUnboundListener<CompetitionsListItem_, RowSingleViewHolder> onModelUnboundListener_epoxyGeneratedModel;
  private OnModelVisibilityStateChangedListener<CompetitionsListItem_, RowSingleViewHolder> onModelVisibilityStateChangedListener_epoxyGeneratedModel;
  private OnModelVisibilityChangedListener<CompetitionsListItem_, RowSingleViewHolder> onModelVisibilityChangedListener_epoxyGeneratedModel;

  @Override
  public void addTo(EpoxyController controller) {
    // addWithDebugValidation runs after the parent has added the model and captures the state that
    // the bind checks compare against.
    super.addTo(controller);
    addWithDebugValidation(controller);
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (!(o instanceof CompetitionsListItem_)) {
      return false;
    }
    // Base equality covers id, layout and shown state first.
    if (!super.equals(o)) {
      return false;
    }
    CompetitionsListItem_ that = (CompetitionsListItem_) o;
    // Only presence matters, so two models with different but non-null listeners compare equal.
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
    if (getItem() != null ? !getItem().equals(that.getItem()) : that.getItem() != null) {
      return false;
    }
    // The click action decides equality through its own equals, so its identity rules determine
    // whether a rebind happens.
    if (getClickAction() != null ? !getClickAction().equals(that.getClickAction()) : that.getClickAction() != null) {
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
    // Mirrors equals: a listener adds 1 when set and 0 when absent, so equal models keep equal
    // hashes.
    result = 31 * result + (onModelBoundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelUnboundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelVisibilityChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (getItem() != null ? getItem().hashCode() : 0);
    result = 31 * result + (getClickAction() != null ? getClickAction().hashCode() : 0);
    // A boolean adds 1 or 0; for example, showPoints true adds 1 after the running total is
    // multiplied by 31.
    result = 31 * result + (getShowPoints() ? 1 : 0);
    return result;
  }

  @Override
  public String toString() {
    // The click action and listeners are omitted, and the base details are appended after the
    // brace.
    return "CompetitionsListItem_{" +
        "item=" + getItem() +
        ", showPoints=" + getShowPoints() +
        "}" + super.toString();
  }

  @Override
  public CompetitionsListItem_ item(Loadable<RowItem.Competition> item) {
    // onMutation comes before the write so that a change to an already added model is reported
    // rather than silently applied.
    onMutation();
    super.setItem(item);
    return this;
  }

  @Override
  public CompetitionsListItem_ showPoints(boolean showPoints) {
    onMutation();
    super.setShowPoints(showPoints);
    return this;
  }

  @Override
  public CompetitionsListItem_ clickAction(Function0<Unit> clickAction) {
    onMutation();
    super.setClickAction(clickAction);
    return this;
  }

  /**
   * These accessors read straight from the parent without calling onMutation.
   */
  public Loadable<RowItem.Competition> item() {
    return super.getItem();
  }

  public Function0<Unit> clickAction() {
    return super.getClickAction();
  }

  public boolean showPoints() {
    return super.getShowPoints();
  }

  @Override
  protected RowSingleViewHolder createNewHolder(ViewParent parent) {
    // The parent is ignored, and Epoxy attaches the new holder to the inflated layout.
    return new RowSingleViewHolder();
  }

  @Override
  @LayoutRes
  protected int getDefaultLayout() {
    // Any model can replace this resource by calling layout().
    return R.layout.row_single_item;
  }

  @Override
  public CompetitionsListItem_ onBind(
      OnModelBoundListener<CompetitionsListItem_, RowSingleViewHolder> listener) {
    onMutation();
    // Setting a listener counts as a mutation because its presence takes part in equals and
    // hashCode.
    this.onModelBoundListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void handlePreBind(final EpoxyViewHolder viewHolder,
      final RowSingleViewHolder holder, final int position) {
    // Fails with this message if the state differs from what addTo recorded.
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public void handlePostBind(final RowSingleViewHolder holder, final int position) {
    // The listener runs before the check, so any change it makes to the model is caught.
    if (onModelBoundListener_epoxyGeneratedModel != null) {
      onModelBoundListener_epoxyGeneratedModel.onModelBound(this, holder, position);
    }
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  @Override
  public CompetitionsListItem_ onUnbind(
      OnModelUnboundListener<CompetitionsListItem_, RowSingleViewHolder> listener) {
    onMutation();
    this.onModelUnboundListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public CompetitionsListItem_ onVisibilityStateChanged(
      OnModelVisibilityStateChangedListener<CompetitionsListItem_, RowSingleViewHolder> listener) {
    onMutation();
    this.onModelVisibilityStateChangedListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void onVisibilityStateChanged(final int visibilityState,
      final RowSingleViewHolder holder) {
    // The listener is told first, and then the parent handles the state change.
    if (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null) {
      onModelVisibilityStateChangedListener_epoxyGeneratedModel.onVisibilityStateChanged(this, holder, visibilityState);
    }
    super.onVisibilityStateChanged(visibilityState, holder);
  }

  @Override
  public CompetitionsListItem_ onVisibilityChanged(
      OnModelVisibilityChangedListener<CompetitionsListItem_, RowSingleViewHolder> listener) {
    onMutation();
    this.onModelVisibilityChangedListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void onVisibilityChanged(final float percentVisibleHeight,
      final float percentVisibleWidth, final int totalViewWidth, final int totalViewHeight,
      final RowSingleViewHolder holder) {
    if (onModelVisibilityChangedListener_epoxyGeneratedModel != null) {
      // The listener gets the height and width percentages, then the total width and height,
      // before the parent sees them.
      onModelVisibilityChangedListener_epoxyGeneratedModel.onVisibilityChanged(this, holder, percentVisibleHeight, percentVisibleWidth, totalViewWidth, totalViewHeight);
    }
    super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, totalViewWidth, totalViewHeight, holder);
  }

  @Override
  public CompetitionsListItem_ id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public CompetitionsListItem_ id(@Nullable Number... ids) {
    super.id(ids);
    return this;
  }

  @Override
  public CompetitionsListItem_ id(long id1, long id2) {
    super.id(id1, id2);
    return this;
  }

  @Override
  public CompetitionsListItem_ id(@Nullable CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  public CompetitionsListItem_ id(@Nullable CharSequence key1, @Nullable CharSequence... keys) {
    super.id(key1, keys);
    return this;
  }

  @Override
  public CompetitionsListItem_ id(@Nullable CharSequence key1, long id2) {
    super.id(key1, id2);
    return this;
  }

  @Override
  public CompetitionsListItem_ layout(@LayoutRes int layoutRes) {
    super.layout(layoutRes);
    return this;
  }

  @Override
  public CompetitionsListItem_ show() {
    super.show();
    return this;
  }

  @Override
  public CompetitionsListItem_ show(boolean show) {
    super.show(show);
    return this;
  }

  @Override
  public CompetitionsListItem_ hide() {
    super.hide();
    return this;
  }

  @Override
  public CompetitionsListItem_ reset() {
    // Restores the defaults: no listeners, a LoadingObject item, a click action that does nothing
    // and points hidden; the base reset then runs.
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
  public CompetitionsListItem_ spanSizeOverride(
      @Nullable EpoxyModel.SpanSizeOverrideCallback spanSizeOverride) {
    super.spanSizeOverride(spanSizeOverride);
    return this;
  }

  @Override
  public void unbind(RowSingleViewHolder holder) {
    // Unlike binding, where the listener fires after the bind, unbinding lets the parent finish
    // its work before the unbind listener is called.
    super.unbind(holder);
    if (onModelUnboundListener_epoxyGeneratedModel != null) {
      onModelUnboundListener_epoxyGeneratedModel.onModelUnbound(this, holder);
    }
  }
}
