/*
 * Wraps the film row model for an Epoxy controller with fluent setters, optional bind, unbind and
 * visibility listeners, and value-based equals and hashCode that Epoxy uses to diff models between
 * builds. Every property and listener setter calls onMutation before changing state. The bind
 * hooks then check that nothing changed after the model was added, so a model must be fully
 * configured before addTo. Bound and unbound listeners run after the base behaviour, visibility
 * listeners before it, and reset returns every field to its default.
 */
package it.quanolio.shopping.ui.rows.types.films;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel.SpanSizeOverrideCallback;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;

import kotlin.jvm.functions.Function0;

import android.view.ViewParent;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;

import it.quanolio.shopping.R;
import it.quanolio.shopping.api.model.rows.Loadable;
import it.quanolio.shopping.api.model.rows.RowItem;
import it.quanolio.shopping.ui.rows.types.RowSingleViewHolder;

import kotlin.Unit;

public class FilmRowSingleItem_ extends FilmRowSingleItem implements GeneratedModel<RowSingleViewHolder>, FilmRowSingleItemBuilder {
  /**
   * Each listener stays null until its fluent setter is called; equals and hashCode look only at
   * whether it is set, never at which instance it is.
   */
  private OnModelBoundListener<FilmRowSingleItem_, RowSingleViewHolder> onModelBoundListener_epoxyGeneratedModel;
  private OnModelUnboundListener<FilmRowSingleItem_, RowSingleViewHolder> onModelUnboundListener_epoxyGeneratedModel;
  private OnModelVisibilityStateChangedListener<FilmRowSingleItem_, RowSingleViewHolder> onModelVisibilityStateChangedListener_epoxyGeneratedModel;
  private OnModelVisibilityChangedListener<FilmRowSingleItem_, RowSingleViewHolder> onModelVisibilityChangedListener_epoxyGeneratedModel;

