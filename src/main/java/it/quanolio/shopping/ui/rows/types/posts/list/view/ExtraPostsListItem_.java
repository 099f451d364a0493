/*
 * Wraps ExtraPostsListItem as an Epoxy model with chainable setters and callback hooks. Each data
 * or listener setter calls onMutation before writing through the parent's setters and returns
 * this, so calls chain while a controller builds its list. addTo records the model's state, and
 * the pre- and post-bind hooks compare against it to catch edits made after adding. The four
 * optional listener fields fire from bind, unbind and visibility callbacks. equals and hashCode
 * decide when Epoxy treats two models as holding the same content, and reset puts every property
 * back to its default.
 */
package it.quanolio.shopping.ui.rows.types.posts.list.view;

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
import it.quanolio.shopping.api.model.rows.RowItem;

import kotlin.Unit;

public class ExtraPostsListItem_ extends ExtraPostsListItem
    implements GeneratedModel<ExtraPostsListViewHolder>, ExtraPostsListItemBuilder {
  /**
   * Invoked from handlePostBind once the view is bound. A null value means no callback, and equals
   * only checks whether it is null.
   */
  private OnModelBoundListener<ExtraPostsListItem_, ExtraPostsListViewHolder> onModelBoundListener_epoxyGeneratedModel;

  private OnModelUnboundListener<ExtraPostsListItem_, ExtraPostsListViewHolder> onModelUnboundListener_epoxyGeneratedModel;

  private OnModelVisibilityStateChangedListener<ExtraPostsListItem_, ExtraPostsListViewHolder> onModelVisibilityStateChangedListener_epoxyGeneratedModel;

  private OnModelVisibilityChangedListener<ExtraPostsListItem_, ExtraPostsListViewHolder> onModelVisibilityChangedListener_epoxyGeneratedModel;

  @Override
  public void addTo(EpoxyController controller) {
    super.addTo(controller);
    // Runs after super.addTo, so the model is already registered when its state is recorded for
    // the later bind-time checks.
    addWithDebugValidation(controller);
  }

  @Override
  protected ExtraPostsListViewHolder createNewHolder(ViewParent parent) {
    // The holder gets no parent here; Epoxy later gives it the view inflated from the layout
    // resource.
    return new ExtraPostsListViewHolder();
  }

  @Override
  @LayoutRes
  protected int getDefaultLayout() {
    // Used unless layout() supplies a different resource.
    return R.layout.item_post_list_category;
  }

  @Override
  public ExtraPostsListItem_ layout(@LayoutRes int layoutRes) {
    // Delegates to the parent but returns this subclass, so a chain keeps access to this model's
    // own setters.
    super.layout(layoutRes);
    return this;
  }

  @Override
  public void handlePostBind(final ExtraPostsListViewHolder holder, int position) {
    if (onModelBoundListener_epoxyGeneratedModel != null) {
      // The listener runs before the check, so a listener that changes the model's properties
      // makes the check fail.
      onModelBoundListener_epoxyGeneratedModel.onModelBound(this, holder, position);
    }
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  @Override
  public void handlePreBind(final EpoxyViewHolder viewHolder,
      final ExtraPostsListViewHolder holder, final int position) {
    // Runs before any binding, so a change made between adding the model and binding it is
    // reported before the view shows stale data.
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public void unbind(ExtraPostsListViewHolder holder) {
    super.unbind(holder);
    // Fires after the parent's unbind has finished its own cleanup.
    if (onModelUnboundListener_epoxyGeneratedModel != null) {
      onModelUnboundListener_epoxyGeneratedModel.onModelUnbound(this, holder);
    }
  }

  @Override
  public ExtraPostsListItem_ show() {
    super.show();
    return this;
  }

  @Override
  public ExtraPostsListItem_ show(boolean show) {
    super.show(show);
    return this;
  }

  @Override
  public ExtraPostsListItem_ hide() {
    super.hide();
    return this;
  }

  @Override
  public ExtraPostsListItem_ spanSizeOverride(
      @Nullable EpoxyModel.SpanSizeOverrideCallback spanSizeOverride) {
    super.spanSizeOverride(spanSizeOverride);
    return this;
  }

  public Function0<Unit> clickAction() {
    return super.getClickAction();
  }

  @Override
  public ExtraPostsListItem_ clickAction(Function0<Unit> clickAction) {
    // onMutation comes before the write, so a change that Epoxy rejects fails without altering any
    // state.
    onMutation();
    super.setClickAction(clickAction);
    return this;
  }

  public RowItem.ExtraShops extraShop() {
    return super.getExtraShop();
  }

  @Override
  public ExtraPostsListItem_ extraShop(RowItem.ExtraShops extraShop) {
    // Same order as the other setters: Epoxy validates first, then the parent setter stores the
    // value.
    onMutation();
    super.setExtraShop(extraShop);
    return this;
  }

  public RowItem.Post item() {
    return super.getItem();
  }

  @Override
  public ExtraPostsListItem_ item(RowItem.Post item) {
    onMutation();
    super.setItem(item);
    return this;
  }

  public Function0<Unit> onPostClicked() {
    return super.getOnPostClicked();
  }

  @Override
  public ExtraPostsListItem_ onPostClicked(Function0<Unit> onPostClicked) {
    onMutation();
    super.setOnPostClicked(onPostClicked);
    return this;
  }

  /**
   * Reads the parent property; it is false after reset.
   */
  public boolean showLoading() {
    return super.getShowLoading();
  }

  @Override
  public ExtraPostsListItem_ showLoading(boolean showLoading) {
    onMutation();
    super.setShowLoading(showLoading);
    return this;
  }

  @Override
  public ExtraPostsListItem_ onBind(
      OnModelBoundListener<ExtraPostsListItem_, ExtraPostsListViewHolder> listener) {
    onMutation();
    // Storing a listener counts as a mutation because equals and hashCode depend on whether it is
    // null.
    this.onModelBoundListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public ExtraPostsListItem_ onUnbind(
      OnModelUnboundListener<ExtraPostsListItem_, ExtraPostsListViewHolder> listener) {
    onMutation();
    this.onModelUnboundListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public ExtraPostsListItem_ onVisibilityStateChanged(
      OnModelVisibilityStateChangedListener<ExtraPostsListItem_, ExtraPostsListViewHolder> listener) {
    onMutation();
    this.onModelVisibilityStateChangedListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public ExtraPostsListItem_ onVisibilityChanged(
      OnModelVisibilityChangedListener<ExtraPostsListItem_, ExtraPostsListViewHolder> listener) {
    onMutation();
    // Set to null to stop forwarding onVisibilityChanged events.
    this.onModelVisibilityChangedListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void onVisibilityStateChanged(int visibilityState,
      final ExtraPostsListViewHolder holder) {
    if (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null) {
      // The listener is told before the parent's own handling runs.
      onModelVisibilityStateChangedListener_epoxyGeneratedModel.onVisibilityStateChanged(this, holder, visibilityState);
    }
    super.onVisibilityStateChanged(visibilityState, holder);
  }

  @Override
  public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth,
      int visibleHeight, int visibleWidth, final ExtraPostsListViewHolder holder) {
    if (onModelVisibilityChangedListener_epoxyGeneratedModel != null) {
      // Forwards the visible fractions and pixel sizes unchanged, then lets the parent handle
      // them.
      onModelVisibilityChangedListener_epoxyGeneratedModel.onVisibilityChanged(this, holder, percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth);
    }
    super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, holder);
  }

  @Override
  public ExtraPostsListItem_ id(long id) {
    // Each id overload passes through to EpoxyModel and returns this so chaining continues.
    super.id(id);
    return this;
  }

  @Override
  public ExtraPostsListItem_ id(@Nullable Number... ids) {
    super.id(ids);
    return this;
  }

  @Override
  public ExtraPostsListItem_ id(long id1, long id2) {
    super.id(id1, id2);
    return this;
  }

  @Override
  public ExtraPostsListItem_ id(@Nullable CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  public ExtraPostsListItem_ id(@Nullable CharSequence key1, @Nullable CharSequence... key2s) {
    super.id(key1, key2s);
    return this;
  }

  @Override
  public ExtraPostsListItem_ id(@Nullable CharSequence key1, long id2) {
    super.id(key1, id2);
    return this;
  }

  @Override
  public String toString() {
    // clickAction and onPostClicked are left out, so two models with the same text can still
    // differ in equals.
    return "ExtraPostsListItem_{" +
        "item=" + getItem() +
        ", extraShop=" + getExtraShop() +
        ", showLoading=" + getShowLoading() +
        "}"
        + super.toString();
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (!(o instanceof ExtraPostsListItem_)) return false;
    // Parent equality is checked first, so a different id or layout ends the comparison early.
    if (!super.equals(o)) return false;
    ExtraPostsListItem_ that = (ExtraPostsListItem_) o;
    // Listeners are compared only by whether they are null. Swapping one non-null listener for
    // another does not make the models differ.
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
    if (getExtraShop() != null ? !getExtraShop().equals(that.getExtraShop()) : that.getExtraShop() != null) {
      return false;
    }
    if (getShowLoading() != that.getShowLoading()) {
      return false;
    }
    // Function values are compared with equals, which is identity unless the function type
    // overrides it. A new lambda passed on each build therefore makes the model count as changed.
    if (getClickAction() != null ? !getClickAction().equals(that.getClickAction()) : that.getClickAction() != null) {
      return false;
    }
    if (getOnPostClicked() != null ? !getOnPostClicked().equals(that.getOnPostClicked()) : that.getOnPostClicked() != null) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    // Starting from the parent hash h, with all four listeners null, item, extraShop and both
    // functions null, and showLoading true, the result is 31^9*h + 31^3. The int overflows and
    // wraps silently.
    int result = super.hashCode();
    result = 31 * result + (onModelBoundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelUnboundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelVisibilityChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    // Uses the same properties and null rules as equals, so equal models always get equal hashes.
    result = 31 * result + (getItem() != null ? getItem().hashCode() : 0);
    result = 31 * result + (getExtraShop() != null ? getExtraShop().hashCode() : 0);
    result = 31 * result + (getShowLoading() ? 1 : 0);
    result = 31 * result + (getClickAction() != null ? getClickAction().hashCode() : 0);
    result = 31 * result + (getOnPostClicked() != null ? getOnPostClicked().hashCode() : 0);
    return result;
  }

  @Override
  public ExtraPostsListItem_ reset() {
    // Listeners are cleared first so that a reused model keeps no callbacks from its previous use.
    onModelBoundListener_epoxyGeneratedModel = null;
    onModelUnboundListener_epoxyGeneratedModel = null;
    onModelVisibilityStateChangedListener_epoxyGeneratedModel = null;
    onModelVisibilityChangedListener_epoxyGeneratedModel = null;
    super.setItem(null);
    super.setExtraShop(null);
    super.setShowLoading(false);
    // Both functions default to no-op lambdas rather than null. Two reset models still differ in
    // equals unless the parent's reset replaces these lambdas.
    super.setClickAction(() -> Unit.INSTANCE);
    super.setOnPostClicked(() -> Unit.INSTANCE);
    // Runs last, after this model's own properties are back to their defaults.
    super.reset();
    return this;
  }
}
