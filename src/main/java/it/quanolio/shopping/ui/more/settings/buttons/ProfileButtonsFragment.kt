/*
 * Shows the profile settings screen as a list of option rows plus a set of dialogs, and sends
 * every user action to the presenter as an event on the `uiEvents` subject. `onViewCreated` emits
 * `OnViewCreated`, and the contract methods then build the rows or open dialogs. The profile
 * deletion flow works in a fixed order. `showProfileDeleteDialog` creates the dialog and reports
 * each text change as `ConfirmationTextChanged`. Only then can `setProfileDeleteDialogButtonState`
 * enable or disable its delete button. Loading is shown through one lazily created progress
 * delegate.
 */
package it.quanolio.shopping.ui.more.settings.buttons

import android.annotation.SuppressLint
import android.app.ProgressDialog
import android.content.DialogInterface
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import it.quanolio.shopping.R
import it.quanolio.shopping.auth.AuthFacade
import it.quanolio.shopping.delegate.AlertDialogDelegate
import it.quanolio.shopping.delegate.ISupportProgressDialogDelegate
import it.quanolio.shopping.delegate.ProgressDialogDelegate
import it.quanolio.shopping.domain.common.model.AlertDialogState
import it.quanolio.shopping.domain.common.model.DefaultDialogType
import it.quanolio.shopping.domain.common.model.DialogButtonConfig
import it.quanolio.shopping.factory.AppStrategiesFactory
import it.quanolio.shopping.factory.strategies.tracking.IAggregateTracker
import it.quanolio.shopping.ui.more.OptionListItem
import it.quanolio.shopping.ui.more.OptionListItemsAdapter
import it.quanolio.shopping.ui.more.settings.ToastViperFragment
import io.reactivex.subjects.PublishSubject
import com.mateuszkoslacz.moviper.iface.presenter.ViperPresenter
import org.koin.java.KoinJavaComponent
class ProfileButtonsFragment : ToastViperFragment<ProfileButtonsContract.View>(),
    ProfileButtonsContract.View {

    /**
     * Every click, confirmation-text change and dialog confirmation is pushed here. A
     * `PublishSubject` delivers only to current subscribers, so events emitted before subscription
     * are not replayed.
     */
    override val uiEvents: PublishSubject<ProfileButtonsUiEvent> = PublishSubject.create()

    /**
     * Created on first use in `showError`; `context!!` throws if the fragment is detached at that
     * moment.
     */
    private val alertDialogDelegate by lazy { AlertDialogDelegate(context!!) }
    private val progressDialogDelegate: ISupportProgressDialogDelegate by lazy {
        ProgressDialogDelegate(requireContext())
    }

    /**
     * Assigned only in `showProfileDeleteDialog`; calling `setProfileDeleteDialogButtonState`
     * before that throws `UninitializedPropertyAccessException`.
     */
    private lateinit var profileDeleteDialog: AlertDialog

    override fun getLayoutId(): Int = R.layout.fragment_profile_settings_buttons

    /**
     * The row is shown only when `customChangeEmail` is configured, with the current email as its
     * subtitle.
     */
    private fun changeEmail(email: String): OptionListItem {
        val profileSettings = AppStrategiesFactory.instance.profileSettings
        val builder = OptionListItem.ItemBuilder(context!!)
            .showIfTrue { profileSettings.customChangeEmail != null }
            .setSubtitle(email)
            .setIcon(R.drawable.mail)
            .doOnClick { uiEvents.onNext(ProfileButtonsUiEvent.ChangeEmailClicked) }
        // A custom button text replaces the default one only when configured
        if (profileSettings.customChangeEmail != null) {
            // Safe to force here only because of the null check just above.
            builder.setText(profileSettings.customChangeEmail!!.buttonText)
        }
        return builder.build()
    }

    private fun changePasswordItem(): OptionListItem =
        OptionListItem.ItemBuilder(context!!)
            .showIfTrue {
                // The lambda is evaluated later, when `setupOptionButtons` filters the list, so
                // login state is read at that time, not at construction.
                AuthFacade.isLoggedIn() &&
                        !AppStrategiesFactory.instance.profileSettings.hideChangePassword
            }
            .setText(R.string.change_your_password)
            .setIcon(R.drawable.settings_password)
            .doOnClick { uiEvents.onNext(ProfileButtonsUiEvent.ChangePasswordClicked) }
            .build()

    /**
     * No `showIfTrue` condition is set on this row.
     */
    private fun dataArchiveItem(): OptionListItem =
        OptionListItem.ItemBuilder(context!!)
            .setText(R.string.request_archive)
            .setIcon(R.drawable.icon_archive)
            .doOnClick { uiEvents.onNext(ProfileButtonsUiEvent.RequestArchiveClicked) }
            .build()

    private fun deleteMyProfileItem(): OptionListItem =
        OptionListItem.ItemBuilder(context!!)
            .showIfTrue { AuthFacade.isLoggedIn() }
            .setText(R.string.delete_my_profile)
            .setIcon(R.drawable.settings_delete_profile)
            .doOnClick { uiEvents.onNext(ProfileButtonsUiEvent.DeleteProfileClicked) }
            .build()

    /**
     * The list order is the display order; the data-sharing row, when added, always comes after
     * these.
     */
    private fun getButtonsList(email: String): List<OptionListItem> =
        listOf(
            changeEmail(email),
            changePasswordItem(),
            deleteMyProfileItem(),
            dataArchiveItem(),
        )

    /**
     * Built outside `getButtonsList` and appended by `setupOptionButtons` only when the tracker
     * reports `sharesData`.
     */
    private fun optOutOfSharingData(): OptionListItem =
        OptionListItem.ItemBuilder(context!!)
            .showIfTrue { AuthFacade.isLoggedIn() }
            .setText(R.string.allow_third_party_title)
            .setIcon(R.drawable.ic_share_data)
            .doOnClick { uiEvents.onNext(ProfileButtonsUiEvent.DataSharingClicked) }
            .build()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Emitted after `super.onViewCreated`, so the layout already exists when the presenter
        // reacts.
        uiEvents.onNext(ProfileButtonsUiEvent.OnViewCreated)
    }

    override fun setupOptionButtons(email: String) {
        // Drops rows whose condition is false. For example, when logged out, the change-password
        // and delete rows are removed, and the change-email row stays only if `customChangeEmail`
        // is set.
        val buttonsList = getButtonsList(email).filter { it.showCondition() }.toMutableList()

        // Resolved from Koin on each call, not cached in a field.
        val aggregateTracker: IAggregateTracker = KoinJavaComponent.get(IAggregateTracker::class.java)

        if (aggregateTracker.sharesData) {
            buttonsList.add(optOutOfSharingData())
        }

        // Requires the view to exist; each call installs a new adapter and layout manager,
        // replacing the previous list.
        view!!
            .findViewById<RecyclerView>(R.id.profile_settings_buttons_rv)
            .apply {
                adapter = OptionListItemsAdapter(requireContext(), buttonsList)
                layoutManager = LinearLayoutManager(requireContext())
            }
    }

    override fun showError(message: String) {
        // Uses the generic dialog type with a single OK button and the given message as its body.
        alertDialogDelegate.handleDialogsState(
            AlertDialogState.Shown(
                DefaultDialogType,
                DialogButtonConfig.Shown(getString(R.string.ok)),
                title = getString(R.string.error_occurred),
                message = message,
            )
        )
    }

    /**
     * Confirming here emits `SignOutClicked`, not a delete event; the dialog has no negative
     * button.
     */
    override fun showProfileDeleteConfirmationDialog() {
        AlertDialog.Builder(context!!)
            .setTitle(getString(R.string.delete_profile_confirmation))
            .setPositiveButton(R.string.ok) { dialog, _ ->
                uiEvents.onNext(ProfileButtonsUiEvent.SignOutClicked)
                dialog.dismiss()
            }
            .show()
    }

    override fun setProfileDeleteDialogButtonState(enabled: Boolean) {
        // `getButton` returns a button only after the dialog has been shown, which
        // `showProfileDeleteDialog` does before assigning the field.
        profileDeleteDialog.getButton(DialogInterface.BUTTON_POSITIVE).isEnabled = enabled
    }

    override fun showProfileDeleteDialog(message: String) {
        // Inflated with a null root because the view is handed to the dialog, not attached to a
        // parent here.
        @SuppressLint("InflateParams")
        val profileEditTextView: View =
            requireActivity().layoutInflater.inflate(R.layout.profile_delete_edit_text, null)

        profileEditTextView.findViewById<EditText>(R.id.edit_text)?.apply {
            // The hint is the `delete_profile_hint` format string with the localized `delete` word
            // substituted in.
            hint =
                String.format(getString(R.string.delete_profile_hint), getString(R.string.delete))
            addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(
                    s: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int,
                ) {
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

                // Sends the full current text on every edit, so the receiver can compare it
                // against the expected word and toggle the button.
                override fun afterTextChanged(s: Editable?) {
                    uiEvents.onNext(ProfileButtonsUiEvent.ConfirmationTextChanged(s.toString()))
                }
            })
        }

        // Kept in a field so the positive button can be enabled or disabled while the dialog stays
        // open.
        profileDeleteDialog = AlertDialog.Builder(context!!)
            .setTitle(getString(R.string.delete_profile_dialog_title))
            .setMessage(message)
            .setView(profileEditTextView)
            .setPositiveButton(R.string.delete) { dialog, _ ->
                uiEvents.onNext(ProfileButtonsUiEvent.DeleteProfileConfirmed)
                // Dismissed right after emitting, so the confirmation is sent only once per
                // dialog.
                dialog.dismiss()
            }
            .show()
    }

    /**
     * Its retry button emits the same `RequestAutoArchiveConfirmed` event as the automatic-request
     * dialog, so both paths lead to the same handling.
     */
    override fun showReqArchiveErrorDialog() {
        AlertDialog.Builder(context!!)
            .setTitle(getString(R.string.request_archive_dialog_title))
            .setMessage(getString(R.string.request_archive_dialog_message))
            .setPositiveButton(R.string.try_again) { dialog, _ ->
                uiEvents.onNext(ProfileButtonsUiEvent.RequestAutoArchiveConfirmed)
                dialog.dismiss()
            }
            .setNegativeButton(R.string.cancel) { dialog, _ ->
                dialog.dismiss()
            }
            .show()
    }

    /**
     * "No" only dismisses the dialog; nothing is emitted on cancel.
     */
    override fun showRequestArchiveAutomaticallyDialog() {
        AlertDialog.Builder(context!!)
            .setTitle(getString(R.string.request_archive_dialog_title))
            .setMessage(getString(R.string.would_you_like_to_continue))
            .setPositiveButton(R.string.yes) { dialog, _ ->
                uiEvents.onNext(ProfileButtonsUiEvent.RequestAutoArchiveConfirmed)
                dialog.dismiss()
            }
            .setNegativeButton(R.string.no) { dialog, _ ->
                dialog.dismiss()
            }
            .show()
    }

    /**
     * Informational only; the OK button emits no event.
     */
    override fun showRequestArchiveReqCompletedDialog() {
        AlertDialog.Builder(context!!)
            .setTitle(getString(R.string.request_data_archive_confirmation_title))
            .setMessage(getString(R.string.request_data_archive_confirmation_message))
            .setPositiveButton(R.string.ok) { dialog, _ ->
                dialog.dismiss()
            }
            .show()
    }

    /**
     * Offers a single button that emits `RequestEmailArchiveConfirmed`; there is no cancel button.
     */
    override fun showRequestArchiveViaEmailDialog() {
        AlertDialog.Builder(context!!)
            .setTitle(getString(R.string.request_archive_dialog_title))
            .setMessage(getString(R.string.request_archive_dialog_message))
            .setPositiveButton(R.string.send_mail) { dialog, _ ->
                uiEvents.onNext(ProfileButtonsUiEvent.RequestEmailArchiveConfirmed)
                dialog.dismiss()
            }
            .show()
    }

    /**
     * Builds a new `ProgressDialog` that is separate from `progressDialogDelegate`, so
     * `hideLoading` does not dismiss it.
     */
    override fun showSigningOutDialog() {
        ProgressDialog(context).apply {
            setMessage(getString(R.string.loading))
            show()
        }
    }

    override fun showLoading() {
        // `showLoading` and `hideLoading` share this one lazily created delegate instance.
        progressDialogDelegate.show()
    }

    override fun hideLoading() {
        progressDialogDelegate.dismiss()
    }

    /**
     * Supplies the presenter that is paired with this view.
     */
    override fun createPresenter(): ViperPresenter<ProfileButtonsContract.View> = ProfileButtonsPresenter()
}