  @Override
  public void addTo(EpoxyController controller) {
    super.addTo(controller);
    // Runs after super.addTo so the state checked later during bind is the state the model had
    // when it was added.
    addWithDebugValidation(controller);
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (!(o instanceof FilmRowSingleItem_)) {
      return false;
    }
    if (!super.equals(o)) {
      return false;
    }
    FilmRowSingleItem_ that = (FilmRowSingleItem_) o;
    // Only nullness is compared, so a new listener instance passed on each build does not make two
    // otherwise identical models unequal or force a rebind.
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
    // The item and click action are compared with equals, and a null value matches only null.
    if (getItem() != null ? !getItem().equals(that.getItem()) : that.getItem() != null) {
      return false;
    }
    if (getClickAction() != null ? !getClickAction().equals(that.getClickAction()) : that.getClickAction() != null) {
      return false;
    }
    // Float.compare is used instead of ==, so NaN equals NaN while 0.0f and -0.0f count as
    // different ratios.
    if (Float.compare(that.getImageRatio(), getImageRatio()) != 0) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = super.hashCode();
    // Adds 1 or 0 per listener, which matches the nullness-only check in equals.
    result = 31 * result + (onModelBoundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelUnboundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelVisibilityChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (getItem() != null ? getItem().hashCode() : 0);
    result = 31 * result + (getClickAction() != null ? getClickAction().hashCode() : 0);
    // -0.0f == +0.0f is true in Java, so both zeros add 0; a ratio of 1.5f adds
    // floatToIntBits(1.5f), which is 0x3FC00000 (1069547520).
    result = 31 * result + (getImageRatio() != +0.0f ? Float.floatToIntBits(getImageRatio()) : 0);
    return result;
  }

  @Override
  public String toString() {
    // The click action and listeners are left out, so two strings can match while the models are
    // unequal.
    return "FilmRowSingleItem_{"
        + "item=" + getItem()
        + ", imageRatio=" + getImageRatio()
        + "}"
        + super.toString();
  }

  @Override
  public void handlePreBind(final EpoxyViewHolder holder_epoxyHelper,
      final RowSingleViewHolder object, final int position) {
    // Fails if the model's state differs from its state when it was added to the controller.
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public void handlePostBind(final RowSingleViewHolder object, int position) {
    if (onModelBoundListener_epoxyGeneratedModel != null) {
      // Runs after the base bind. The validation that follows catches any change the listener
      // makes to the model.
      onModelBoundListener_epoxyGeneratedModel.onModelBound(this, object, position);
    }
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  @Override
  public void unbind(RowSingleViewHolder object) {
    // The base unbind runs first, so the listener sees the holder after it has been unbound.
    super.unbind(object);
    if (onModelUnboundListener_epoxyGeneratedModel != null) {
      onModelUnboundListener_epoxyGeneratedModel.onModelUnbound(this, object);
    }
  }

  @Override
  @LayoutRes
  protected int getDefaultLayout() {
    // This layout is used unless layout(int) sets another one.
    return R.layout.row_single_item;
  }

  @Override
  public FilmRowSingleItem_ clickAction(Function0<Unit> clickAction) {
    // onMutation comes before the write, so a change to a model that has already been added is
    // flagged and never silently applied.
    onMutation();
    super.setClickAction(clickAction);
    return this;
  }

  /**
   * Each no-argument overload reads the current value back without calling onMutation.
   */
  public Function0<Unit> clickAction() {
    return super.getClickAction();
  }

  @Override
  public FilmRowSingleItem_ item(Loadable<RowItem.Film> item) {
    onMutation();
    super.setItem(item);
    return this;
  }

  public Loadable<RowItem.Film> item() {
    return super.getItem();
  }

  @Override
  public FilmRowSingleItem_ imageRatio(float imageRatio) {
    onMutation();
    super.setImageRatio(imageRatio);
    return this;
  }

  public float imageRatio() {
    return super.getImageRatio();
  }

  @Override
  public FilmRowSingleItem_ onBind(
      OnModelBoundListener<FilmRowSingleItem_, RowSingleViewHolder> listener) {
    onMutation();
    // A null listener clears any earlier one and turns the callback off.
    this.onModelBoundListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public FilmRowSingleItem_ onUnbind(
      OnModelUnboundListener<FilmRowSingleItem_, RowSingleViewHolder> listener) {
    onMutation();
    this.onModelUnboundListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public FilmRowSingleItem_ onVisibilityStateChanged(
      OnModelVisibilityStateChangedListener<FilmRowSingleItem_, RowSingleViewHolder> listener) {
    onMutation();
    this.onModelVisibilityStateChangedListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public FilmRowSingleItem_ onVisibilityChanged(
      OnModelVisibilityChangedListener<FilmRowSingleItem_, RowSingleViewHolder> listener) {
    onMutation();
    this.onModelVisibilityChangedListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void onVisibilityStateChanged(int visibilityState,
      RowSingleViewHolder object) {
    // The listener is told before the base handler runs.
    if (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null) {
      onModelVisibilityStateChangedListener_epoxyGeneratedModel.onVisibilityStateChanged(this, object, visibilityState);
    }
    super.onVisibilityStateChanged(visibilityState, object);
  }

  @Override
  public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth,
      int visibleHeight, int visibleWidth, RowSingleViewHolder object) {
    if (onModelVisibilityChangedListener_epoxyGeneratedModel != null) {
      // The listener receives the same percentages and pixel sizes, but with this model and the
      // holder placed first.
      onModelVisibilityChangedListener_epoxyGeneratedModel.onVisibilityChanged(this, object, percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth);
    }
    super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, object);
  }

  @Override
  public FilmRowSingleItem_ id(long id) {
    // Each id, layout, show, hide and span overload passes its arguments to the base class and
    // returns this, so calls can be chained.
    super.id(id);
    return this;
  }

  @Override
  public FilmRowSingleItem_ id(@Nullable Number... ids) {
    super.id(ids);
    return this;
  }

  @Override
  public FilmRowSingleItem_ id(long id1, long id2) {
    super.id(id1, id2);
    return this;
  }

  @Override
  public FilmRowSingleItem_ id(@Nullable CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  public FilmRowSingleItem_ id(@Nullable CharSequence key1, long id1) {
    super.id(key1, id1);
    return this;
  }

  @Override
  public FilmRowSingleItem_ id(@Nullable CharSequence key, @Nullable CharSequence... otherKeys) {
    super.id(key, otherKeys);
    return this;
  }

  @Override
  public FilmRowSingleItem_ layout(@LayoutRes int layout) {
    // Replaces the row_single_item default for this model only.
    super.layout(layout);
    return this;
  }

  @Override
  public FilmRowSingleItem_ show() {
    super.show();
    return this;
  }

  @Override
  public FilmRowSingleItem_ show(boolean show) {
    super.show(show);
    return this;
  }

  @Override
  public FilmRowSingleItem_ hide() {
    super.hide();
    return this;
  }

  @Override
  public FilmRowSingleItem_ spanSizeOverride(
      @Nullable SpanSizeOverrideCallback spanSizeOverrideCallback) {
    super.spanSizeOverride(spanSizeOverrideCallback);
    return this;
  }

  @Override
  public FilmRowSingleItem_ reset() {
    // All listeners are cleared, so a reset model keeps no callbacks from its earlier setup.
    this.onModelBoundListener_epoxyGeneratedModel = null;
    this.onModelUnboundListener_epoxyGeneratedModel = null;
    this.onModelVisibilityStateChangedListener_epoxyGeneratedModel = null;
    this.onModelVisibilityChangedListener_epoxyGeneratedModel = null;
    // The item falls back to a loading placeholder, the click action to a lambda that does nothing
    // and returns Unit, and the ratio to 0f. The base reset then clears the remaining Epoxy state.
    super.setItem(new Loadable.LoadingObject<>());
    super.setClickAction(() -> Unit.INSTANCE);
    super.setImageRatio(0f);
    super.reset();
    return this;
  }

  @Override
  protected RowSingleViewHolder createNewHolder(ViewParent parent) {
    // Each call returns a new, empty holder for the view being created.
    return new RowSingleViewHolder();
  }
}
