/*
 * Epoxy model for the mid-section row. It holds a follows-shops flag inherited from
 * MidSectionItem, creates a MidSectionViewHolder on the mid_section_view_holder layout, and passes
 * bind, unbind and visibility events to optional listeners. The flag and listener setters call
 * onMutation() before writing. equals and hashCode cover the flag plus whether each listener is
 * set, which drives Epoxy's diffing and the validate checks that catch a model changed after
 * addTo. The expected order is to configure the model, call addTo, and then let Epoxy bind and
 * unbind the holder.
 */
package it.quanolio.shopping.ui.rows.types.posts;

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

public class MidSectionItem_ extends MidSectionItem implements GeneratedModel<it.quanolio.shopping.ui.rows.types.posts.MidSectionViewHolder>, MidSectionItemBuilder {
  /**
   * The four listener fields start null and stay null until set. Each event method checks for null
   * before calling out, and reset clears all four.
   */
  private OnModelBoundListener<MidSectionItem_, it.quanolio.shopping.ui.rows.types.posts.MidSectionViewHolder> onModelBoundListener_epoxyGeneratedModel;
  private OnModelUnboundListener<MidSectionItem_, it.quanolio.shopping.ui.rows.types.posts.MidSectionViewHolder> onModelUnboundListener_epoxyGeneratedModel;
  private OnModelVisibilityStateChangedListener<MidSectionItem_, it.quanolio.shopping.ui.rows.types.posts.MidSectionViewHolder> onModelVisibilityStateChangedListener_epoxyGeneratedModel;
  private OnModelVisibilityChangedListener<MidSectionItem_, it.quanolio.shopping.ui.rows.types.posts.MidSectionViewHolder> onModelVisibilityChangedListener_epoxyGeneratedModel;

