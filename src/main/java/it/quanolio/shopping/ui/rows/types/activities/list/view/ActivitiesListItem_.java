/*
 * Builds one Epoxy entry in an activities list. The item and click action live in the parent
 * class, and their chained setters call onMutation before writing so Epoxy can report edits made
 * after the model joined a controller. addTo saves the model's hash, and the pre- and post-bind
 * hooks compare the current hash against it. Four optional listeners fire around bind, unbind and
 * visibility events, while equals and hashCode count only whether each is set. reset restores
 * defaults, and holders are new ActivitiesListViewHolder instances on the item_activites_list
 * layout.
 */
package it.quanolio.shopping.ui.rows.types.activities.list.view;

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

import kotlin.Unit;

public class ActivitiesListItem_ extends ActivitiesListItem implements GeneratedModel<ActivitiesListViewHolder>, ActivitiesListItemBuilder {
  /**
   * Listener slots start null, are filled only through the chained setters, and are nulled again
   * by reset.
   */
  private OnModelBoundListener<ActivitiesListItem_, ActivitiesListViewHolder> onModelBoundListener_epoxyGeneratedModel;

  private OnModelUnboundListener<ActivitiesListItem_, ActivitiesListViewHolder> onModelUnboundListener_epoxyGeneratedModel;

  private OnModelVisibilityStateChangedListener<ActivitiesListItem_, ActivitiesListViewHolder> onModelVisibilityStateChangedListener_epoxyGeneratedModel;

  private OnModelVisibilityChangedListener<ActivitiesListItem_, ActivitiesListViewHolder> onModelVisibilityChangedListener_epoxyGeneratedModel;

  /**
   * After adding, Epoxy keeps this model's hashCode so later validation can tell whether item,
   * click action or listener presence changed.
   */
  @Override
  @SuppressWarnings({"unchecked", "MismatchedReadAndWriteOfArray"})
  public void addTo(EpoxyController controller) {
    super.addTo(controller);
    addWithDebugValidation(controller);
  }

  /**
   * Two entries match when the parent state, listener presence, item and click action all match;
   * which listener object is set does not matter.
   */
  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (!(o instanceof ActivitiesListItem_)) return false;
    if (!super.equals(o)) return false;
    ActivitiesListItem_ that = (ActivitiesListItem_) o;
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
    // Click actions use their own equals, so a lambda rebuilt each time is usually seen as a
    // different value.
    if (getClickAction() != null ? !getClickAction().equals(that.getClickAction()) : that.getClickAction() != null) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = super.hashCode();
    // Presence flags contribute 1 when set and 0 when null, keeping hashCode consistent with the
    // null-only checks in equals.
    result = 31 * result + (onModelBoundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelUnboundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelVisibilityChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    // A null item or click action adds 0 instead of throwing.
    result = 31 * result + (getItem() != null ? getItem().hashCode() : 0);
    result = 31 * result + (getClickAction() != null ? getClickAction().hashCode() : 0);
    return result;
  }

  /**
   * Only the item is printed; the parent's description is appended after the brace.
   */
  @Override
  public String toString() {
    return "ActivitiesListItem_{"
        + "item=" + getItem()
        + "}"
        + super.toString();
  }

  /**
   * Marks the model as mutated before storing, so Epoxy's debug validation rejects the call once
   * the model is in a controller.
   */
  @Override
  @SuppressWarnings("unchecked")
  public ActivitiesListItem_ item(Loadable<RowItem.Activity> item) {
    onMutation();
    super.setItem(item);
    return this;
  }

  /**
   * Reads without marking a mutation, so it is usable at any time.
   */
  public Loadable<RowItem.Activity> item() {
    return super.getItem();
  }

  @Override
  @SuppressWarnings("unchecked")
  public ActivitiesListItem_ clickAction(Function0<Unit> clickAction) {
    onMutation();
    super.setClickAction(clickAction);
    return this;
  }

  public Function0<Unit> clickAction() {
    return super.getClickAction();
  }

