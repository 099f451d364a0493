/*
 * Describes a section footer row for an Epoxy list: it builds a ListItemFooterViewHolder on the
 * list_item_section_footer layout and carries a description string held by the parent class.
 * Setters call onMutation, store the value and return this for chaining before addTo puts the
 * model into a controller. Four optional listeners are fired around the bind, unbind and
 * visibility callbacks and cleared by reset. The description and whether each listener is set feed
 * equals and hashCode, so Epoxy's diffing treats the footer as changed when its text differs.
 */
package it.quanolio.shopping.ui.rows.view_holder;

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

/**
 * Setters return ListRowFooterItem_ instead of the parent type, which keeps description and the
 * listener setters reachable along a chain.
 */
public class ListRowFooterItem_ extends ListRowFooterItem
        implements GeneratedModel<ListItemFooterViewHolder>, ListRowFooterItemBuilder {
  /**
   * Listener fields stay null until one of the four listener setters assigns them; reset puts them
   * back to null, and every use checks for null first.
   */
  private OnModelBoundListener<ListRowFooterItem_, ListItemFooterViewHolder> onModelBoundListener_epoxyGeneratedModel;

  private OnModelUnboundListener<ListRowFooterItem_, ListItemFooterViewHolder> onModelUnboundListener_epoxyGeneratedModel;

  private OnModelVisibilityStateChangedListener<ListRowFooterItem_, ListItemFooterViewHolder> onModelVisibilityStateChangedListener_epoxyGeneratedModel;

  private OnModelVisibilityChangedListener<ListRowFooterItem_, ListItemFooterViewHolder> onModelVisibilityChangedListener_epoxyGeneratedModel;

  @Override
  protected ListItemFooterViewHolder createNewHolder(ViewParent parent) {
    // The holder is created with no arguments; the parent view is not consulted.
    return new ListItemFooterViewHolder();
  }

  @Override
  @LayoutRes
  protected int getDefaultLayout() {
    return R.layout.list_item_section_footer;
  }

  @Override
  public void handlePreBind(final EpoxyViewHolder holder_, final ListItemFooterViewHolder object,
      final int position) {
    // Compares the model with its state at the time it was added, so a change between adding and
    // binding is reported with this message and the position.
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public void handlePostBind(final ListItemFooterViewHolder object, int position) {
    // The listener fires before the final state check, so a listener that edits the description
    // during binding trips that check.
    if (onModelBoundListener_epoxyGeneratedModel != null) {
      onModelBoundListener_epoxyGeneratedModel.onModelBound(this, object, position);
    }
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  @Override
  public void unbind(ListItemFooterViewHolder object) {
    // The parent's unbind finishes before the unbound listener is called with this model and
    // holder.
    super.unbind(object);
    if (onModelUnboundListener_epoxyGeneratedModel != null) {
      onModelUnboundListener_epoxyGeneratedModel.onModelUnbound(this, object);
    }
  }

  @Override
  public ListRowFooterItem_ onBind(
      OnModelBoundListener<ListRowFooterItem_, ListItemFooterViewHolder> listener) {
    // onMutation precedes the assignment, letting Epoxy's mutation check run while the model still
    // holds its old listener.
    onMutation();
    this.onModelBoundListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public ListRowFooterItem_ onUnbind(
      OnModelUnboundListener<ListRowFooterItem_, ListItemFooterViewHolder> listener) {
    onMutation();
    this.onModelUnboundListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public ListRowFooterItem_ onVisibilityStateChanged(
      OnModelVisibilityStateChangedListener<ListRowFooterItem_, ListItemFooterViewHolder> listener) {
    onMutation();
    this.onModelVisibilityStateChangedListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public ListRowFooterItem_ onVisibilityChanged(
      OnModelVisibilityChangedListener<ListRowFooterItem_, ListItemFooterViewHolder> listener) {
    onMutation();
    this.onModelVisibilityChangedListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth,
      int visibleHeight, int visibleWidth, ListItemFooterViewHolder view) {
    // Listener first, then the parent's handler, both receiving the same visibility percentages
    // and pixel sizes.
    if (onModelVisibilityChangedListener_epoxyGeneratedModel != null) {
      onModelVisibilityChangedListener_epoxyGeneratedModel.onVisibilityChanged(this, view, percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth);
    }
    super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, view);
  }

  @Override
  public void onVisibilityStateChanged(int visibilityState, ListItemFooterViewHolder view) {
    // The state listener gets the model, view and state before the parent handles the same state.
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
    if (!(o instanceof ListRowFooterItem_)) {
      return false;
    }
    if (!super.equals(o)) {
      return false;
    }
    ListRowFooterItem_ that = (ListRowFooterItem_) o;
    // Listener presence, not identity, is compared: two footers with different non-null listeners
    // are equal if everything else matches.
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
    // The description decides equality by equals, with two null descriptions treated as equal.
    if (super.getDescription() != null ? !super.getDescription().equals(that.getDescription()) : that.getDescription() != null) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = super.hashCode();
    // With parent hash h, no listeners and description d, the result is h times 31 to the fifth
    // plus d.hashCode(), wrapping on overflow; a null description adds 0.
    result = 31 * result + (onModelBoundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelUnboundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelVisibilityChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (super.getDescription() != null ? super.getDescription().hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    // The description is printed between the braces, so a description of Total gives
    // ListRowFooterItem_{description=Total} followed by the parent's text.
    return "ListRowFooterItem_{"
        + "description=" + getDescription()
        + "}"
        + super.toString();
  }

  @Override
  public void addTo(EpoxyController controller) {
    // addWithDebugValidation follows the parent's addTo, so the bind-time checks compare against
    // the state at this point.
    super.addTo(controller);
    addWithDebugValidation(controller);
  }

  @Override
  public ListRowFooterItem_ description(String description) {
    // The new text is stored only after onMutation and changes both equals and hashCode.
    onMutation();
    super.setDescription(description);
    return this;
  }

  @Override
  public ListRowFooterItem_ id(long id) {
    // The id overloads forward to the parent unchanged and return this type to keep the chain
    // going.
    super.id(id);
    return this;
  }

  @Override
  public ListRowFooterItem_ id(long id1, long id2) {
    super.id(id1, id2);
    return this;
  }

  @Override
  public ListRowFooterItem_ id(@Nullable CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  public ListRowFooterItem_ id(@Nullable CharSequence key1, long id1) {
    super.id(key1, id1);
    return this;
  }

  @Override
  public ListRowFooterItem_ id(@Nullable CharSequence key1, @Nullable CharSequence... key2) {
    super.id(key1, key2);
    return this;
  }

  @Override
  public ListRowFooterItem_ id(@Nullable Number... ids) {
    super.id(ids);
    return this;
  }

  @Override
  public ListRowFooterItem_ layout(@LayoutRes int layoutRes) {
    super.layout(layoutRes);
    return this;
  }

  @Override
  public ListRowFooterItem_ show() {
    super.show();
    return this;
  }

  @Override
  public ListRowFooterItem_ show(boolean show) {
    super.show(show);
    return this;
  }

  @Override
  public ListRowFooterItem_ hide() {
    super.hide();
    return this;
  }

  @Override
  public ListRowFooterItem_ reset() {
    // reset clears every listener and the description before the parent's reset, so a reused
    // footer carries nothing from its earlier use.
    onModelBoundListener_epoxyGeneratedModel = null;
    onModelUnboundListener_epoxyGeneratedModel = null;
    onModelVisibilityStateChangedListener_epoxyGeneratedModel = null;
    onModelVisibilityChangedListener_epoxyGeneratedModel = null;
    // The description goes back to its reset value, which is what equals and hashCode see until
    // description is called again.
    super.setDescription("");
    super.reset();
    return this;
  }

  @Override
  public ListRowFooterItem_ spanSizeOverride(@Nullable EpoxyModel.SpanSizeOverrideCallback spanSizeOverride) {
    // Forwards the callback, which may be null, and returns this type so the chain continues.
    super.spanSizeOverride(spanSizeOverride);
    return this;
  }

  /**
   * Getter named after the setter without a get prefix; it returns the parent's stored text.
   */
  public String description() {
    return super.getDescription();
  }
}
