/*
 * Builds the More tab's option list each time the tab resumes, when sign-in returns, and when the
 * menu factory calls back. Only items whose show condition holds at that moment are kept. Two
 * activity-result launchers are registered at construction and handed to the factory. The scanner
 * launcher turns returned extras into a QR progress dialog. The sign-in launcher only rebuilds the
 * list.
 */
package it.quanolio.shopping.ui.more

import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import it.quanolio.shopping.R
import it.quanolio.shopping.factory.strategies.moretab.MoreMenuItemsFactory
import it.quanolio.shopping.main.MainActivity
import it.quanolio.shopping.ui.UpdateReservationBadgeListener
import it.quanolio.shopping.ui.base.topbar.BackButtonType
import it.quanolio.shopping.ui.base.topbar.CenteredTopBarOwner
import it.quanolio.shopping.ui.base.topbar.StatusbarConfig
import it.quanolio.shopping.ui.base.topbar.ToolbarConfig
import it.quanolio.shopping.ui.composables.screen.expandable_list.card.CardConfig
import it.quanolio.shopping.ui.home.check_in.actions.qr_progress.QRProgressModalDialog
import it.quanolio.shopping.ui.home.check_in.actions.qr_progress.compose.Progress
import it.quanolio.shopping.util.events.AnalyticsEvent

/**
 * The More tab: the options of [MoreMenuItemsFactory.moreTabItems] that apply now (sign in or out, scan a QR code,
 * profile settings, points info, terms, privacy and support), listed again whenever the tab shows.
 */
class MoreFragment : Fragment(R.layout.fragment_more) {

    /**
     * Set by the host; may stay null, in which case showOptions builds a fallback.
     */
    var updateReservationBadgeListener: UpdateReservationBadgeListener? = null

    /**
     * registerForActivityResult must run before the fragment reaches STARTED, hence the field
     * initializer.
     */
    private val scannerActivityLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            val updatedProgress = it.data?.getParcelableExtra<Progress>("updated_progress_key")
            val actionName = it.data?.getStringExtra("action_name_key")
            val actionCard = it.data?.getParcelableExtra<CardConfig>("action_card_key")

            // A cancelled scan or missing extras show nothing; actionCard may be null and is
            // passed on as is.
            if (updatedProgress != null && actionName != null) {
                QRProgressModalDialog.newInstance(
                    actionName,
                    updatedProgress,
                    AnalyticsEvent.ScreenEnum.MORE,
                    actionCard,
                ).show(parentFragmentManager, "QRProgressModalDialog")
            }
        }

    private val signInActivityLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { showOptions() }

    override fun onResume() {
        super.onResume()
        // The top bar belongs to the activity, so this tab sets its title again every time it
        // resumes.
        configToolbar()
        showOptions()
    }

    private fun configToolbar() {
        (activity as? CenteredTopBarOwner)?.configTopbar(
            StatusbarConfig.NoOverrides,
            ToolbarConfig.Builder()
                .setTitle(getString(R.string.tab_more_title))
                .setBackButtonType(BackButtonType.NoBackButton)
                .build(),
        )
    }

    private fun showOptions() {
        // Returns quietly when detached or the view is gone, for example a launcher result
        // arriving after the view is destroyed.
        val parentActivity = activity as? AppCompatActivity ?: return
        val optionsList = view?.findViewById<RecyclerView>(R.id.more_options_rv) ?: return
        // A tab restored by the system has lost its listener: the badge then goes straight to the main screen
        val badgeListener = updateReservationBadgeListener
            ?: UpdateReservationBadgeListener { count -> (activity as? MainActivity)?.setUnreadNotificationBadge(count) }

        // A fresh factory on every call; its trailing callback rebuilds this list, letting an item
        // refresh the menu after it changes state.
        val items = MoreMenuItemsFactory(
            parentActivity,
            badgeListener,
            scannerActivityLauncher,
            signInActivityLauncher,
        ) { showOptions() }
            .moreTabItems
            .filter { it.showCondition() }

        optionsList.layoutManager = LinearLayoutManager(parentActivity)
        // A new adapter replaces the whole list instead of diffing the old one.
        optionsList.adapter = OptionListItemsAdapter(parentActivity, items)
    }
}
