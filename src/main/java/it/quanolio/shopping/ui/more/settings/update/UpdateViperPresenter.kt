/*
 * Base presenter for update screens. On attach it disables save and subscribes to the view's save,
 * back and discard streams. Back with unsaved changes shows the discard dialog, otherwise it goes
 * back; confirming the discard also goes back. Save runs logChanges and then attemptUpdate only
 * when a view is attached, changes exist and all inputs validate. Subclasses call updateSaveButton
 * after edits to keep the button in step with hasUnsavedChanges.
 */
package it.quanolio.shopping.ui.more.settings.update

import androidx.annotation.CallSuper
import com.mateuszkoslacz.moviper.base.presenter.BaseRxPresenter
import com.mateuszkoslacz.moviper.iface.interactor.ViperRxInteractor
import it.quanolio.shopping.util.subscribeSafe

abstract class UpdateViperPresenter<
    ViewType : UpdateView,
    InteractorType : ViperRxInteractor,
    RoutingType : BackHandlingRouting<*>
    > : BaseRxPresenter<ViewType, InteractorType, RoutingType>() {

    protected fun handleFocusChange(
        hasFocus: Boolean,
        validateField: () -> Unit,
        hideError: () -> Unit
    ) {
        // Gaining focus clears the field's error and losing focus validates it, so errors show
        // only after the user leaves a field.
        if (hasFocus) {
            hideError()
        } else {
            validateField()
        }
    }

    protected fun updateSaveButton() {
        if (hasUnsavedChanges()) {
            view?.enableSaveButton()
        } else {
            view?.disableSaveButton()
        }
    }

    protected abstract fun hasUnsavedChanges(): Boolean

    protected abstract fun validateAllInputs(): Boolean

    protected abstract fun logChanges()

    protected abstract fun attemptUpdate()

    abstract override fun createInteractor(): InteractorType

    abstract override fun createRouting(): RoutingType

    @CallSuper
    override fun attachView(view: ViewType) {
        super.attachView(view)

        // Save starts disabled until a subclass calls updateSaveButton.
        view.disableSaveButton()

        addSubscription(view.saveClicked.subscribeSafe { handleSaveClick() })
        addSubscription(view.backPressed.subscribeSafe { handleBackPressed() })
        addSubscription(
            view.discardChangesClicked.subscribeSafe {
                routing.goBack()
            }
        )
    }

    private fun handleBackPressed() {
        (view as? UpdateView)?.apply {
            if (hasUnsavedChanges()) {
                showDiscardChangesDialog()
            } else {
                routing.goBack()
            }
        }
    }

    private fun handleSaveClick() {
        if (view == null || !hasUnsavedChanges() || !validateAllInputs()) {
            return
        }

        (view as? SaveToolbarView)?.hideKeyboard()

        logChanges()
        attemptUpdate()
    }
}
