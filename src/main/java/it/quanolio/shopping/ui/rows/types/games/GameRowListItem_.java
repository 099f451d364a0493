/*
 * Models one game entry in a row list for Epoxy, keeping the item, the loading-state flag, the
 * image ratio and the click action in the parent class. Each fluent setter calls onMutation before
 * storing its value, so Epoxy can flag changes made after the model was added to a controller. The
 * four optional listeners are stored here and called from the bind, unbind and visibility hooks.
 * equals and hashCode compare attribute values but only whether each listener is present, and
 * Epoxy uses them to tell whether a model changed between builds. reset puts every value back to
 * its default.
 */
package it.quanolio.shopping.ui.rows.types.games;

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
 * Setters return GameRowListItem_ instead of the builder interface, so chained calls keep access
 * to the getters and the show and hide methods.
 */
public class GameRowListItem_ extends GameRowListItem
		implements GameRowListItemBuilder, GeneratedModel<RowListItemViewHolder> {
	/**
	 * Each listener stays null until its registration method is called; the hooks skip a null
	 * listener, and equals looks only at whether it is null.
	 */
	private OnModelBoundListener<GameRowListItem_, RowListItemViewHolder> onModelBoundListener_epoxyGeneratedModel;
	private OnModelUnboundListener<GameRowListItem_, RowListItemViewHolder> onModelUnboundListener_epoxyGeneratedModel;
	private OnModelVisibilityStateChangedListener<GameRowListItem_, RowListItemViewHolder> onModelVisibilityStateChangedListener_epoxyGeneratedModel;
	private OnModelVisibilityChangedListener<GameRowListItem_, RowListItemViewHolder> onModelVisibilityChangedListener_epoxyGeneratedModel;

	@Override
	public void addTo(EpoxyController controller) {
		// The parent addTo runs first, then addWithDebugValidation records the model's state so
		// later checks can tell whether it changed after being added.
		super.addTo(controller);
		addWithDebugValidation(controller);
	}

	@Override
	protected RowListItemViewHolder createNewHolder(ViewParent parent) {
		// The holder gets no reference to the parent view.
		return new RowListItemViewHolder();
	}

	@Override
	@LayoutRes
	protected int getDefaultLayout() {
		return R.layout.item_rows_list;
	}

	// region handlers

	@Override
	public void handlePreBind(final EpoxyViewHolder epoxyHolder, RowListItemViewHolder dataBindingHolder, final int position) {
		// Runs before the view is filled, to catch edits made between adding the model and binding
		// it.
		validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);

	}

	@Override
	public void handlePostBind(final RowListItemViewHolder object, int position) {
		// The bound listener runs before the second check, so a listener that changes the model is
		// also reported by that check.
		if (onModelBoundListener_epoxyGeneratedModel != null) {
			onModelBoundListener_epoxyGeneratedModel.onModelBound(this, object, position);
		}
		validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
	}

	@Override
	public void onVisibilityStateChanged(int visibilityState, RowListItemViewHolder dataBindingHolder) {
		if (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null) {
			// The registered listener is called first, then the parent class handles the same
			// visibility state.
			onModelVisibilityStateChangedListener_epoxyGeneratedModel.onVisibilityStateChanged(this, dataBindingHolder, visibilityState);
		}
		super.onVisibilityStateChanged(visibilityState, dataBindingHolder);
	}

	@Override
	public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth, int visibleHeight, int visibleWidth, RowListItemViewHolder dataBindingHolder) {
		if (onModelVisibilityChangedListener_epoxyGeneratedModel != null) {
			onModelVisibilityChangedListener_epoxyGeneratedModel.onVisibilityChanged(this, dataBindingHolder, percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth);
		}
		super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, dataBindingHolder);
	}

	@Override
	public void unbind(RowListItemViewHolder dataBindingHolder) {
		// The parent unbind runs first, so the listener sees the holder after the parent has
		// released it.
		super.unbind(dataBindingHolder);
		if (onModelUnboundListener_epoxyGeneratedModel != null) {
			onModelUnboundListener_epoxyGeneratedModel.onModelUnbound(this, dataBindingHolder);
		}
	}

	// endregion

	@Override
	public GameRowListItem_ onBind(OnModelBoundListener<GameRowListItem_, RowListItemViewHolder> listener) {
		// onMutation runs before the field is set, so an illegal change is caught before the
		// model's state is altered.
		onMutation();
		onModelBoundListener_epoxyGeneratedModel = listener;
		return this;
	}

	@Override
	public GameRowListItem_ onUnbind(OnModelUnboundListener<GameRowListItem_, RowListItemViewHolder> listener) {
		onMutation();
		onModelUnboundListener_epoxyGeneratedModel = listener;
		return this;
	}

	@Override
	public GameRowListItem_ onVisibilityStateChanged(OnModelVisibilityStateChangedListener<GameRowListItem_, RowListItemViewHolder> listener) {
		onMutation();
		onModelVisibilityStateChangedListener_epoxyGeneratedModel = listener;
		return this;
	}

	@Override
	public GameRowListItem_ onVisibilityChanged(OnModelVisibilityChangedListener<GameRowListItem_, RowListItemViewHolder> listener) {
		onMutation();
		onModelVisibilityChangedListener_epoxyGeneratedModel = listener;
		return this;
	}

	// region setters/getters

	@Override
	public GameRowListItem_ item(final Loadable<RowItem.Game> item) {
		onMutation();
		// The value is stored through the parent setter, and this model is returned for chaining.
		super.setItem(item);
		return this;
	}

	/**
	 * Getters do not call onMutation, so reading a value never counts as a change.
	 */
	public Loadable<RowItem.Game> item() { return super.getItem(); }
	@Override
	public GameRowListItem_ enableLoadingStates(final boolean enableLoadingStates) {
		onMutation();
		super.setEnableLoadingStates(enableLoadingStates);
		return this;
	}

	public boolean enableLoadingStates() { return super.getEnableLoadingStates(); }
	@Override
	public GameRowListItem_ imageRatio(final float imageRatio) {
		onMutation();
		super.setImageRatio(imageRatio);
		return this;
	}

	public float imageRatio() { return super.getImageRatio(); }
	@Override
	public GameRowListItem_ clickAction(@Nullable final Function0<Unit> clickAction) {
		onMutation();
		super.setClickAction(clickAction);
		return this;
	}

	public Function0<Unit> clickAction() { return super.getClickAction(); }

	// endregion

	@Override
	public GameRowListItem_ id(long id) {
		// Id overloads only delegate and return this, so the chain keeps the GameRowListItem_
		// type.
		super.id(id);
		return this;
	}

	@Override
	public GameRowListItem_ id(@Nullable Number... ids) {
		super.id(ids);
		return this;
	}

	@Override
	public GameRowListItem_ id(long id1, long id2) {
		super.id(id1, id2);
		return this;
	}

	@Override
	public GameRowListItem_ id(@Nullable CharSequence key) {
		super.id(key);
		return this;
	}

	@Override
	public GameRowListItem_ id(@Nullable CharSequence key, @Nullable CharSequence... otherKeys) {
		super.id(key, otherKeys);
		return this;
	}

	@Override
	public GameRowListItem_ id(@Nullable CharSequence key, long id) {
		super.id(key, id);
		return this;
	}

	@Override
	public GameRowListItem_ show(boolean show) {
		super.show(show);
		return this;
	}

	@Override
	public GameRowListItem_ show() {
		super.show();
		return this;
	}

	@Override
	public GameRowListItem_ hide() {
		super.hide();
		return this;
	}

	@Override
	public GameRowListItem_ layout(@LayoutRes int layoutRes) {
		super.layout(layoutRes);
		return this;
	}

	@Override
	public GameRowListItem_ spanSizeOverride(@Nullable EpoxyModel.SpanSizeOverrideCallback spanSizeOverride) {
		super.spanSizeOverride(spanSizeOverride);
		return this;
	}

	@Override
	public GameRowListItem_ reset() {
		// Listeners are cleared first, then each attribute gets its default: a LoadingObject item,
		// loading states off, ratio 0 and a click action that does nothing and returns
		// Unit.INSTANCE. super.reset runs last.
		onModelBoundListener_epoxyGeneratedModel = null;
		onModelUnboundListener_epoxyGeneratedModel = null;
		onModelVisibilityStateChangedListener_epoxyGeneratedModel = null;
		onModelVisibilityChangedListener_epoxyGeneratedModel = null;
		super.setItem(new Loadable.LoadingObject<>());
		super.setEnableLoadingStates(false);
		super.setImageRatio(0f);
		super.setClickAction(() -> Unit.INSTANCE);
		super.reset();
		return this;
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}
		if (!(o instanceof GameRowListItem_)) {
			return false;
		}
		if (!super.equals(o)) {
			return false;
		}

		GameRowListItem_ that = (GameRowListItem_) o;

		// Listeners match whenever both are set or both are null, so swapping one lambda for
		// another is not seen as a change.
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
		// A null item equals only a null item; otherwise the item's own equals decides.
		if (getItem() != null ? !getItem().equals(that.getItem()) : that.getItem() != null) {
			return false;
		}
		if (getEnableLoadingStates() != that.getEnableLoadingStates()) {
			return false;
		}
		// Float.compare treats NaN as equal to NaN and 0.0f as different from -0.0f, unlike ==.
		if (Float.compare(that.getImageRatio(), getImageRatio()) != 0) {
			return false;
		}
		// Unless the action object overrides equals, only the same instance matches, so passing a
		// new lambda on each build makes the models unequal.
		if (getClickAction() != null ? !getClickAction().equals(that.getClickAction()) : that.getClickAction() != null) {
			return false;
		}
		return true;
	}

	@Override
	public int hashCode() {
		int result = super.hashCode();
		// Each listener adds 1 or 0 to the hash, which matches equals checking only whether it is
		// null.
		result = 31 * result + (onModelBoundListener_epoxyGeneratedModel != null ? 1 : 0);
		result = 31 * result + (onModelUnboundListener_epoxyGeneratedModel != null ? 1 : 0);
		result = 31 * result + (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null ? 1 : 0);
		result = 31 * result + (onModelVisibilityChangedListener_epoxyGeneratedModel != null ? 1 : 0);
		result = 31 * result + (getItem() != null ? getItem().hashCode() : 0);
		result = 31 * result + (getEnableLoadingStates() ? 1 : 0);
		// Both 0.0f and -0.0f pass the != test as equal to +0.0f and add 0. Any other value adds
		// its bit pattern, so 1.5f adds 0x3FC00000. Values that equals tells apart may still share
		// a hash.
		result = 31 * result + (getImageRatio() != +0.0f ? Float.floatToIntBits(getImageRatio()) : 0);
		result = 31 * result + (getClickAction() != null ? getClickAction().hashCode() : 0);
		return result;
	}

	@Override
	public String toString() {
		// The string includes item, enableLoadingStates and imageRatio, then appends the parent's
		// text; the listeners and the click action are left out.
		return "GameRowListItem_{" +
				"item=" + getItem() +
				", enableLoadingStates=" + getEnableLoadingStates() +
				", imageRatio=" + getImageRatio() +
				"}" + super.toString();
	}
}
