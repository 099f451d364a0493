/*
 * A list-row model for one shop in a follow list. It extends FollowShopListItem with chainable
 * setters that write through the superclass setters, matching no-prefix getters, and four optional
 * lifecycle listeners. A controller adds it through addTo. handlePreBind and handlePostBind then
 * check that its state has not changed since it was added, and unbind and the visibility callbacks
 * forward to whichever listeners are set. equals and hashCode combine the superclass result,
 * whether each listener is set, and the six row properties.
 */
package it.quanolio.shopping.ui.home.follow_more_shops;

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
import it.quanolio.shopping.sdk.models.Media;

import kotlin.Unit;

public class FollowShopListItem_ extends FollowShopListItem implements GeneratedModel<FollowShopViewHolder>, FollowShopListItemBuilder {
  /**
   * Called from handlePostBind after binding, with the row position; null means no callback. Like
   * the other three listeners, only whether it is set counts toward equals and hashCode.
   */
  private OnModelBoundListener<FollowShopListItem_, FollowShopViewHolder> onModelBoundListener_epoxyGeneratedModel;

  /**
   * Called from unbind once the superclass unbind has finished.
   */
  private OnModelUnboundListener<FollowShopListItem_, FollowShopViewHolder> onModelUnboundListener_epoxyGeneratedModel;

  /**
   * Called from onVisibilityStateChanged before the superclass handler runs.
   */
  private OnModelVisibilityStateChangedListener<FollowShopListItem_, FollowShopViewHolder> onModelVisibilityStateChangedListener_epoxyGeneratedModel;

  /**
   * Called from onVisibilityChanged with both percentages and pixel sizes, before the superclass
   * handler.
   */
  private OnModelVisibilityChangedListener<FollowShopListItem_, FollowShopViewHolder> onModelVisibilityChangedListener_epoxyGeneratedModel;