  /**
   * Counts as a mutation; a later hash check sees only that a bound listener now exists.
   */
  @Override
  public ActivitiesListItem_ onBind(
      OnModelBoundListener<ActivitiesListItem_, ActivitiesListViewHolder> listener) {
    onMutation();
    this.onModelBoundListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public ActivitiesListItem_ onUnbind(
      OnModelUnboundListener<ActivitiesListItem_, ActivitiesListViewHolder> listener) {
    onMutation();
    this.onModelUnboundListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public ActivitiesListItem_ onVisibilityStateChanged(
      OnModelVisibilityStateChangedListener<ActivitiesListItem_, ActivitiesListViewHolder> listener) {
    onMutation();
    this.onModelVisibilityStateChangedListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public ActivitiesListItem_ onVisibilityChanged(
      OnModelVisibilityChangedListener<ActivitiesListItem_, ActivitiesListViewHolder> listener) {
    onMutation();
    this.onModelVisibilityChangedListener_epoxyGeneratedModel = listener;
    return this;
  }

  /**
   * Listeners go first, then the item becomes a loading placeholder and the click action a no-op
   * returning Unit, and finally the parent resets.
   */
  @Override
  public ActivitiesListItem_ reset() {
    this.onModelBoundListener_epoxyGeneratedModel = null;
    this.onModelUnboundListener_epoxyGeneratedModel = null;
    this.onModelVisibilityStateChangedListener_epoxyGeneratedModel = null;
    this.onModelVisibilityChangedListener_epoxyGeneratedModel = null;
    super.setItem(new Loadable.LoadingObject<>());
    super.setClickAction(() -> Unit.INSTANCE);
    super.reset();
    return this;
  }

  /**
   * Overloads from here through spanSizeOverride delegate unchanged and narrow the return type for
   * chaining.
   */
  @Override
  public ActivitiesListItem_ id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public ActivitiesListItem_ id(@Nullable Number... ids) {
    super.id(ids);
    return this;
  }

  @Override
  public ActivitiesListItem_ id(long key1, long key2) {
    super.id(key1, key2);
    return this;
  }

  @Override
  public ActivitiesListItem_ id(@Nullable CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  public ActivitiesListItem_ id(@Nullable CharSequence key1, @Nullable CharSequence... key2) {
    super.id(key1, key2);
    return this;
  }

  @Override
  public ActivitiesListItem_ id(@Nullable CharSequence key1, long key2) {
    super.id(key1, key2);
    return this;
  }

  @Override
  public ActivitiesListItem_ layout(@LayoutRes int layoutRes) {
    super.layout(layoutRes);
    return this;
  }

  @Override
  public ActivitiesListItem_ spanSizeOverride(
      @Nullable EpoxyModel.SpanSizeOverrideCallback spanSizeCallback) {
    super.spanSizeOverride(spanSizeCallback);
    return this;
  }

  /**
   * Ignores the parent view and hands Epoxy a fresh holder each time.
   */
  @Override
  protected ActivitiesListViewHolder createNewHolder(ViewParent parent) {
    return new ActivitiesListViewHolder();
  }

  @Override
  @LayoutRes
  protected int getDefaultLayout() {
    return R.layout.item_activites_list;
  }

  /**
   * Runs the bound listener first, then checks the hash, so a listener that edits the model fails
   * validation at this position.
   */
  @Override
  public void handlePostBind(ActivitiesListViewHolder object, final int position) {
    if (onModelBoundListener_epoxyGeneratedModel != null) {
      onModelBoundListener_epoxyGeneratedModel.onModelBound(this, object, position);
    }
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  /**
   * Nothing is bound yet; this only checks that the model is unchanged since addTo.
   */
  @Override
  public void handlePreBind(final EpoxyViewHolder holder, ActivitiesListViewHolder object,
      final int position) {
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  /**
   * The listener is told only after the parent has finished unbinding.
   */
  @Override
  public void unbind(ActivitiesListViewHolder holder) {
    super.unbind(holder);
    if (onModelUnboundListener_epoxyGeneratedModel != null) {
      onModelUnboundListener_epoxyGeneratedModel.onModelUnbound(this, holder);
    }
  }

  /**
   * Listener first, then the parent, the same order as the percentage callback below.
   */
  @Override
  public void onVisibilityStateChanged(int visibilityState, ActivitiesListViewHolder object) {
    if (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null) {
      onModelVisibilityStateChangedListener_epoxyGeneratedModel.onVisibilityStateChanged(this, object, visibilityState);
    }
    super.onVisibilityStateChanged(visibilityState, object);
  }

  @Override
  public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth,
      int visibleHeight, int visibleWidth, ActivitiesListViewHolder object) {
    if (onModelVisibilityChangedListener_epoxyGeneratedModel != null) {
      onModelVisibilityChangedListener_epoxyGeneratedModel.onVisibilityChanged(this, object, percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth);
    }
    super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, object);
  }

  /**
   * Delegates and returns this type so chained calls keep working.
   */
  @Override
  public ActivitiesListItem_ hide() {
    super.hide();
    return this;
  }

  @Override
  public ActivitiesListItem_ show() {
    super.show();
    return this;
  }

  @Override
  public ActivitiesListItem_ show(boolean show) {
    super.show(show);
    return this;
  }
}