  @java.lang.Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (!(o instanceof MidSectionItem_)) return false;
    if (!super.equals(o)) return false;
    MidSectionItem_ that = (MidSectionItem_) o;
    // Listeners are compared only by whether they are set, not by identity. Swapping one non-null
    // listener for another leaves two models equal, so the diff sees no change.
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
    // The flag is the only data property compared here; super.equals has already checked the
    // inherited state.
    return getUserFollowsShops() == that.getUserFollowsShops();
  }

  @java.lang.Override
  public void handlePreBind(final EpoxyViewHolder epoxyHolder_epoxyGeneratedModel, final MidSectionViewHolder dataBindingHolder,
      final int position_epoxyGeneratedModel) {
    // Runs before the holder is bound and fails if this model's state differs from what was
    // recorded at addTo, meaning the model was changed after being added.
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position_epoxyGeneratedModel);
  }

  @java.lang.Override
  public void handlePostBind(final MidSectionViewHolder object, int position) {
    // The bound listener runs before the second check, so a listener that changes this model
    // during binding is caught by it.
    if (onModelBoundListener_epoxyGeneratedModel != null) {
      onModelBoundListener_epoxyGeneratedModel.onModelBound(this, object, position);
    }
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  @java.lang.Override
  protected it.quanolio.shopping.ui.rows.types.posts.MidSectionViewHolder createNewHolder(
      ViewParent parent) {
    // parent goes unused; the holder is created empty.
    return new MidSectionViewHolder();
  }

  @Override
  public MidSectionItem_ userFollowsShops(boolean userFollowsShops) {
    // onMutation() runs before the write so Epoxy can reject a change to a model that is already
    // added to a controller.
    onMutation();
    super.setUserFollowsShops(userFollowsShops);
    return this;
  }

  /**
   * Reads the flag without calling onMutation(), so it can be called after the model is added.
   */
  public boolean userFollowsShops() {
    return super.getUserFollowsShops();
  }

  @Override
  public MidSectionItem_ id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public MidSectionItem_ id(long id1, long id2) {
    super.id(id1, id2);
    return this;
  }

  @Override
  public MidSectionItem_ id(@Nullable CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  public MidSectionItem_ id(@Nullable CharSequence key1, long id2) {
    super.id(key1, id2);
    return this;
  }

  @Override
  public MidSectionItem_ id(@Nullable CharSequence key1, @Nullable CharSequence... key2) {
    super.id(key1, key2);
    return this;
  }

  @Override
  public MidSectionItem_ id(@Nullable Number... ids) {
    super.id(ids);
    return this;
  }

  @Override
  public MidSectionItem_ layout(@LayoutRes int layoutRes) {
    super.layout(layoutRes);
    return this;
  }

  @Override
  public MidSectionItem_ show() {
    super.show();
    return this;
  }

  @Override
  public MidSectionItem_ show(boolean show) {
    super.show(show);
    return this;
  }

  @Override
  public MidSectionItem_ hide() {
    super.hide();
    return this;
  }

  @Override
  public MidSectionItem_ onBind(
      OnModelBoundListener<MidSectionItem_, it.quanolio.shopping.ui.rows.types.posts.MidSectionViewHolder> listener) {
    // Setting a listener counts as a mutation because its presence is part of equals and hashCode.
    onMutation();
    this.onModelBoundListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public MidSectionItem_ onUnbind(
      OnModelUnboundListener<MidSectionItem_, it.quanolio.shopping.ui.rows.types.posts.MidSectionViewHolder> listener) {
    onMutation();
    this.onModelUnboundListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public MidSectionItem_ onVisibilityStateChanged(
      OnModelVisibilityStateChangedListener<MidSectionItem_, it.quanolio.shopping.ui.rows.types.posts.MidSectionViewHolder> listener) {
    onMutation();
    this.onModelVisibilityStateChangedListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public MidSectionItem_ onVisibilityChanged(
      OnModelVisibilityChangedListener<MidSectionItem_, it.quanolio.shopping.ui.rows.types.posts.MidSectionViewHolder> listener) {
    onMutation();
    this.onModelVisibilityChangedListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public MidSectionItem_ reset() {
    // Puts the model back to its starting state: listeners null and the flag false. super.reset()
    // then resets the inherited settings.
    onModelBoundListener_epoxyGeneratedModel = null;
    onModelUnboundListener_epoxyGeneratedModel = null;
    onModelVisibilityStateChangedListener_epoxyGeneratedModel = null;
    onModelVisibilityChangedListener_epoxyGeneratedModel = null;
    super.setUserFollowsShops(false);
    super.reset();
    return this;
  }

  @Override
  public MidSectionItem_ spanSizeOverride(
      @Nullable com.airbnb.epoxy.EpoxyModel.SpanSizeOverrideCallback spanSizeOverride) {
    super.spanSizeOverride(spanSizeOverride);
    return this;
  }

  @java.lang.Override
  public void unbind(it.quanolio.shopping.ui.rows.types.posts.MidSectionViewHolder object) {
    // super.unbind runs first, so the unbound listener sees the holder after the inherited unbind
    // work is done.
    super.unbind(object);
    if (onModelUnboundListener_epoxyGeneratedModel != null) {
      onModelUnboundListener_epoxyGeneratedModel.onModelUnbound(this, object);
    }
  }

  @Override
  public void onVisibilityStateChanged(int visibilityState,
      it.quanolio.shopping.ui.rows.types.posts.MidSectionViewHolder object) {
    // The listener is told first, then the inherited handler, with visibilityState passed through
    // unchanged.
    if (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null) {
      onModelVisibilityStateChangedListener_epoxyGeneratedModel.onVisibilityStateChanged(this, object, visibilityState);
    }
    super.onVisibilityStateChanged(visibilityState, object);
  }

  @Override
  public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth,
      int visibleHeight, int visibleWidth,
      it.quanolio.shopping.ui.rows.types.posts.MidSectionViewHolder object) {
    if (onModelVisibilityChangedListener_epoxyGeneratedModel != null) {
      onModelVisibilityChangedListener_epoxyGeneratedModel.onVisibilityChanged(this, object, percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth);
    }
    super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, object);
  }

  @java.lang.Override
  @LayoutRes
  protected int getDefaultLayout() {
    // Used unless layout() sets another resource.
    return R.layout.mid_section_view_holder;
  }

  @java.lang.Override
  public int hashCode() {
    // Mirrors equals: each listener adds 1 if set and 0 if not, and the flag adds 1 or 0. For
    // example, with super hash h, no listeners and the flag true, the result is h*31^5 + 1.
    int result = super.hashCode();
    result = 31 * result + (onModelBoundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelUnboundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelVisibilityChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (getUserFollowsShops() ? 1 : 0);
    return result;
  }

  @java.lang.Override
  public String toString() {
    // Shows only the flag; listeners are left out, and the inherited text follows the closing
    // brace.
    return "MidSectionItem_{" +
        "userFollowsShops=" + getUserFollowsShops() +
        "}" + super.toString();
  }

  @java.lang.Override
  public void addTo(com.airbnb.epoxy.EpoxyController controller) {
    // Adds the model to the controller. addWithDebugValidation then records this model's state
    // there, which handlePreBind and handlePostBind later compare against.
    super.addTo(controller);
    addWithDebugValidation(controller);
  }
}
