/*
 * Wraps the posts-list row model in an Epoxy model that adds chainable setters for the post item,
 * a loading flag and a click action, plus optional bound, unbound and visibility listeners. Every
 * setter calls onMutation first, so Epoxy can reject changes made after the model was added to a
 * controller. equals and hashCode combine the row data with whether each listener is set, and
 * Epoxy uses them both to diff rows and to detect changes. Binding runs a pre-bind check, the
 * parent's bind, the bound listener and a second check, in that order.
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

public class PostsListItem_ extends PostsListItem
    implements GeneratedModel<PostsListItemViewHolder>, PostsListItemBuilder {
  /**
   * Each listener field is null until set through its chainable setter. Only its null or non-null
   * state takes part in equality.
   */
  private OnModelBoundListener<PostsListItem_, PostsListItemViewHolder> onModelBoundListener_epoxyGeneratedModel;

  private OnModelUnboundListener<PostsListItem_, PostsListItemViewHolder> onModelUnboundListener_epoxyGeneratedModel;

  private OnModelVisibilityStateChangedListener<PostsListItem_, PostsListItemViewHolder> onModelVisibilityStateChangedListener_epoxyGeneratedModel;

  private OnModelVisibilityChangedListener<PostsListItem_, PostsListItemViewHolder> onModelVisibilityChangedListener_epoxyGeneratedModel;

  @Override
  public void addTo(EpoxyController controller) {
    // The parent's addTo runs first. The debug validation then records this model's state, which
    // later bind-time checks compare against.
    super.addTo(controller);
    addWithDebugValidation(controller);
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (!(o instanceof PostsListItem_)) {
      return false;
    }
    if (!super.equals(o)) {
      return false;
    }
    PostsListItem_ that = (PostsListItem_) o;
    // Listeners are compared by presence only. Swapping one non-null listener for another
    // therefore leaves two models equal and does not trigger a rebind.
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
    // A null item equals only another null item. Otherwise the post's own equals decides.
    if (getItem() != null ? !getItem().equals(that.getItem()) : that.getItem() != null) {
      return false;
    }
    if (getShowLoading() != that.getShowLoading()) {
      return false;
    }
    // The click action is compared with its own equals. A new function object that does not
    // override equals counts as a change even if it does the same thing.
    if ((getClickAction() != null ? !getClickAction().equals(that.getClickAction()) : that.getClickAction() != null)) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    // Each field is folded in with factor 31. For example, with a parent hash s, all listeners
    // null, a null item, showLoading true and a null action, the result is s·31^7 + 31.
    int result = super.hashCode();
    result = 31 * result + (onModelBoundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelUnboundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelVisibilityChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (getItem() != null ? getItem().hashCode() : 0);
    result = 31 * result + (getShowLoading() ? 1 : 0);
    result = 31 * result + (getClickAction() != null ? getClickAction().hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    // The click action and listeners are left out, so the output shows only the data fields
    // followed by the parent's text.
    return "PostsListItem_{" +
        "item=" + getItem() +
        ", showLoading=" + getShowLoading() +
        "}" + super.toString();
  }

  @Override
  @LayoutRes
  protected int getDefaultLayout() {
    // Used when no layout has been set through layout(int).
    return R.layout.item_post_list;
  }

  @Override
  public void handlePreBind(final EpoxyViewHolder viewHolder, final PostsListItemViewHolder object,
      final int position) {
    // Fails if the model's state differs from what was recorded when it was added to the
    // controller.
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public void handlePostBind(final PostsListItemViewHolder object, int position) {
    // The listener runs after the parent's bind, so it sees a populated holder. The following
    // check then catches any change the listener or bind made to the model.
    if (onModelBoundListener_epoxyGeneratedModel != null) {
      onModelBoundListener_epoxyGeneratedModel.onModelBound(this, object, position);
    }
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  @Override
  public PostsListItem_ onBind(
      OnModelBoundListener<PostsListItem_, PostsListItemViewHolder> listener) {
    // onMutation must come before the assignment so a model that is already added is rejected
    // before it is modified.
    onMutation();
    this.onModelBoundListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public PostsListItem_ onUnbind(
      OnModelUnboundListener<PostsListItem_, PostsListItemViewHolder> listener) {
    onMutation();
    this.onModelUnboundListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public PostsListItem_ onVisibilityStateChanged(
      OnModelVisibilityStateChangedListener<PostsListItem_, PostsListItemViewHolder> listener) {
    onMutation();
    this.onModelVisibilityStateChangedListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public PostsListItem_ onVisibilityChanged(
      OnModelVisibilityChangedListener<PostsListItem_, PostsListItemViewHolder> listener) {
    onMutation();
    this.onModelVisibilityChangedListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void onVisibilityStateChanged(int visibilityState, PostsListItemViewHolder object) {
    if (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null) {
      // The registered listener is notified before the parent's own visibility handling runs.
      onModelVisibilityStateChangedListener_epoxyGeneratedModel.onVisibilityStateChanged(this, object, visibilityState);
    }
    super.onVisibilityStateChanged(visibilityState, object);
  }

  @Override
  public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth,
      int visibleHeight, int visibleWidth, PostsListItemViewHolder object) {
    if (onModelVisibilityChangedListener_epoxyGeneratedModel != null) {
      onModelVisibilityChangedListener_epoxyGeneratedModel.onVisibilityChanged(this, object, percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth);
    }
    super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, object);
  }

  @Override
  public void unbind(PostsListItemViewHolder object) {
    // The parent unbinds the holder first, and the listener is told only afterward.
    super.unbind(object);
    if (onModelUnboundListener_epoxyGeneratedModel != null) {
      onModelUnboundListener_epoxyGeneratedModel.onModelUnbound(this, object);
    }
  }

  @Override
  public PostsListItem_ reset() {
    // All listeners and data fields go back to their defaults (null, false) before the parent
    // reset, leaving a blank model for reuse.
    onModelBoundListener_epoxyGeneratedModel = null;
    onModelUnboundListener_epoxyGeneratedModel = null;
    onModelVisibilityStateChangedListener_epoxyGeneratedModel = null;
    onModelVisibilityChangedListener_epoxyGeneratedModel = null;
    this.setItem(null);
    this.setShowLoading(false);
    this.setClickAction(null);
    super.reset();
    return this;
  }

  @Override
  public PostsListItem_ show() {
    // The parent handles visibility. Overriding only narrows the return type so calls can keep
    // chaining.
    super.show();
    return this;
  }

  @Override
  public PostsListItem_ show(boolean show) {
    super.show(show);
    return this;
  }

  @Override
  public PostsListItem_ hide() {
    super.hide();
    return this;
  }

  /**
   * Plain getter without a mutation check, so it can be read at any time.
   */
  public RowItem.Post item() {
    return getItem();
  }

  @Override
  public PostsListItem_ item(RowItem.Post item) {
    // Replacing the item changes equals and hashCode, so this is one of the values the bind-time
    // checks watch.
    onMutation();
    this.setItem(item);
    return this;
  }

  public boolean showLoading() {
    return getShowLoading();
  }

  @Override
  public PostsListItem_ showLoading(boolean showLoading) {
    // The loading flag is part of equality, so toggling it makes Epoxy rebind the row.
    onMutation();
    this.setShowLoading(showLoading);
    return this;
  }

  public Function0<Unit> clickAction() {
    return getClickAction();
  }

  @Override
  public PostsListItem_ clickAction(Function0<Unit> clickAction) {
    onMutation();
    this.setClickAction(clickAction);
    return this;
  }

  @Override
  public PostsListItem_ id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public PostsListItem_ id(long id1, long id2) {
    super.id(id1, id2);
    return this;
  }

  @Override
  public PostsListItem_ id(@Nullable CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  public PostsListItem_ id(@Nullable CharSequence key1, @Nullable CharSequence... otherKeys) {
    super.id(key1, otherKeys);
    return this;
  }

  @Override
  public PostsListItem_ id(@Nullable CharSequence key1, long key2) {
    super.id(key1, key2);
    return this;
  }

  @Override
  public PostsListItem_ id(@Nullable Number... ids) {
    super.id(ids);
    return this;
  }

  @Override
  public PostsListItem_ layout(@LayoutRes int layoutRes) {
    super.layout(layoutRes);
    return this;
  }

  @Override
  public PostsListItem_ spanSizeOverride(
      @Nullable EpoxyModel.SpanSizeOverrideCallback spanSizeOverride) {
    super.spanSizeOverride(spanSizeOverride);
    return this;
  }

  @Override
  protected PostsListItemViewHolder createNewHolder(ViewParent parent) {
    // Gives Epoxy a fresh, empty holder, which is filled in when Epoxy binds it to a view.
    return new PostsListItemViewHolder();
  }
}
