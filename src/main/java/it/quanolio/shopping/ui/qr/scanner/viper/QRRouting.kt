/*
 * Moves the QR scanner out of its activity. Each method works on relatedContext, the activity this
 * routing is attached to, and does nothing when it is null. The caller gets a result in one of two
 * ways: an intent with the updated progress, action name and card config, or RESULT_OK with no
 * data after a success screen starts. goToFindCodes opens a list and leaves the scanner open.
 */
package it.quanolio.shopping.ui.qr.scanner.viper

import android.app.Activity
import android.content.Intent
import com.mateuszkoslacz.moviper.base.routing.BaseRxRouting
import it.quanolio.shopping.R
import it.quanolio.shopping.ui.celebration.screen.ActionRewardSuccessScreenActivity
import it.quanolio.shopping.ui.celebration.screen.QrSuccessScreenActivity
import it.quanolio.shopping.ui.composables.common.RowRewardCardConfig
import it.quanolio.shopping.ui.composables.screen.expandable_list.ExpandableListActivity
import it.quanolio.shopping.ui.composables.screen.expandable_list.card.CardConfig
import it.quanolio.shopping.ui.home.check_in.actions.qr_progress.compose.Progress
import it.quanolio.shopping.util.events.AnalyticsEvent

class QRRouting : BaseRxRouting<Activity>(),
    QRContract.Routing {

    override fun closeActivity() {
        // Finishing without setResult gives the caller Android's default RESULT_CANCELED.
        relatedContext?.finish()
    }

    override fun closeAndUpdateProgressModal(
        actionName: String,
        progress: Progress,
        config: CardConfig?
    ) {
        val data = Intent()
        // These literal keys must match exactly the keys the receiving activity reads. A null
        // config is still stored under its key.
        data.putExtra("updated_progress_key", progress)
        data.putExtra("action_name_key", actionName)
        data.putExtra("action_card_key", config)
        relatedContext?.run {
            // The result must be set before finish so that it reaches the caller.
            setResult(Activity.RESULT_OK, data)
            finish()
        }
    }

    override fun goToFindCodes(itemsToShow: List<CardConfig>) {
        relatedContext?.run {
            // The list title comes from string resources through the activity itself.
            ExpandableListActivity.start(
                this,
                getString(R.string.where_to_find_code),
                AnalyticsEvent.ScreenEnum.WHERE_TO_FIND_CODES,
                itemsToShow
            )
        }
    }

    override fun goToActionRewardSuccessScreen(
        title: String,
        message: String,
        rewardCardConfig: RowRewardCardConfig
    ) {
        relatedContext?.let { presentingActivity ->
            presentingActivity.startActivity(
                ActionRewardSuccessScreenActivity.newIntent(
                    presentingActivity,
                    title,
                    message,
                    rewardCardConfig
                )
            )
            // The success screen starts first, and then this activity closes with RESULT_OK and no
            // intent, so the new screen appears on top while the caller learns of success.
            presentingActivity.run {
                setResult(Activity.RESULT_OK, null)
                finish()
            }
        }
    }

    override fun goToQRSuccessScreen(message: String) {
        relatedContext?.let { presentingActivity ->
            presentingActivity.startActivity(
                QrSuccessScreenActivity.newIntent(
                    presentingActivity,
                    message
                )
            )
            presentingActivity.run {
                // Same order as the reward screen: start the screen, then finish with RESULT_OK.
                setResult(Activity.RESULT_OK, null)
                finish()
            }
        }
    }
}
