/*
 * Turns the actions modal's navigation requests into Android screen changes. Three methods start
 * activities, and two show dialog fragments on the host activity's support fragment manager. Every
 * method first reads relatedContext from the base routing and does nothing when it is null, so a
 * request made while no context is held is dropped without error. The only state kept here is a
 * Gson instance, used to pass the profile field to its dialog as JSON.
 */
package it.quanolio.shopping.ui.home.check_in.actions.modal.viper

import android.app.Activity
import android.content.Intent

import androidx.appcompat.app.AppCompatActivity

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.mateuszkoslacz.moviper.base.routing.BaseRxRouting
import it.quanolio.shopping.api.model.demographics.DynamicField
import it.quanolio.shopping.ui.celebration.screen.ActionRewardSuccessScreenActivity
import it.quanolio.shopping.ui.composables.common.RowRewardCardConfig
import it.quanolio.shopping.ui.composables.screen.expandable_list.card.CardConfig
import it.quanolio.shopping.ui.home.check_in.actions.completeprofile.CompleteProfileModalDialog
import it.quanolio.shopping.ui.home.check_in.actions.followxshops.FollowShopsActivity
import it.quanolio.shopping.ui.home.check_in.actions.qr_progress.QRProgressModalDialog
import it.quanolio.shopping.ui.home.check_in.actions.qr_progress.compose.Progress
import it.quanolio.shopping.ui.home.check_in.info_list.PointsRewardsInfoActivity
import it.quanolio.shopping.util.events.AnalyticsEvent

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class ActionsModalRouting : BaseRxRouting<Activity>(), ActionsModalContract.Routing, KoinComponent  {

    /**
     * Koin resolves this lazily on first access, and only goToCompleteProfile reads it.
     */
    private val gson : Gson by inject()

    override fun goToActionRewardSuccessScreen(title: String, message: String, rewardCardConfig: RowRewardCardConfig) {
        relatedContext?.let { context ->
            context.startActivity(ActionRewardSuccessScreenActivity.newIntent(context, title, message, rewardCardConfig))
        }
    }

    override fun goToCompleteProfile(dynamicField: DynamicField, screenEnum: AnalyticsEvent.ScreenEnum) {
        relatedContext?.let { context ->
            val dynamicFieldType = object : TypeToken<DynamicField>() {}.type
            // The cast to AppCompatActivity throws if the routed Activity is not one, so the host
            // must be an AppCompatActivity.
            CompleteProfileModalDialog.newInstance(gson.toJson(dynamicField, dynamicFieldType), screenEnum)
                .show((context as AppCompatActivity).supportFragmentManager, "CompleteProfileModalDialog")
        }
    }

    override fun goToFollowShops(goalId: Int?, title: String) {
        relatedContext?.let { context ->
            context.startActivity(Intent(context, FollowShopsActivity::class.java).apply {
                // These key strings must match the keys FollowShopsActivity reads, and goalId may
                // be null.
                putExtra("extra_goal", goalId)
                putExtra("extra_title", title)
            })
        }
    }

    override fun goToPointsInfo() {
        relatedContext?.let { context ->
            context.startActivity(Intent(context, PointsRewardsInfoActivity::class.java))
        }
    }

    override fun openQRProgressModal(
        progress: Progress,
        title: String,
        screenEnum: AnalyticsEvent.ScreenEnum,
        config: CardConfig?
    ) {
        // Like goToCompleteProfile, this requires an AppCompatActivity host, and the string tag
        // identifies the dialog in the fragment manager.
        relatedContext?.let { context ->
            QRProgressModalDialog.newInstance(title, progress, screenEnum, config)
                .show((context as AppCompatActivity).supportFragmentManager, "QRProgressModalDialog")
        }
    }
}
