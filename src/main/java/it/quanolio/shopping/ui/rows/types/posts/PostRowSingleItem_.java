/*
 * Wraps the PostRowSingleItem row for Epoxy's list machinery. Chained setters store a post item,
 * an image ratio, a points flag and a click action, and call onMutation before each write so that
 * a change after the model reaches a controller is caught. Four optional listeners for bind,
 * unbind and visibility events live here and fire around the superclass callbacks. equals and
 * hashCode combine the row values with only whether each listener is set, and Epoxy's diffing uses
 * them to decide if a row must be rebound.
 */
package it.quanolio.shopping.ui.rows.types.posts;

import kotlin.jvm.functions.Function0;

import android.view.ViewParent;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;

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

public class PostRowSingleItem_ extends PostRowSingleItem implements GeneratedModel<RowSingleViewHolder>, PostRowSingleItemBuilder {
  /**
   * Each listener stays null until its onBind, onUnbind, onVisibilityStateChanged or
   * onVisibilityChanged setter runs, and reset sets all four back to null.
   */
  private OnModelBoundListener<PostRowSingleItem_, RowSingleViewHolder> onModelBoundListener_epoxyGeneratedModel;
  private OnModelUnboundListener<PostRowSingleItem_, RowSingleViewHolder> onModelUnboundListener_epoxyGeneratedModel;
  private OnModelVisibilityStateChangedListener<PostRowSingleItem_, RowSingleViewHolder> onModelVisibilityStateChangedListener_epoxyGeneratedModel;
  private OnModelVisibilityChangedListener<PostRowSingleItem_, RowSingleViewHolder> onModelVisibilityChangedListener_epoxyGeneratedModel;

