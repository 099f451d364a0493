/*
 * Opens the reward celebration screen with the result's title, message and reward card, then
 * closes the current activity.
 */
package it.quanolio.shopping.ui.home.check_in.actions.followxshops

import android.app.Activity
import com.mateuszkoslacz.moviper.base.routing.BaseRxRouting
import it.quanolio.shopping.ui.celebration.screen.ActionRewardSuccessScreenActivity
import it.quanolio.shopping.ui.composables.common.RowRewardCardConfig

class FollowShopsRouting : BaseRxRouting<Activity>(), FollowShopsContract.Routing {

    override fun goToActionRewardSuccessScreen(
        title: String,
        message: String,
        rewardCardConfig: RowRewardCardConfig
    ) {
        // With no attached activity nothing happens; finishing after the start removes this screen
        // from the back stack.
        relatedContext?.let { context ->
            context.startActivity(
                ActionRewardSuccessScreenActivity.newIntent(
                    context,
                    title,
                    message,
                    rewardCardConfig,
                ),
            )
            context.finish()
        }
    }
}
