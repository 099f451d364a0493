/*
 * Describes a single-section title row for an Epoxy list that carries only a title, shown with the
 * list_item_single_section_title layout in a SingleItemTitleViewHolder. title(String) calls
 * onMutation before writing through to SingleRowTitleItem, so Epoxy can catch changes made after
 * the model is added to a controller. equals and hashCode combine the title with whether each of
 * the four optional lifecycle listeners is set. Those listeners are called from unbind, the
 * visibility callbacks and handlePostBind. Bind checks compare the model's state with its state
 * when it was added.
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

public class SingleRowTitleItem_ extends SingleRowTitleItem implements GeneratedModel<SingleItemTitleViewHolder>, SingleRowTitleItemBuilder {
  /**
   * Listener fields affect equality and hashing only through whether they are null.
   */
  private OnModelBoundListener<SingleRowTitleItem_, SingleItemTitleViewHolder> onModelBoundListener_epoxyGeneratedModel;

  private OnModelUnboundListener<SingleRowTitleItem_, SingleItemTitleViewHolder> onModelUnboundListener_epoxyGeneratedModel;

  private OnModelVisibilityStateChangedListener<SingleRowTitleItem_, SingleItemTitleViewHolder> onModelVisibilityStateChangedListener_epoxyGeneratedModel;

  private OnModelVisibilityChangedListener<SingleRowTitleItem_, SingleItemTitleViewHolder> onModelVisibilityChangedListener_epoxyGeneratedModel;

  @Override
  public void addTo(EpoxyController controller) {
    // The order matters: the model is added first, then its state is recorded for the bind-time
    // validation.
    super.addTo(controller);
    addWithDebugValidation(controller);
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (!(o instanceof SingleRowTitleItem_)) {
      return false;
    }
    // The base model's state must match before the listener slots and the title are compared here.
    if (!super.equals(o)) {
      return false;
    }
    SingleRowTitleItem_ that = (SingleRowTitleItem_) o;
    // Two models with different non-null listeners in the same slot still compare equal; only a
    // null versus non-null difference counts.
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
    // Null titles compare equal to each other. Otherwise String.equals decides, so "" and null
    // differ.
    if (getTitle() != null ? !getTitle().equals(that.getTitle()) : that.getTitle() != null) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    // Each part is folded in as 31 * result + part. For example, a base hash of 2 with no
    // listeners gives 62, then 1922, and so on, before the title's hash is added. The arithmetic
    // wraps silently on overflow.
    int result = super.hashCode();
    result = 31 * result + (onModelBoundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelUnboundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelVisibilityChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (getTitle() != null ? getTitle().hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    // Only the title appears ahead of the base text; listeners are not shown.
    return "SingleRowTitleItem_{" +
        "title=" + getTitle() +
        "}" + super.toString();
  }

  @Override
  public void unbind(SingleItemTitleViewHolder object) {
    // Base unbind first, then the unbound listener, if one is set.
    super.unbind(object);
    if (onModelUnboundListener_epoxyGeneratedModel != null) {
      onModelUnboundListener_epoxyGeneratedModel.onModelUnbound(this, object);
    }
  }

  @Override
  public SingleRowTitleItem_ title(String title) {
    // Calling onMutation before the write lets Epoxy reject a change to a model that is already
    // added to a controller.
    onMutation();
    super.setTitle(title);
    return this;
  }

  public String title() {
    return super.getTitle();
  }

  @Override
  protected SingleItemTitleViewHolder createNewHolder(ViewParent parent) {
    // Creates a holder without using the parent view.
    return new SingleItemTitleViewHolder();
  }

  @Override
  public SingleRowTitleItem_ reset() {
    // reset returns the model to its defaults: no listeners and an empty title. Because the
    // listeners count in equals, this changes the model's identity for diffing.
    onModelBoundListener_epoxyGeneratedModel = null;
    onModelUnboundListener_epoxyGeneratedModel = null;
    onModelVisibilityStateChangedListener_epoxyGeneratedModel = null;
    onModelVisibilityChangedListener_epoxyGeneratedModel = null;
    super.setTitle("");
    super.reset();
    return this;
  }

  @Override
  public SingleRowTitleItem_ hide() {
    super.hide();
    return this;
  }

  @Override
  public SingleRowTitleItem_ show() {
    super.show();
    return this;
  }

  @Override
  public SingleRowTitleItem_ show(boolean show) {
    super.show(show);
    return this;
  }

  @Override
  public SingleRowTitleItem_ onBind(
      OnModelBoundListener<SingleRowTitleItem_, SingleItemTitleViewHolder> listener) {
    // A listener change counts as a mutation, since its presence feeds equals and hashCode.
    onMutation();
    this.onModelBoundListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public SingleRowTitleItem_ onUnbind(
      OnModelUnboundListener<SingleRowTitleItem_, SingleItemTitleViewHolder> listener) {
    onMutation();
    this.onModelUnboundListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public SingleRowTitleItem_ onVisibilityStateChanged(
      OnModelVisibilityStateChangedListener<SingleRowTitleItem_, SingleItemTitleViewHolder> listener) {
    onMutation();
    this.onModelVisibilityStateChangedListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void onVisibilityStateChanged(int visibilityState, SingleItemTitleViewHolder object) {
    // The listener is called before the base model's visibility handling.
    if (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null) {
      onModelVisibilityStateChangedListener_epoxyGeneratedModel.onVisibilityStateChanged(this, object, visibilityState);
    }
    super.onVisibilityStateChanged(visibilityState, object);
  }

  @Override
  public SingleRowTitleItem_ onVisibilityChanged(
      OnModelVisibilityChangedListener<SingleRowTitleItem_, SingleItemTitleViewHolder> listener) {
    onMutation();
    this.onModelVisibilityChangedListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth,
      int totalViewHeight, int totalViewWidth, SingleItemTitleViewHolder object) {
    // Forwards the visible percentages and total sizes to the listener, then to the base model.
    if (onModelVisibilityChangedListener_epoxyGeneratedModel != null) {
      onModelVisibilityChangedListener_epoxyGeneratedModel.onVisibilityChanged(this, object, percentVisibleHeight, percentVisibleWidth, totalViewHeight, totalViewWidth);
    }
    super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, totalViewHeight, totalViewWidth, object);
  }

  @Override
  public void handlePreBind(final EpoxyViewHolder viewHolder,
      final SingleItemTitleViewHolder object, final int position) {
    // Fails if anything changed between adding the model and binding it.
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public void handlePostBind(final SingleItemTitleViewHolder object, int position) {
    if (onModelBoundListener_epoxyGeneratedModel != null) {
      // The bound listener runs before the post-bind check, so a listener that mutates the model
      // makes that check fail.
      onModelBoundListener_epoxyGeneratedModel.onModelBound(this, object, position);
    }
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  @Override
  public SingleRowTitleItem_ layout(@LayoutRes int layoutRes) {
    // Delegates to the base model and returns the SingleRowTitleItem_ type so chaining keeps the
    // concrete type.
    super.layout(layoutRes);
    return this;
  }

  @Override
  public SingleRowTitleItem_ spanSizeOverride(
      @Nullable EpoxyModel.SpanSizeOverrideCallback spanSizeCallback) {
    super.spanSizeOverride(spanSizeCallback);
    return this;
  }

  @Override
  public SingleRowTitleItem_ id(long id) {
    // The id overloads all delegate to the base model. They differ only in how the id is built
    // from numbers or character sequences.
    super.id(id);
    return this;
  }

  @Override
  public SingleRowTitleItem_ id(@Nullable Number... ids) {
    super.id(ids);
    return this;
  }

  @Override
  public SingleRowTitleItem_ id(long id1, long id2) {
    super.id(id1, id2);
    return this;
  }

  @Override
  public SingleRowTitleItem_ id(@Nullable CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  public SingleRowTitleItem_ id(@Nullable CharSequence key1, @Nullable CharSequence... keys) {
    super.id(key1, keys);
    return this;
  }

  @Override
  public SingleRowTitleItem_ id(@Nullable CharSequence key, long id) {
    super.id(key, id);
    return this;
  }

  @LayoutRes
  @Override
  protected int getDefaultLayout() {
    // This is the default layout; layout() can replace it per model.
    return R.layout.list_item_single_section_title;
  }
}