  @java.lang.Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (!(o instanceof PostRowSingleItem_)) return false;
    if (!super.equals(o)) return false;
    PostRowSingleItem_ that = (PostRowSingleItem_) o;
    // Listeners are compared only by being set or unset, so two models that differ only in which
    // non-null listener they hold count as equal.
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
    // Float.compare is used rather than ==, so NaN matches NaN while 0.0f and -0.0f count as
    // different ratios.
    if (Float.compare(that.getImageRatio(), getImageRatio()) != 0) {
      return false;
    }
    // A lambda with no equals of its own compares by identity, so passing a new Function0 instance
    // makes the models unequal even if it does the same thing.
    if (getClickAction() != null ? !getClickAction().equals(that.getClickAction()) : that.getClickAction() != null) {
      return false;
    }
    return getShowPoints() == that.getShowPoints();
  }

  @java.lang.Override
  public void handlePreBind(final EpoxyViewHolder epoxyHolder_epoxyGeneratedModel, final RowSingleViewHolder dataBindingHolder,
      final int position_epoxyGeneratedModel) {
    // Checks before binding that the model still matches the state it had when it was added to the
    // controller.
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position_epoxyGeneratedModel);
  }

  @java.lang.Override
  public void handlePostBind(final RowSingleViewHolder object, int position) {
    if (onModelBoundListener_epoxyGeneratedModel != null) {
      onModelBoundListener_epoxyGeneratedModel.onModelBound(this, object, position);
    }
    // The bound listener runs before this check, so a listener that changes the model during bind
    // is caught here.
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  @java.lang.Override
  protected RowSingleViewHolder createNewHolder(ViewParent parent) {
    return new RowSingleViewHolder();
  }

  @Override
  public PostRowSingleItem_ item(Loadable<RowItem.Post> item) {
    // onMutation runs before the write, so changing a model after it was added to a controller is
    // reported rather than showing up later as a wrong row.
    onMutation();
    super.setItem(item);
    return this;
  }

  public Loadable<RowItem.Post> item() {
    return super.getItem();
  }

  @Override
  public PostRowSingleItem_ imageRatio(float imageRatio) {
    onMutation();
    super.setImageRatio(imageRatio);
    return this;
  }

  public float imageRatio() {
    return super.getImageRatio();
  }

  @Override
  public PostRowSingleItem_ showPoints(boolean showPoints) {
    onMutation();
    super.setShowPoints(showPoints);
    return this;
  }

  public boolean showPoints() {
    return super.getShowPoints();
  }

  @Override
  public PostRowSingleItem_ clickAction(Function0<Unit> clickAction) {
    onMutation();
    super.setClickAction(clickAction);
    return this;
  }

  public Function0<Unit> clickAction() {
    return super.getClickAction();
  }

  /**
   * The id, layout, show, hide and spanSizeOverride overloads only delegate to the superclass and
   * narrow the return type, so calls can keep chaining on PostRowSingleItem_; unlike the row
   * setters, they do not call onMutation here.
   */
  @Override
  public PostRowSingleItem_ id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public PostRowSingleItem_ id(long id1, long id2) {
    super.id(id1, id2);
    return this;
  }

  @Override
  public PostRowSingleItem_ id(@Nullable CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  public PostRowSingleItem_ id(@Nullable CharSequence key1, long id2) {
    super.id(key1, id2);
    return this;
  }

  @Override
  public PostRowSingleItem_ id(@Nullable CharSequence key1, @Nullable CharSequence... key2) {
    super.id(key1, key2);
    return this;
  }

  @Override
  public PostRowSingleItem_ id(@Nullable Number... ids) {
    super.id(ids);
    return this;
  }

  @Override
  public PostRowSingleItem_ layout(@LayoutRes int layoutRes) {
    super.layout(layoutRes);
    return this;
  }

  @Override
  public PostRowSingleItem_ show() {
    super.show();
    return this;
  }

  @Override
  public PostRowSingleItem_ show(boolean show) {
    super.show(show);
    return this;
  }

  @Override
  public PostRowSingleItem_ hide() {
    super.hide();
    return this;
  }

  @Override
  public PostRowSingleItem_ onBind(
      OnModelBoundListener<PostRowSingleItem_, RowSingleViewHolder> listener) {
    // Storing a listener counts as a mutation because it can change equals and hashCode when it
    // goes from null to set.
    onMutation();
    this.onModelBoundListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public PostRowSingleItem_ onUnbind(
      OnModelUnboundListener<PostRowSingleItem_, RowSingleViewHolder> listener) {
    onMutation();
    this.onModelUnboundListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public PostRowSingleItem_ onVisibilityStateChanged(
      OnModelVisibilityStateChangedListener<PostRowSingleItem_, RowSingleViewHolder> listener) {
    onMutation();
    this.onModelVisibilityStateChangedListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public PostRowSingleItem_ onVisibilityChanged(
      OnModelVisibilityChangedListener<PostRowSingleItem_, RowSingleViewHolder> listener) {
    onMutation();
    this.onModelVisibilityChangedListener_epoxyGeneratedModel = listener;
    return this;
  }

  /**
   * Sets every value back to its default: a LoadingObject item, ratio 0, a click action that does
   * nothing and returns Unit, showPoints false, and no listeners. The superclass reset runs last.
   */
  @Override
  public PostRowSingleItem_ reset() {
    onModelBoundListener_epoxyGeneratedModel = null;
    onModelUnboundListener_epoxyGeneratedModel = null;
    onModelVisibilityStateChangedListener_epoxyGeneratedModel = null;
    onModelVisibilityChangedListener_epoxyGeneratedModel = null;
    super.setItem(new Loadable.LoadingObject<>());
    super.setImageRatio(0.0F);
    super.setClickAction(() -> Unit.INSTANCE);
    super.setShowPoints(false);
    super.reset();
    return this;
  }

  @Override
  public PostRowSingleItem_ spanSizeOverride(
      @Nullable com.airbnb.epoxy.EpoxyModel.SpanSizeOverrideCallback spanSizeOverride) {
    super.spanSizeOverride(spanSizeOverride);
    return this;
  }

  @java.lang.Override
  public void unbind(RowSingleViewHolder object) {
    // The superclass unbind runs first, so the unbound listener sees the holder after the model's
    // own cleanup.
    super.unbind(object);
    if (onModelUnboundListener_epoxyGeneratedModel != null) {
      onModelUnboundListener_epoxyGeneratedModel.onModelUnbound(this, object);
    }
  }

  @Override
  public void onVisibilityStateChanged(int visibilityState, RowSingleViewHolder object) {
    // This listener fires before the superclass handles the new state, and it gets the same state
    // value.
    if (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null) {
      onModelVisibilityStateChangedListener_epoxyGeneratedModel.onVisibilityStateChanged(this, object, visibilityState);
    }
    super.onVisibilityStateChanged(visibilityState, object);
  }

  @Override
  public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth,
      int visibleHeight, int visibleWidth, RowSingleViewHolder object) {
    // The listener gets the visible percentages and pixel sizes in the same order they arrive,
    // before the superclass sees them.
    if (onModelVisibilityChangedListener_epoxyGeneratedModel != null) {
      onModelVisibilityChangedListener_epoxyGeneratedModel.onVisibilityChanged(this, object, percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth);
    }
    super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, object);
  }

  @java.lang.Override
  @LayoutRes
  protected int getDefaultLayout() {
    // R.layout.row_single_item is used when no layout is set through layout().
    return R.layout.row_single_item;
  }

  @java.lang.Override
  public int hashCode() {
    int result = super.hashCode();
    // Each listener adds 1 or 0 depending only on whether it is set, which keeps the hash in line
    // with equals.
    result = 31 * result + (onModelBoundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelUnboundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelVisibilityChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (getItem() != null ? getItem().hashCode() : 0);
    // Both +0.0f and -0.0f pass == +0.0f and hash to 0. Any other ratio uses its bits; for example
    // 1.5f contributes 0x3FC00000.
    result = 31 * result + (getImageRatio() != +0.0f ? Float.floatToIntBits(getImageRatio()) : 0);
    result = 31 * result + (getClickAction() != null ? getClickAction().hashCode() : 0);
    result = 31 * result + (getShowPoints() ? 1 : 0);
    return result;
  }

  @java.lang.Override
  public String toString() {
    // The click action and the listeners are not included in the text.
    return "PostRowSingleItem_{" +
        "item=" + getItem() +
        ", imageRatio=" + getImageRatio() +
        ", showPoints=" + getShowPoints() +
        "}" + super.toString();
  }

  @java.lang.Override
  public void addTo(com.airbnb.epoxy.EpoxyController controller) {
    // Hands the model to the controller, then calls addWithDebugValidation, which backs the
    // validateStateHasNotChangedSinceAdded checks in handlePreBind and handlePostBind.
    super.addTo(controller);
    addWithDebugValidation(controller);
  }
}
