package it.quanolio.shopping.ui.home.follow_more_shops;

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
 * Generated file. Do not edit.
 */
public class DescriptionListItem_ extends DescriptionListItem
    implements GeneratedModel<DescriptionViewHolder>, DescriptionListItemBuilder {
  private OnModelBoundListener<DescriptionListItem_, DescriptionViewHolder> onModelBoundListener_epoxyGeneratedModel;
  private OnModelUnboundListener<DescriptionListItem_, DescriptionViewHolder> onModelUnboundListener_epoxyGeneratedModel;
  private OnModelVisibilityStateChangedListener<DescriptionListItem_, DescriptionViewHolder> onModelVisibilityStateChangedListener_epoxyGeneratedModel;
  private OnModelVisibilityChangedListener<DescriptionListItem_, DescriptionViewHolder> onModelVisibilityChangedListener_epoxyGeneratedModel;

  public DescriptionListItem_() {
    super();
  }

  @Override
  public void addTo(EpoxyController controller) {
    super.addTo(controller);
    addWithDebugValidation(controller);
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {return true; }
    if (!(o instanceof DescriptionListItem_)) {
      return false;
    }
    if (!super.equals(o)) {
      return false;
    }
    DescriptionListItem_ that = (DescriptionListItem_) o;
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
    if (getDescription() != null ? !getDescription().equals(that.getDescription()) : that.getDescription() != null) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = super.hashCode();
    result = 31 * result + (onModelBoundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelUnboundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelVisibilityChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (getDescription() != null ? getDescription().hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return "DescriptionListItem_{" +
        "description=" + getDescription() +
        "}" + super.toString();
  }

  /**
   * Creates an instance of a holder but does not bind any data to it.
   */
  @Override
  protected DescriptionViewHolder createNewHolder(ViewParent parent) {
    return new DescriptionViewHolder();
  }

  @Override
  @LayoutRes
  protected int getDefaultLayout() {
    return R.layout.list_item_description;
  }

  /**
   * @param description The description of the {@link DescriptionListItem}
   */
  @Override
  public DescriptionListItem_ description(String description) {
    onMutation();
    super.setDescription(description);
    return this;
  }

  @Override
  public void handlePostBind(final DescriptionViewHolder object, final int position) {
    if (onModelBoundListener_epoxyGeneratedModel != null) {
      onModelBoundListener_epoxyGeneratedModel.onModelBound(this, object, position);
    }
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  @Override
  public void handlePreBind(final EpoxyViewHolder holder, DescriptionViewHolder object,
      final int position) {
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

    @Override
    public DescriptionListItem_ hide() {
        super.hide();
        return this;
    }

  @Override
  public DescriptionListItem_ onBind(
      OnModelBoundListener<DescriptionListItem_, DescriptionViewHolder> listener) {
    onMutation();
    this.onModelBoundListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public DescriptionListItem_ onUnbind(
      OnModelUnboundListener<DescriptionListItem_, DescriptionViewHolder> listener) {
    onMutation();
    this.onModelUnboundListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public DescriptionListItem_ reset() {
    onModelBoundListener_epoxyGeneratedModel = null;
    onModelUnboundListener_epoxyGeneratedModel = null;
    onModelVisibilityStateChangedListener_epoxyGeneratedModel = null;
    onModelVisibilityChangedListener_epoxyGeneratedModel = null;
    super.setDescription("");
    super.reset();
    return this;
  }

  @Override
  public DescriptionListItem_ layout(@LayoutRes int res) {
    super.layout(res);
    return this;
  }

  @Override
  public DescriptionListItem_ show() {
    super.show();
    return this;
  }

  @Override
  public DescriptionListItem_ spanSizeOverride(
      @Nullable EpoxyModel.SpanSizeOverrideCallback spanSizeOverride) {
    super.spanSizeOverride(spanSizeOverride);
    return this;
  }

  @Override
  public void unbind(DescriptionViewHolder object) {
    super.unbind(object);
    if (onModelUnboundListener_epoxyGeneratedModel != null) {
      onModelUnboundListener_epoxyGeneratedModel.onModelUnbound(this, object);
    }
  }

  public String description() {
    return super.getDescription();
  }

  @Override
  public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth,
      int visibleHeight, int visibleWidth, DescriptionViewHolder object) {
    if (onModelVisibilityChangedListener_epoxyGeneratedModel != null) {
      onModelVisibilityChangedListener_epoxyGeneratedModel.onVisibilityChanged(this, object, percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth);
    }
    super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, object);
  }

  @Override
  public void onVisibilityStateChanged(int visibilityState, DescriptionViewHolder object) {
    if (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null) {
      onModelVisibilityStateChangedListener_epoxyGeneratedModel.onVisibilityStateChanged(this, object, visibilityState);
    }
    super.onVisibilityStateChanged(visibilityState, object);
  }

    @Override
    public DescriptionListItem_ show(boolean show) {
        super.show(show);
        return this;
    }

  @Override
  public DescriptionListItem_ onVisibilityChanged(
      OnModelVisibilityChangedListener<DescriptionListItem_, DescriptionViewHolder> listener) {
    onMutation();
    this.onModelVisibilityChangedListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public DescriptionListItem_ onVisibilityStateChanged(
      OnModelVisibilityStateChangedListener<DescriptionListItem_, DescriptionViewHolder> listener) {
    onMutation();
    this.onModelVisibilityStateChangedListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public DescriptionListItem_ id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public DescriptionListItem_ id(@Nullable Number... ids) {
    super.id(ids);
    return this;
  }

  @Override
  public DescriptionListItem_ id(long key1, long key2) {
    super.id(key1, key2);
    return this;
  }

  @Override
  public DescriptionListItem_ id(@Nullable CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  public DescriptionListItem_ id(@Nullable CharSequence key1, @Nullable CharSequence... otherKeys) {
    super.id(key1, otherKeys);
    return this;
  }

  @Override
  public DescriptionListItem_ id(@Nullable CharSequence key1, long key2) {
    super.id(key1, key2);
    return this;
  }
}
