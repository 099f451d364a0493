/*
 * Epoxy list model for one film row, holding a loadable film item, a loading-states flag, an image
 * ratio and a click action in its superclass. Each fluent setter calls onMutation and then writes
 * through the superclass setter, returning this so calls chain. equals and hashCode compare these
 * fields, so Epoxy's diffing decides from them whether a row changed and must be rebound. Bind,
 * unbind and visibility callbacks are forwarded to up to four optional listeners. Once the model
 * has been added, its state is checked again before and after binding, and reset restores every
 * field to its default.
 */
package it.quanolio.shopping.ui.rows.types.films;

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

import kotlin.Unit;

import it.quanolio.shopping.R;
import it.quanolio.shopping.api.model.rows.Loadable;
import it.quanolio.shopping.api.model.rows.RowItem;

/**
 * @see it.quanolio.shopping.ui.rows.types.films.FilmsRowListItem
 */
public class FilmsRowListItem_ extends FilmsRowListItem implements GeneratedModel<FilmsRowViewHolder>, FilmsRowListItemBuilder {
  /**
   * Optional callbacks set through the fluent listener methods; each is null until set and is
   * cleared again by reset. They count in equality only by whether they are set.
   */
  private OnModelBoundListener<FilmsRowListItem_, FilmsRowViewHolder> onModelBoundListener_epoxyGeneratedModel;
  private OnModelUnboundListener<FilmsRowListItem_, FilmsRowViewHolder> onModelUnboundListener_epoxyGeneratedModel;
  private OnModelVisibilityStateChangedListener<FilmsRowListItem_, FilmsRowViewHolder> onModelVisibilityStateChangedListener_epoxyGeneratedModel;
  private OnModelVisibilityChangedListener<FilmsRowListItem_, FilmsRowViewHolder> onModelVisibilityChangedListener_epoxyGeneratedModel;

