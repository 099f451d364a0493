/*
 * Wraps a post row model so it can be configured by chained setters and plugged into an Epoxy list
 * of rows that share RowListItemViewHolder and the row_list_item layout. Each setter calls
 * onMutation before writing the inherited property, so changes after the model joins a controller
 * can be caught. equals and hashCode cover those properties plus whether each lifecycle listener
 * is set; the pre- and post-bind checks use them to detect changes between add, bind and after
 * bind. The stored listeners are invoked from the bind, unbind and visibility hooks, and reset
 * restores every property to its default.
 */
package it.quanolio.shopping.ui.rows.types.posts;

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
import it.quanolio.shopping.ui.rows.types.RowListItemViewHolder;

import kotlin.Unit;

/**
 * Epoxy model generated for {@link PostsRowListItem}.
 */
public class PostsRowListItem_ extends PostsRowListItem implements GeneratedModel<RowListItemViewHolder>, PostsRowListItemBuilder {
  /**
   * Listener slots count in equals and hashCode only by whether they are null, so swapping one
   * listener for another does not make the model look different.
   */
  private OnModelBoundListener<PostsRowListItem_, RowListItemViewHolder> onModelBoundListener_epoxyGeneratedModel;
  private OnModelUnboundListener<PostsRowListItem_, RowListItemViewHolder> onModelUnboundListener_epoxyGeneratedModel;
  private OnModelVisibilityStateChangedListener<PostsRowListItem_, RowListItemViewHolder> onModelVisibilityStateChangedListener_epoxyGeneratedModel;
  private OnModelVisibilityChangedListener<PostsRowListItem_, RowListItemViewHolder> onModelVisibilityChangedListener_epoxyGeneratedModel;

  @Override
  public void addTo(EpoxyController controller) {
    // The parent adds the model first; the debug step afterwards records the state that the later
    // bind checks compare against.
    super.addTo(controller);
    addWithDebugValidation(controller);
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (!(o instanceof PostsRowListItem_)) {
      return false;
    }
    // Parent fields are compared first, then listener presence, then this model's own properties.
    if (!super.equals(o)) {
      return false;
    }
    PostsRowListItem_ that = (PostsRowListItem_) o;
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
    // The item is compared with equals, so two Loadable values that compare equal count as the
    // same content.
    if (getItem() != null ? !getItem().equals(that.getItem()) : that.getItem() != null) {
      return false;
    }
    if (getEnableLoadingStates() != that.getEnableLoadingStates()) {
      return false;
    }
    // Float.compare is used instead of ==, so NaN equals NaN while 0.0f and -0.0f count as
    // different.
    if (Float.compare(that.getImageRatio(), getImageRatio()) != 0) {
      return false;
    }
    // The click action is compared with equals, unlike the listeners, which count only by
    // presence.
    if (getClickAction() != null ? !getClickAction().equals(that.getClickAction()) : that.getClickAction() != null) {
      return false;
    }
    return getShowPrice() == that.getShowPrice();
  }

  @Override
  public int hashCode() {
    int result = super.hashCode();
    // Each listener adds 1 or 0, so only its presence affects the hash, in line with equals.
    result = 31 * result + (onModelBoundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelUnboundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelVisibilityChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (getItem() != null ? getItem().hashCode() : 0);
    result = 31 * result + (getEnableLoadingStates() ? 1 : 0);
    // Both 0.0f and -0.0f compare equal to 0.0f here and add 0; any other ratio, such as 1.5f,
    // adds its raw IEEE bit pattern.
    result = 31 * result + (getImageRatio() != 0.0f ? Float.floatToIntBits(getImageRatio()) : 0);
    result = 31 * result + (getClickAction() != null ? getClickAction().hashCode() : 0);
    result = 31 * result + (getShowPrice() ? 1 : 0);
    return result;
  }

  @Override
  public String toString() {
    // The click action and listeners are left out of the text; the parent's text is appended after
    // the closing brace.
    return "PostsRowListItem_{" +
        "item=" + getItem() +
        ", enableLoadingStates=" + getEnableLoadingStates() +
        ", imageRatio=" + getImageRatio() +
        ", showPrice=" + getShowPrice() +
        "}" + super.toString();
  }

  @Override
  protected RowListItemViewHolder createNewHolder(ViewParent parent) {
    // The holder is built without the parent, since its views are supplied when Epoxy binds the
    // layout.
    return new RowListItemViewHolder();
  }

  @Override
  @LayoutRes
  protected int getDefaultLayout() {
    return R.layout.row_list_item;
  }

  @Override
  public void handlePreBind(final EpoxyViewHolder holder, final RowListItemViewHolder object,
      final int position) {
    // Runs before binding, so a property changed after the model was added to the controller is
    // reported with the bind position.
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound."
        , position);
  }