  @Override
  public void addTo(EpoxyController controller) {
    super.addTo(controller);
    // addWithDebugValidation runs after the model is added, so the
    // validateStateHasNotChangedSinceAdded checks in the bind hooks have a reference point for
    // detecting later edits.
    addWithDebugValidation(controller);
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (!(o instanceof FollowShopListItem_)) return false;
    if (!super.equals(o)) return false;
    FollowShopListItem_ that = (FollowShopListItem_) o;
    // Listeners compare by presence only, so two models holding different listener instances, with
    // the rest equal, still count as equal.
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
    // Object properties use null-safe equals, so two null logos match; the two booleans compare
    // directly.
    if (getShopLogo() != null ? !getShopLogo().equals(that.getShopLogo()) : that.getShopLogo() != null) {
      return false;
    }
    if (getAllowMissingLogo() != that.getAllowMissingLogo()) {
      return false;
    }
    if (getShopSubscribed() != that.getShopSubscribed()) {
      return false;
    }
    if (getShopName() != null ? !getShopName().equals(that.getShopName()) : that.getShopName() != null) {
      return false;
    }
    if (getOnClick() != null ? !getOnClick().equals(that.getOnClick()) : that.getOnClick() != null) {
      return false;
    }
    if (getOnFollowClicked() != null ? !getOnFollowClicked().equals(that.getOnFollowClicked()) : that.getOnFollowClicked() != null) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = super.hashCode();
    // Each listener adds 1 if set and 0 if not. If super.hashCode() is 0 and only the bound
    // listener is set, the four listener steps give 1, 31, 961 and then 29791.
    result = 31 * result + (onModelBoundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelUnboundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelVisibilityChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (getShopLogo() != null ? getShopLogo().hashCode() : 0);
    result = 31 * result + (getAllowMissingLogo() ? 1 : 0);
    result = 31 * result + (getShopSubscribed() ? 1 : 0);
    result = 31 * result + (getShopName() != null ? getShopName().hashCode() : 0);
    result = 31 * result + (getOnClick() != null ? getOnClick().hashCode() : 0);
    result = 31 * result + (getOnFollowClicked() != null ? getOnFollowClicked().hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    // Only the four data properties are printed. Callbacks and listeners are left out, and the
    // superclass string is appended after the closing brace.
    return "FollowShopListItem_{"
        + "shopLogo=" + getShopLogo()
        + ", allowMissingLogo=" + getAllowMissingLogo()
        + ", shopSubscribed=" + getShopSubscribed()
        + ", shopName=" + getShopName()
        + "}"
        + super.toString();
  }

  @Override
  public FollowShopListItem_ allowMissingLogo(boolean allowMissingLogo) {
    // onMutation runs before the value is written, so a change to a model that a controller
    // already holds is reported before any state changes.
    onMutation();
    super.setAllowMissingLogo(allowMissingLogo);
    return this;
  }

  @Override
  public FollowShopListItem_ onFollowClicked(Function0<Unit> onFollowClicked) {
    onMutation();
    super.setOnFollowClicked(onFollowClicked);
    return this;
  }

  @Override
  public FollowShopListItem_ onClick(Function0<Unit> onClick) {
    onMutation();
    super.setOnClick(onClick);
    return this;
  }

  @Override
  protected FollowShopViewHolder createNewHolder(ViewParent parent) {
    // The parent is not passed on; the holder is built empty for the layout below.
    return new FollowShopViewHolder();
  }

  @Override
  @LayoutRes
  protected int getDefaultLayout() {
    // Used as the row layout unless layout() sets another resource.
    return R.layout.shops_list_item;
  }

  @Override
  public void handlePostBind(final FollowShopViewHolder object, int position) {
    // The listener runs before the check, so a model change it makes during binding is reported
    // with the bind-call message.
    if (onModelBoundListener_epoxyGeneratedModel != null) {
      onModelBoundListener_epoxyGeneratedModel.onModelBound(this, object, position);
    }
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  @Override
  public void handlePreBind(final EpoxyViewHolder holder, final FollowShopViewHolder object,
      final int position) {
    // Catches edits made after addTo but before binding, such as a setter called on a model the
    // controller already holds.
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public FollowShopListItem_ hide() {
    super.hide();
    return this;
  }

  @Override
  public FollowShopListItem_ onBind(
      OnModelBoundListener<FollowShopListItem_, FollowShopViewHolder> listener) {
    onMutation();
    this.onModelBoundListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public FollowShopListItem_ onUnbind(
      OnModelUnboundListener<FollowShopListItem_, FollowShopViewHolder> listener) {
    onMutation();
    this.onModelUnboundListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public FollowShopListItem_ onVisibilityChanged(
      OnModelVisibilityChangedListener<FollowShopListItem_, FollowShopViewHolder> listener) {
    onMutation();
    this.onModelVisibilityChangedListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public FollowShopListItem_ onVisibilityStateChanged(
      OnModelVisibilityStateChangedListener<FollowShopListItem_, FollowShopViewHolder> listener) {
    onMutation();
    this.onModelVisibilityStateChangedListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public FollowShopListItem_ reset() {
    // Clearing all four listeners means a reused model starts with no callbacks.
    onModelBoundListener_epoxyGeneratedModel = null;
    onModelUnboundListener_epoxyGeneratedModel = null;
    onModelVisibilityStateChangedListener_epoxyGeneratedModel = null;
    onModelVisibilityChangedListener_epoxyGeneratedModel = null;
    // Defaults are a null logo, both flags false, an empty name and callbacks that do nothing but
    // return Unit.INSTANCE. These setters bypass onMutation and are followed by the superclass
    // reset.
    super.setShopLogo(null);
    super.setAllowMissingLogo(false);
    super.setShopSubscribed(false);
    super.setShopName("");
    super.setOnClick(() -> Unit.INSTANCE);
    super.setOnFollowClicked(() -> Unit.INSTANCE);
    super.reset();
    return this;
  }

  @Override
  public FollowShopListItem_ shopLogo(Media shopLogo) {
    onMutation();
    super.setShopLogo(shopLogo);
    return this;
  }

  /**
   * Reads through the superclass getter, without the get prefix, so the accessor pairs with the
   * shopLogo(Media) setter above.
   */
  public Media shopLogo() {
    return super.getShopLogo();
  }

  @Override
  public FollowShopListItem_ shopName(String shopName) {
    onMutation();
    super.setShopName(shopName);
    return this;
  }

  public String shopName() {
    return super.getShopName();
  }

  @Override
  public FollowShopListItem_ shopSubscribed(boolean shopSubscribed) {
    onMutation();
    super.setShopSubscribed(shopSubscribed);
    return this;
  }

  public boolean shopSubscribed() {
    return super.getShopSubscribed();
  }

  /**
   * This and the show, span and id overrides below only forward to the superclass. Returning
   * FollowShopListItem_ keeps chained calls on this type.
   */
  @Override
  public FollowShopListItem_ layout(@LayoutRes int layoutRes) {
    super.layout(layoutRes);
    return this;
  }

  @Override
  public FollowShopListItem_ show() {
    super.show();
    return this;
  }

  @Override
  public FollowShopListItem_ show(boolean show) {
    super.show(show);
    return this;
  }

  @Override
  public FollowShopListItem_ spanSizeOverride(@Nullable EpoxyModel.SpanSizeOverrideCallback spanSizeCallback) {
    super.spanSizeOverride(spanSizeCallback);
    return this;
  }

  @Override
  public FollowShopListItem_ id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public FollowShopListItem_ id(long id1, long id2) {
    super.id(id1, id2);
    return this;
  }

  @Override
  public FollowShopListItem_ id(@Nullable CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  public FollowShopListItem_ id(@Nullable CharSequence key, long secondaryKey) {
    super.id(key, secondaryKey);
    return this;
  }

  /**
   * The key is combined with any number of further keys; both may be null.
   */
  @Override
  public FollowShopListItem_ id(@Nullable CharSequence key, @Nullable CharSequence... otherKeys) {
    super.id(key, otherKeys);
    return this;
  }

  /**
   * Varargs ids may be null, as the annotation allows.
   */
  @Override
  public FollowShopListItem_ id(@Nullable Number... ids) {
    super.id(ids);
    return this;
  }

  @Override
  public void unbind(FollowShopViewHolder object) {
    // The superclass unbind runs first, so the listener receives a holder that has already been
    // unbound.
    super.unbind(object);
    if (onModelUnboundListener_epoxyGeneratedModel != null) {
      onModelUnboundListener_epoxyGeneratedModel.onModelUnbound(this, object);
    }
  }

  /**
   * The callback run when the follow control is pressed, as stored in the superclass; a no-op
   * after reset.
   */
  public Function0<Unit> onFollowClicked() {
    return super.getOnFollowClicked();
  }

  public Function0<Unit> onClick() {
    return super.getOnClick();
  }

  /**
   * Whether the row may be shown without a shop logo; false after reset.
   */
  public boolean allowMissingLogo() {
    return super.getAllowMissingLogo();
  }

  @Override
  public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth,
      int visibleHeight, int visibleWidth, FollowShopViewHolder object) {
    // The listener is told before the superclass handler, with the same four measurements in a
    // different argument order.
    if (onModelVisibilityChangedListener_epoxyGeneratedModel != null) {
      onModelVisibilityChangedListener_epoxyGeneratedModel.onVisibilityChanged(this, object, percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth);
    }
    super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, object);
  }

  @Override
  public void onVisibilityStateChanged(int visibilityState, FollowShopViewHolder object) {
    // As with the other visibility callback, the listener gets the state before the superclass
    // handler does.
    if (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null) {
      onModelVisibilityStateChangedListener_epoxyGeneratedModel.onVisibilityStateChanged(this, object, visibilityState);
    }
    super.onVisibilityStateChanged(visibilityState, object);
  }
}