  @Override
  public void addTo(EpoxyController controller) {
    super.addTo(controller);
    // Records the model's state at the moment it is added, which the later
    // validateStateHasNotChangedSinceAdded calls compare against to find changes made after
    // adding.
    addWithDebugValidation(controller);
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) return true;
    if (!(o instanceof FilmsRowListItem_)) return false;
    // Base-model state is compared first, and the fields below only when it matches.
    if (!super.equals(o)) return false;
    FilmsRowListItem_ that = (FilmsRowListItem_) o;
    // Listeners count only by presence: two models with different non-null listeners are equal, so
    // replacing one listener with another does not by itself mark the row as changed, while adding
    // or removing one does.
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
    if (getEnableLoadingStates() != that.getEnableLoadingStates()) {
      return false;
    }
    // Float.compare is used instead of ==, so NaN equals NaN and 0.0f differs from -0.0f.
    if (Float.compare(that.getImageRatio(), getImageRatio()) != 0) {
      return false;
    }
    // The click action is compared with its own equals, so whether two separately created
    // functions match depends on that implementation.
    if (getClickAction() != null ? !getClickAction().equals(that.getClickAction()) : that.getClickAction() != null) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = super.hashCode();
    // Hash terms mirror equals, adding 1 or 0 per listener, so which listener is set never changes
    // the hash.
    result = 31 * result + (onModelBoundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelUnboundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelVisibilityChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (getItem() != null ? getItem().hashCode() : 0);
    result = 31 * result + (getEnableLoadingStates() ? 1 : 0);
    // Both 0.0f and -0.0f compare equal to +0.0f here and add 0; any other ratio, for example
    // 1.5f, adds its raw float bits.
    result = 31 * result + (getImageRatio() != +0.0f ? Float.floatToIntBits(getImageRatio()) : 0);
    result = 31 * result + (getClickAction() != null ? getClickAction().hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    // The click action and the listeners are left out of the text, and the base model's own
    // description follows the closing brace.
    return "FilmsRowListItem_{" +
        "item=" + getItem() +
        ", enableLoadingStates=" + getEnableLoadingStates() +
        ", imageRatio=" + getImageRatio() +
        "}" + super.toString();
  }

  @Override
  public void handlePreBind(EpoxyViewHolder holder,
      FilmsRowViewHolder object, final int position) {
    // Runs before the view is bound; if the state differs from what addTo recorded, the check
    // reports it with this message.
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public void handlePostBind(final FilmsRowViewHolder object, int position) {
    if (onModelBoundListener_epoxyGeneratedModel != null) {
      // The bound listener runs after binding, and the check that follows also catches changes
      // that the listener or the bind made to the model.
      onModelBoundListener_epoxyGeneratedModel.onModelBound(this, object, position);
    }
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  @Override
  public void unbind(FilmsRowViewHolder object) {
    // The base unbind runs before the unbound listener, the reverse of the visibility callbacks
    // below, where the listener runs first.
    super.unbind(object);
    if (onModelUnboundListener_epoxyGeneratedModel != null) {
      onModelUnboundListener_epoxyGeneratedModel.onModelUnbound(this, object);
    }
  }

  @Override
  public void onVisibilityStateChanged(int visibilityState, FilmsRowViewHolder object) {
    if (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null) {
      onModelVisibilityStateChangedListener_epoxyGeneratedModel.onVisibilityStateChanged(this, object, visibilityState);
    }
    super.onVisibilityStateChanged(visibilityState, object);
  }

  @Override
  public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth,
      int visibleHeight, int visibleWidth, FilmsRowViewHolder object) {
    if (onModelVisibilityChangedListener_epoxyGeneratedModel != null) {
      onModelVisibilityChangedListener_epoxyGeneratedModel.onVisibilityChanged(this, object, percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth);
    }
    super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, object);
  }

  @Override
  public FilmsRowListItem_ onBind(
      OnModelBoundListener<FilmsRowListItem_, FilmsRowViewHolder> listener) {
    // Every setter calls onMutation before changing anything so the base model can check that this
    // model may still be changed.
    onMutation();
    this.onModelBoundListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public FilmsRowListItem_ onUnbind(
      OnModelUnboundListener<FilmsRowListItem_, FilmsRowViewHolder> listener) {
    onMutation();
    this.onModelUnboundListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public FilmsRowListItem_ onVisibilityStateChanged(
      OnModelVisibilityStateChangedListener<FilmsRowListItem_, FilmsRowViewHolder> listener) {
    onMutation();
    this.onModelVisibilityStateChangedListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public FilmsRowListItem_ onVisibilityChanged(
      OnModelVisibilityChangedListener<FilmsRowListItem_, FilmsRowViewHolder> listener) {
    onMutation();
    this.onModelVisibilityChangedListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public FilmsRowListItem_ item(Loadable<RowItem.Film> item) {
    onMutation();
    super.setItem(item);
    return this;
  }

  /**
   * Reads the same field the item setter writes; the getters do not call onMutation.
   */
  public Loadable<RowItem.Film> item() {
    return super.getItem();
  }

  @Override
  public FilmsRowListItem_ enableLoadingStates(boolean enableLoadingStates) {
    onMutation();
    super.setEnableLoadingStates(enableLoadingStates);
    return this;
  }

  public boolean enableLoadingStates() {
    return super.getEnableLoadingStates();
  }

  @Override
  public FilmsRowListItem_ imageRatio(float imageRatio) {
    onMutation();
    super.setImageRatio(imageRatio);
    return this;
  }

  public float imageRatio() {
    return super.getImageRatio();
  }

  @Override
  public FilmsRowListItem_ clickAction(Function0<Unit> clickAction) {
    onMutation();
    super.setClickAction(clickAction);
    return this;
  }

  public Function0<Unit> clickAction() {
    return super.getClickAction();
  }

  @Override
  public FilmsRowListItem_ id(long id) {
    // The id, layout, show, hide and span overrides only delegate to the base model and return
    // this type so builder calls can be chained.
    super.id(id);
    return this;
  }

  @Override
  public FilmsRowListItem_ id(@Nullable Number... ids) {
    super.id(ids);
    return this;
  }

  @Override
  public FilmsRowListItem_ id(long id1, long id2) {
    super.id(id1, id2);
    return this;
  }

  @Override
  public FilmsRowListItem_ id(@Nullable CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  public FilmsRowListItem_ id(@Nullable CharSequence key1, @Nullable CharSequence... otherKeys) {
    super.id(key1, otherKeys);
    return this;
  }

  @Override
  public FilmsRowListItem_ id(@Nullable CharSequence key, long id) {
    super.id(key, id);
    return this;
  }

  @Override
  public FilmsRowListItem_ layout(@LayoutRes int layoutRes) {
    super.layout(layoutRes);
    return this;
  }

  @Override
  public FilmsRowListItem_ show() {
    super.show();
    return this;
  }

  @Override
  public FilmsRowListItem_ show(boolean show) {
    super.show(show);
    return this;
  }

  @Override
  public FilmsRowListItem_ hide() {
    super.hide();
    return this;
  }

  @Override
  public FilmsRowListItem_ spanSizeOverride(
      @Nullable EpoxyModel.SpanSizeOverrideCallback spanSizeCallback) {
    super.spanSizeOverride(spanSizeCallback);
    return this;
  }

  @Override
  public FilmsRowListItem_ reset() {
    // Clears every listener and restores defaults: a loading placeholder item, loading states off,
    // a 0.0f ratio and a click action that does nothing. super.reset then resets the base model's
    // own state.
    onModelBoundListener_epoxyGeneratedModel = null;
    onModelUnboundListener_epoxyGeneratedModel = null;
    onModelVisibilityStateChangedListener_epoxyGeneratedModel = null;
    onModelVisibilityChangedListener_epoxyGeneratedModel = null;
    super.setItem(new Loadable.LoadingObject<>());
    super.setEnableLoadingStates(false);
    super.setImageRatio(0.0f);
    super.setClickAction(() -> Unit.INSTANCE);
    super.reset();
    return this;
  }

  @Override
  protected FilmsRowViewHolder createNewHolder(ViewParent parent) {
    // The parent view is not needed to build this holder.
    return new FilmsRowViewHolder();
  }

  @Override
  @LayoutRes
  protected int getDefaultLayout() {
    // Layout used for this row unless layout(...) set another one.
    return R.layout.row_film_list_item;
  }
}
