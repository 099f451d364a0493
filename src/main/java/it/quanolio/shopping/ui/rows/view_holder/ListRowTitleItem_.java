/*
 * Describes one section-title row for an Epoxy-driven list: a title string, a see-all flag and a
 * click callback, shown with the list_item_section_title layout in a ListItemTitleViewHolder. Each
 * fluent setter calls onMutation before writing through to the ListRowTitleItem setters, so Epoxy
 * can catch changes made after the model is added to a controller. equals and hashCode combine
 * those three properties with whether each of the four optional lifecycle listeners is set. Those
 * listeners are called from unbind, the visibility callbacks and handlePostBind. Bind-time checks
 * compare the model's state with its state when it was added.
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

public class ListRowTitleItem_ extends ListRowTitleItem implements GeneratedModel<ListItemTitleViewHolder>, ListRowTitleItemBuilder {
  /**
   * Listener fields count toward equality and hashing only by being null or non-null, never by
   * which listener object they hold.
   */
  private OnModelBoundListener<ListRowTitleItem_, ListItemTitleViewHolder> onModelBoundListener_epoxyGeneratedModel;

  private OnModelUnboundListener<ListRowTitleItem_, ListItemTitleViewHolder> onModelUnboundListener_epoxyGeneratedModel;

  private OnModelVisibilityStateChangedListener<ListRowTitleItem_, ListItemTitleViewHolder> onModelVisibilityStateChangedListener_epoxyGeneratedModel;

  private OnModelVisibilityChangedListener<ListRowTitleItem_, ListItemTitleViewHolder> onModelVisibilityChangedListener_epoxyGeneratedModel;

  @Override
  public void addTo(EpoxyController controller) {
    // The base class adds the model first. The debug validation then records its state, which
    // handlePreBind and handlePostBind later compare against.
    super.addTo(controller);
    addWithDebugValidation(controller);
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (!(o instanceof ListRowTitleItem_)) {
      return false;
    }
    // Base-model state is checked first. The checks below cover only the listener slots and the
    // three row properties.
    if (!super.equals(o)) {
      return false;
    }
    ListRowTitleItem_ that = (ListRowTitleItem_) o;
    // Presence only: swapping one non-null bound listener for another leaves two models equal, so
    // an equals-based diff sees no change from that alone.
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
    // Null-safe title check: two null titles match, but null against "" does not.
    if (getTitle() != null ? !getTitle().equals(that.getTitle()) : that.getTitle() != null) {
      return false;
    }
    if (getSeeAll() != that.getSeeAll()) {
      return false;
    }
    // The click callback is compared through its own equals, so the result depends on how that
    // function object defines equality.
    if ((getClickAction() != null ? !getClickAction().equals(that.getClickAction()) : that.getClickAction() != null)) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    // Each step is result = 31 * result + part, wrapping on int overflow. For example, if the base
    // hash is 1 and only the bound listener is set, the first step gives 31 * 1 + 1 = 32 and the
    // next gives 31 * 32 + 0 = 992.
    int result = super.hashCode();
    result = 31 * result + (onModelBoundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelUnboundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelVisibilityChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (getTitle() != null ? getTitle().hashCode() : 0);
    result = 31 * result + (getSeeAll() ? 1 : 0);
    result = 31 * result + (getClickAction() != null ? getClickAction().hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    // Shows only title and seeAll ahead of the base text; the click callback and the listeners are
    // left out.
    return "ListRowTitleItem_{" +
        "title=" + getTitle() +
        ", seeAll=" + getSeeAll() +
        "}" + super.toString();
  }

  @Override
  public void unbind(ListItemTitleViewHolder object) {
    // The base unbind runs before the unbound listener, so the listener sees the holder after this
    // model has released it.
    super.unbind(object);
    if (onModelUnboundListener_epoxyGeneratedModel != null) {
      onModelUnboundListener_epoxyGeneratedModel.onModelUnbound(this, object);
    }
  }

  @Override
  public ListRowTitleItem_ seeAll(boolean seeAll) {
    // onMutation runs before the value is written, so the mutation check happens before the state
    // changes.
    onMutation();
    super.setSeeAll(seeAll);
    return this;
  }

  /**
   * Plain read with no onMutation call; reading never counts as a change.
   */
  public boolean seeAll() {
    return super.getSeeAll();
  }

  @Override
  public ListRowTitleItem_ title(String title) {
    onMutation();
    super.setTitle(title);
    return this;
  }

  public String title() {
    return super.getTitle();
  }

  @Override
  public ListRowTitleItem_ clickAction(Function0<Unit> clickAction) {
    // Accepts null; reset is what restores a non-null no-op callback.
    onMutation();
    super.setClickAction(clickAction);
    return this;
  }

  public Function0<Unit> clickAction() {
    return super.getClickAction();
  }

  @Override
  protected ListItemTitleViewHolder createNewHolder(ViewParent parent) {
    // The parent view is not used here; the holder is built without it.
    return new ListItemTitleViewHolder();
  }

  @Override
  public ListRowTitleItem_ reset() {
    // Clearing all four listeners also changes equals and hashCode, because both include whether
    // each listener is set.
    onModelBoundListener_epoxyGeneratedModel = null;
    onModelUnboundListener_epoxyGeneratedModel = null;
    onModelVisibilityStateChangedListener_epoxyGeneratedModel = null;
    onModelVisibilityChangedListener_epoxyGeneratedModel = null;
    // The defaults are an empty title, seeAll false and a callback that does nothing and returns
    // Unit.INSTANCE. After reset, clickAction() therefore never returns null.
    super.setTitle("");
    super.setSeeAll(false);
    super.setClickAction(() -> Unit.INSTANCE);
    super.reset();
    return this;
  }

  @Override
  public ListRowTitleItem_ hide() {
    super.hide();
    return this;
  }

  @Override
  public ListRowTitleItem_ show() {
    super.show();
    return this;
  }

  @Override
  public ListRowTitleItem_ show(boolean show) {
    super.show(show);
    return this;
  }

  @Override
  public ListRowTitleItem_ onBind(
      OnModelBoundListener<ListRowTitleItem_, ListItemTitleViewHolder> listener) {
    // Setting a listener counts as a mutation because the listener's presence is part of equals
    // and hashCode.
    onMutation();
    this.onModelBoundListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public ListRowTitleItem_ onUnbind(
      OnModelUnboundListener<ListRowTitleItem_, ListItemTitleViewHolder> listener) {
    onMutation();
    this.onModelUnboundListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public ListRowTitleItem_ onVisibilityStateChanged(
      OnModelVisibilityStateChangedListener<ListRowTitleItem_, ListItemTitleViewHolder> listener) {
    onMutation();
    this.onModelVisibilityStateChangedListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void onVisibilityStateChanged(int visibilityState, ListItemTitleViewHolder object) {
    // The registered listener hears the visibility state before the base model's own handling
    // runs.
    if (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null) {
      onModelVisibilityStateChangedListener_epoxyGeneratedModel.onVisibilityStateChanged(this, object, visibilityState);
    }
    super.onVisibilityStateChanged(visibilityState, object);
  }

  @Override
  public ListRowTitleItem_ onVisibilityChanged(
      OnModelVisibilityChangedListener<ListRowTitleItem_, ListItemTitleViewHolder> listener) {
    onMutation();
    this.onModelVisibilityChangedListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth,
      int totalViewHeight, int totalViewWidth, ListItemTitleViewHolder object) {
    if (onModelVisibilityChangedListener_epoxyGeneratedModel != null) {
      // The listener receives this model and the holder first, followed by the four size and
      // percentage values in the order Epoxy passed them.
      onModelVisibilityChangedListener_epoxyGeneratedModel.onVisibilityChanged(this, object, percentVisibleHeight, percentVisibleWidth, totalViewHeight, totalViewWidth);
    }
    super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, totalViewHeight, totalViewWidth, object);
  }

  @Override
  public void handlePreBind(final EpoxyViewHolder viewHolder,
      final ListItemTitleViewHolder object, final int position) {
    // Fails if the model was changed between being added to the controller and this bind.
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public void handlePostBind(final ListItemTitleViewHolder object, int position) {
    if (onModelBoundListener_epoxyGeneratedModel != null) {
      // The bound listener runs before the second check. A listener that changes this model during
      // binding therefore trips that check.
      onModelBoundListener_epoxyGeneratedModel.onModelBound(this, object, position);
    }
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  @Override
  public ListRowTitleItem_ layout(@LayoutRes int layoutRes) {
    // Each chaining override only narrows the return type, so builder calls can continue as
    // ListRowTitleItem_.
    super.layout(layoutRes);
    return this;
  }

  @Override
  public ListRowTitleItem_ spanSizeOverride(
      @Nullable EpoxyModel.SpanSizeOverrideCallback spanSizeCallback) {
    super.spanSizeOverride(spanSizeCallback);
    return this;
  }

  @Override
  public ListRowTitleItem_ id(long id) {
    // Each id overload defers to the base model and returns this for chaining. Which overload is
    // used only changes how the id value is formed.
    super.id(id);
    return this;
  }

  @Override
  public ListRowTitleItem_ id(@Nullable Number... ids) {
    super.id(ids);
    return this;
  }

  @Override
  public ListRowTitleItem_ id(long id1, long id2) {
    super.id(id1, id2);
    return this;
  }

  @Override
  public ListRowTitleItem_ id(@Nullable CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  public ListRowTitleItem_ id(@Nullable CharSequence key1, @Nullable CharSequence... keys) {
    super.id(key1, keys);
    return this;
  }

  @Override
  public ListRowTitleItem_ id(@Nullable CharSequence key, long id) {
    super.id(key, id);
    return this;
  }

  @LayoutRes
  @Override
  protected int getDefaultLayout() {
    // This layout is used unless layout() has set a different resource on the model.
    return R.layout.list_item_section_title;
  }
}
