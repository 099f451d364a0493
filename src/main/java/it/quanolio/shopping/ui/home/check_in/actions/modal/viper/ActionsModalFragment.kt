/*
 * Runs the check-in actions screen, a fragment that sits inside a parent DialogFragment and shows
 * a Compose list of actions above a child status panel. User taps, permission results and
 * location-service changes go to the presenter as events on uiEvents. The presenter is built from
 * the screen argument and calls back through the View methods to show loading, success or error,
 * request permissions, open the QR scanner, hide the actions or close the dialog. The status panel
 * is added in onAttach under a fixed tag, and every status method finds it again by that tag.
 */
package it.quanolio.shopping.ui.home.check_in.actions.modal.viper

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.runtime.internal.StabilityInferred
import androidx.compose.ui.platform.ComposeView
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment

import it.quanolio.shopping.R
import it.quanolio.shopping.ui.composables.screen.expandable_list.card.CardConfig
import it.quanolio.shopping.ui.composables.theme.QuanolioTheme
import it.quanolio.shopping.ui.home.check_in.actions.horizontal.HorizontalActionsNavigator
import it.quanolio.shopping.ui.home.check_in.actions.horizontal.HorizontalActionsViewModel
import it.quanolio.shopping.ui.home.check_in.actions.modal.ActionsModalEvents
import it.quanolio.shopping.ui.home.check_in.actions.modal.ViperLocationServicesFragment
import it.quanolio.shopping.ui.home.check_in.actions.modal.compose.ActionsModal
import it.quanolio.shopping.ui.home.check_in.actions.qr_progress.QRProgressModalDialog
import it.quanolio.shopping.ui.home.check_in.actions.qr_progress.compose.Progress
import it.quanolio.shopping.ui.qr.scanner.viper.QRActivity
import it.quanolio.shopping.util.Permission
import it.quanolio.shopping.util.PermissionsDelegate
import it.quanolio.shopping.util.capitalizeFor
import it.quanolio.shopping.util.events.AnalyticsEvent
import it.quanolio.shopping.util.pluralization.Plural
import it.quanolio.shopping.util.pluralization.PluralType
import it.quanolio.shopping.util.status.LottieAnimationData
import it.quanolio.shopping.util.status.ProcessStatusFragment
import it.quanolio.shopping.util.status.ProcessStatusModel
import it.quanolio.shopping.util.status.StatusButtonData
import it.quanolio.shopping.util.status.StatusPanelData
import it.quanolio.shopping.util.widgets.gone
import it.quanolio.shopping.util.widgets.startFragment
import it.quanolio.shopping.util.widgets.transition

import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

