/*
 * Base fragment for settings update screens that turns toolbar and system input into subjects the
 * presenter subscribes to. The save menu item feeds saveClicked, both the toolbar back button and
 * the system back press feed backPressed, and the dialog's confirm button feeds
 * discardChangesClicked. The save item's enabled state is kept in saveItemEnabled; the enable and
 * disable calls set it and invalidate the options menu so that onPrepareOptionsMenu applies it
 * again. Subclasses supply toolbarTitle, which is read when the view is created.
 */
package it.quanolio.shopping.ui.more.settings.update

import android.content.Context
import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.activity.OnBackPressedCallback
import androidx.annotation.CallSuper
import androidx.appcompat.app.AlertDialog
import com.hannesdorfmann.mosby.mvp.MvpView
import it.quanolio.shopping.R
import it.quanolio.shopping.ui.base.topbar.BackButtonType
import it.quanolio.shopping.ui.base.topbar.CenteredTopBarOwner
import it.quanolio.shopping.ui.base.topbar.StatusbarConfig
import it.quanolio.shopping.ui.base.topbar.ToolbarConfig
import it.quanolio.shopping.ui.more.settings.ToastViperFragment
import io.reactivex.subjects.PublishSubject
abstract class UpdateViperFragment<ViewType : MvpView> :
    ToastViperFragment<ViewType>(),
    UpdateView {

    override val saveClicked: PublishSubject<Unit> = PublishSubject.create()
    override val discardChangesClicked: PublishSubject<Unit> = PublishSubject.create()
    override val backPressed: PublishSubject<Unit> = PublishSubject.create()

    /**
     * Starts false, so the save item stays disabled until enableSaveButton runs; it is read each
     * time the menu is prepared.
     */
    private var saveItemEnabled = false

    abstract val toolbarTitle: String

    private fun setupToolbar() {
        (activity as? CenteredTopBarOwner)?.configTopbar(
            StatusbarConfig.NoOverrides,
            ToolbarConfig.Builder()
                .setTitle(toolbarTitle)
                .setBackButtonType(
                    BackButtonType.DefaultBackButton {
                        backPressed.onNext(Unit)
                    }
                )
                .build()
        )
    }

    override fun disableSaveButton() {
        saveItemEnabled = false
        // Invalidating makes the activity prepare the menu again, which calls onPrepareOptionsMenu
        // and applies the new flag.
        requireActivity().invalidateOptionsMenu()
    }

    override fun enableSaveButton() {
        saveItemEnabled = true
        requireActivity().invalidateOptionsMenu()
    }

    override fun hideKeyboard() {
        (context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).apply {
            hideSoftInputFromWindow(view?.windowToken, 0)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without this call the fragment's menu callbacks are not invoked, so no save item would
        // appear.
        setHasOptionsMenu(true)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.menu_save, menu)

        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean = when (item.itemId) {
        R.id.menu_save -> {
            // Returning true marks the click as consumed; other items fall through to the
            // superclass.
            saveClicked.onNext(Unit)

            true
        }
        else -> super.onOptionsItemSelected(item)
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        // Relies on menu_save having been inflated in onCreateOptionsMenu.
        menu.findItem(R.id.menu_save).isEnabled = saveItemEnabled
    }

    @CallSuper
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupToolbar()

        // Registered against viewLifecycleOwner, so the callback is removed when the view is
        // destroyed. While it is enabled it intercepts system back, so leaving the screen goes
        // through the presenter's routing.
        activity?.onBackPressedDispatcher?.addCallback(
            viewLifecycleOwner,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() = backPressed.onNext(Unit)
            }
        )
    }

    override fun showDiscardChangesDialog() {
        // The continue-editing handler is empty, so that button only dismisses the dialog and
        // emits nothing.
        AlertDialog.Builder(context)
            .setTitle(R.string.dirty_profile_settings)
            .setPositiveButton(R.string.dirty_profile_settings_close_without_saving) { _, _ ->
                discardChangesClicked.onNext(Unit)
            }
            .setNegativeButton(R.string.dirty_profile_settings_continue_editing) { _, _ ->
            }
            .show()
    }
}