  @Override
  public void handlePostBind(final RowListItemViewHolder object, int position) {
    // The bound listener runs before the second check, so a listener that changes the model is
    // caught as a change during the bind call.
    if (onModelBoundListener_epoxyGeneratedModel != null) {
      onModelBoundListener_epoxyGeneratedModel.onModelBound(this, object, position);
    }
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  /**
   * The id overloads only delegate to the parent and return this typed as the subclass, so chained
   * calls keep access to this model's setters.
   */
  @Override
  public PostsRowListItem_ id(@Nullable Number... _epoxyIds) {
    super.id(_epoxyIds);
    return this;
  }

  @Override
  public PostsRowListItem_ id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public PostsRowListItem_ id(long id1, long id2) {
    super.id(id1, id2);
    return this;
  }

  @Override
  public PostsRowListItem_ id(@Nullable CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  public PostsRowListItem_ id(@Nullable CharSequence key1, @Nullable CharSequence... key2s) {
    super.id(key1, key2s);
    return this;
  }

  @Override
  public PostsRowListItem_ id(@Nullable CharSequence key, long id) {
    super.id(key, id);
    return this;
  }

  @Override
  public PostsRowListItem_ item(Loadable<RowItem.Post> item) {
    // onMutation comes before the write, so a model already added to a controller is checked
    // before any state changes.
    onMutation();
    super.setItem(item);
    return this;
  }

  /**
   * The no-argument form reads the property without onMutation, so reading never counts as a
   * change.
   */
  public Loadable<RowItem.Post> item() {
    return super.getItem();
  }

  @Override
  public PostsRowListItem_ enableLoadingStates(boolean enableLoadingStates) {
    onMutation();
    super.setEnableLoadingStates(enableLoadingStates);
    return this;
  }

  public boolean enableLoadingStates() {
    return super.getEnableLoadingStates();
  }

  @Override
  public PostsRowListItem_ imageRatio(float imageRatio) {
    onMutation();
    super.setImageRatio(imageRatio);
    return this;
  }

  public float imageRatio() {
    return super.getImageRatio();
  }

  @Override
  public PostsRowListItem_ clickAction(Function0<Unit> clickAction) {
    onMutation();
    super.setClickAction(clickAction);
    return this;
  }

  public Function0<Unit> clickAction() {
    return super.getClickAction();
  }

  @Override
  public PostsRowListItem_ showPrice(boolean showPrice) {
    onMutation();
    super.setShowPrice(showPrice);
    return this;
  }

  public boolean showPrice() {
    return super.getShowPrice();
  }

  @Override
  public PostsRowListItem_ spanSizeOverride(
      @Nullable EpoxyModel.SpanSizeOverrideCallback spanSizeOverride) {
    super.spanSizeOverride(spanSizeOverride);
    return this;
  }

  @Override
  public PostsRowListItem_ layout(@LayoutRes int layoutRes) {
    super.layout(layoutRes);
    return this;
  }

  @Override
  public PostsRowListItem_ onBind(
      OnModelBoundListener<PostsRowListItem_, RowListItemViewHolder> onModelBoundListener) {
    onMutation();
    // Setting a listener is a mutation too, because its presence is part of equals and hashCode.
    this.onModelBoundListener_epoxyGeneratedModel = onModelBoundListener;
    return this;
  }

  @Override
  public PostsRowListItem_ onUnbind(
      OnModelUnboundListener<PostsRowListItem_, RowListItemViewHolder> onModelUnboundListener) {
    onMutation();
    this.onModelUnboundListener_epoxyGeneratedModel = onModelUnboundListener;
    return this;
  }

  @Override
  public PostsRowListItem_ onVisibilityStateChanged(
      OnModelVisibilityStateChangedListener<PostsRowListItem_, RowListItemViewHolder> onModelVisibilityStateChangedListener) {
    onMutation();
    this.onModelVisibilityStateChangedListener_epoxyGeneratedModel = onModelVisibilityStateChangedListener;
    return this;
  }

  @Override
  public PostsRowListItem_ onVisibilityChanged(
      OnModelVisibilityChangedListener<PostsRowListItem_, RowListItemViewHolder> onModelVisibilityChangedListener) {
    onMutation();
    this.onModelVisibilityChangedListener_epoxyGeneratedModel = onModelVisibilityChangedListener;
    return this;
  }

  @Override
  public PostsRowListItem_ show() {
    super.show();
    return this;
  }

  @Override
  public PostsRowListItem_ show(boolean show) {
    super.show(show);
    return this;
  }

  @Override
  public PostsRowListItem_ hide() {
    super.hide();
    return this;
  }

  @Override
  public void unbind(RowListItemViewHolder object) {
    // The parent unbinds first, so the unbound listener sees the holder after the parent's
    // cleanup.
    super.unbind(object);
    if (onModelUnboundListener_epoxyGeneratedModel != null) {
      onModelUnboundListener_epoxyGeneratedModel.onModelUnbound(this, object);
    }
  }

  @Override
  public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth,
      int visibleHeight, int visibleWidth, RowListItemViewHolder object) {
    // The user listener is notified before the parent's own visibility handling runs.
    if (onModelVisibilityChangedListener_epoxyGeneratedModel != null) {
      onModelVisibilityChangedListener_epoxyGeneratedModel.onVisibilityChanged(this, object, percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth);
    }
    super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, object);
  }

  @Override
  public void onVisibilityStateChanged(int visibilityState, RowListItemViewHolder object) {
    // Same order as the visibility change hook: listener first, then the parent.
    if (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null) {
      onModelVisibilityStateChangedListener_epoxyGeneratedModel.onVisibilityStateChanged(this, object, visibilityState);
    }
    super.onVisibilityStateChanged(visibilityState, object);
  }

  @Override
  public PostsRowListItem_ reset() {
    // All listeners are cleared, so a reset model matches any other reset model of this type in
    // equals.
    onModelBoundListener_epoxyGeneratedModel = null;
    onModelUnboundListener_epoxyGeneratedModel = null;
    onModelVisibilityStateChangedListener_epoxyGeneratedModel = null;
    onModelVisibilityChangedListener_epoxyGeneratedModel = null;
    // The item goes back to a fresh loading state rather than null, so the model's item is not
    // null after reset.
    super.setItem(new Loadable.LoadingObject<>());
    super.setEnableLoadingStates(false);
    super.setImageRatio(0.0f);
    // The default click action does nothing and just returns Unit.INSTANCE.
    super.setClickAction(() -> Unit.INSTANCE);
    super.setShowPrice(false);
    // The parent reset runs last, after this model's own properties are back to their defaults.
    super.reset();
    return this;
  }
}