import io.reactivex.subjects.PublishSubject
import com.mateuszkoslacz.moviper.iface.presenter.ViperPresenter
@StabilityInferred(parameters = 0)
class ActionsModalFragment :
    ViperLocationServicesFragment<ActionsModalContract.View>(),
    ActionsModalContract.View {

    /**
     * Set in onAttach, so calling requestPermissions before the fragment is attached throws for an
     * uninitialized property.
     */
    private lateinit var permissionsDelegate: PermissionsDelegate

    /**
     * A PublishSubject sends only what is emitted after a subscriber attaches, so any event sent
     * before the presenter subscribes is lost.
     */
    override val uiEvents: PublishSubject<ActionsModalEvents> = PublishSubject.create()
    /**
     * Read lazily from the arguments set by newInstance. If the fragment is created any other way,
     * the cast of a missing value throws on first use.
     */
    internal val screen: AnalyticsEvent.ScreenEnum by lazy {
        arguments?.getSerializable(ACTIONS_MODAL_FRAGMENT_SCREEN_KEY) as AnalyticsEvent.ScreenEnum
    }

    /**
     * The Koin lambda runs on first access, so requireActivity is reached only then and needs an
     * attached fragment.
     */
    internal val actionsRowViewModel: HorizontalActionsViewModel by viewModel {
        parametersOf(HorizontalActionsNavigator(requireActivity()))
    }

    /**
     * Registered as a property initializer because result launchers must be registered before the
     * fragment is created.
     */
    private val scannerActivityLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            val updatedProgress =
                it.data?.getParcelableExtra<Progress>("updated_progress_key")
            val actionName = it.data?.getStringExtra("action_name_key")
            val actionCard = it.data?.getParcelableExtra<CardConfig>("action_card_key")
            (parentFragment as DialogFragment).dismiss()

            // Progress and action name are both required, while the card may be null. The new
            // dialog uses the activity's manager because the parent dialog has just been closed.
            if (updatedProgress != null && actionName != null) {
                QRProgressModalDialog.newInstance(
                    actionName,
                    updatedProgress,
                    screen,
                    actionCard,
                ).show((requireActivity() as AppCompatActivity).supportFragmentManager, "QRProgressModalDialog")
            }
        }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // The tag given here is the one getStatusFragment uses to look the panel up later.
        startFragment(
            R.id.check_in_state_fragment,
            ProcessStatusFragment().apply {
                this.disableDimmedOverlay()
            },
            CHECK_IN_STATUS_FRAGMENT_TAG,
        )
        permissionsDelegate =
            PermissionsDelegate(this, requireActivity()) {
                // Any permission outcome is passed on as a single event so the presenter can check
                // the permission state again.
                uiEvents.onNext(ActionsModalEvents.PermissionsUpdated)
            }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Runs after onCreateView has inflated the layout that holds composeContainer. A tap on
        // the points info is turned into an event instead of being handled here.
        requireView().findViewById<ComposeView>(R.id.composeContainer).setContent {
            QuanolioTheme {
                ActionsModal(
                    actionsRowViewModel,
                    screen,
                    getString(
                        R.string.get_points,
                        Plural.points(PluralType.NonCounted()).capitalizeFor("en"),
                    ),
                    String.format(
                        context!!.getString(R.string.info_about_points),
                        Plural.points(PluralType.NonCounted()),
                    ),
                ) { uiEvents.onNext(ActionsModalEvents.PointsInfoClick) }
            }
        }
    }

    override fun locationServicesEnabled() {
        uiEvents.onNext(ActionsModalEvents.LocationServicesEnabled)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        return inflater.inflate(R.layout.fragment_actions_modal, container, false)
    }

    override fun createPresenter(): ViperPresenter<ActionsModalContract.View> {
        return ActionsModalPresenter(screen)
    }

    /**
     * The cast throws if the panel has not been added yet, so every show method depends on
     * onAttach having run first.
     */
    private fun getStatusFragment(): ProcessStatusFragment =
        childFragmentManager.findFragmentByTag(CHECK_IN_STATUS_FRAGMENT_TAG) as ProcessStatusFragment

    /**
     * Shared by both loading states. With a null message only the looping tinted spinner appears,
     * as in showCheckInLoading, while the long-loading variant adds text.
     */
    private fun showStatusLoading(message: String? = null) {
        getStatusFragment().show(
            ProcessStatusModel(
                StatusPanelData(
                    LottieAnimationData(
                        R.raw.spinner,
                        shouldLoop = true,
                        tintColor = R.color.action,
                    ),
                    message,
                ),
                shakeAndVibrateOnShow = false,
            ),
        )
    }

    override fun showCheckInLoading() {
        showStatusLoading()
    }

    override fun showCheckInLongLoading(message: String?) {
        showStatusLoading(message)
    }

    /**
     * Unlike the loading and error panels, this one plays a sound and does not shake.
     */
    override fun showCheckInSuccess(successMessage: String) {
        getStatusFragment().show(
            ProcessStatusModel(
                StatusPanelData(
                    LottieAnimationData(R.raw.point_celebration),
                    getString(R.string.signed_up_title),
                    successMessage,
                ),
                shakeAndVibrateOnShow = false,
                playSound = true,
            ),
        )
    }

    /**
     * The panel offers a button only when shouldShowScanQR is true. Tapping it emits
     * StatusScanQRClick instead of opening the scanner directly, so the presenter decides whether
     * to call goToScanQR.
     */
    override fun showError(
        shouldShowScanQR: Boolean,
        error: String,
    ) {
        getStatusFragment().show(
            ProcessStatusModel(
                StatusPanelData(
                    LottieAnimationData(R.raw.check_in_fail, false),
                    resources.getString(R.string.beacon_not_found_heading),
                    error,
                ),
                if (shouldShowScanQR) {
                    StatusButtonData(getString(R.string.scan_qr_code)) {
                        uiEvents.onNext(
                            ActionsModalEvents.StatusScanQRClick,
                        )
                    }
                } else {
                    null
                },
                shakeAndVibrateOnShow = true,
            ),
        )
    }

    /**
     * Runs through the delegate created in onAttach, whose callback reports the result as
     * PermissionsUpdated.
     */
    override fun requestPermissions(permissions: List<Permission>) =
        permissionsDelegate.startRequestingPermissions(permissions)

    override fun dismissDialog() {
        (parentFragment as DialogFragment).dismiss()
    }

    /**
     * The scanner's result comes back in the scannerActivityLauncher callback, which closes this
     * dialog.
     */
    override fun goToScanQR() {
        scannerActivityLauncher.launch(Intent(context, QRActivity::class.java))
    }

    /**
     * Hides only the Compose actions list through the transition helper, leaving the status panel
     * in view.
     */
    override fun hideActions() {
        requireView().findViewById<View>(R.id.composeContainer).transition({
            it.gone()
        })
    }

    companion object {
        /**
         * The only place the screen argument is written. It is read back lazily by screen and
         * passed to the presenter and the progress dialog.
         */
        fun newInstance(screenEnum: AnalyticsEvent.ScreenEnum): ActionsModalFragment =
            ActionsModalFragment().apply {
                arguments = bundleOf(
                    ACTIONS_MODAL_FRAGMENT_SCREEN_KEY to screenEnum,
                )
            }

        private const val ACTIONS_MODAL_FRAGMENT_SCREEN_KEY = "actions_modal_fragment_screen_key"
        /**
         * Public, unlike the argument key, so the tag can be used to find the status panel.
         */
        const val CHECK_IN_STATUS_FRAGMENT_TAG = "check_in_status_fragment_action"
    }
}
