/*
 * Handles navigation for the complete-profile flow from the attached activity. It either reopens
 * the actions modal dialog for an analytics screen or starts the reward success screen. Both calls
 * do nothing when no context is attached.
 */
package it.quanolio.shopping.ui.home.check_in.actions.completeprofile

import android.app.Activity

import androidx.appcompat.app.AppCompatActivity

import com.mateuszkoslacz.moviper.base.routing.BaseRxRouting
import it.quanolio.shopping.ui.celebration.screen.ActionRewardSuccessScreenActivity
import it.quanolio.shopping.ui.composables.common.RowRewardCardConfig
import it.quanolio.shopping.ui.home.check_in.actions.modal.ActionsModalDialog
import it.quanolio.shopping.util.events.AnalyticsEvent

class CompleteProfileRouting : BaseRxRouting<Activity>(), CompleteProfileContract.Routing {


  override fun backToActions(screenEnum: AnalyticsEvent.ScreenEnum) {
    // When relatedContext is null, the routing is not attached and the dialog is silently skipped.
    relatedContext?.let { activity ->
      val dialog = ActionsModalDialog.newInstance(screenEnum)
      // The cast requires the attached Activity to be an AppCompatActivity, otherwise it throws
      // ClassCastException.
      dialog.show((activity as AppCompatActivity).supportFragmentManager, dialog.tag)
    }
  }

  override fun goToActionRewardSuccessScreen(
    title: String,
    message: String,
    rewardCardConfig: RowRewardCardConfig
  ) {
    // Title, message and card config are passed straight into the success screen's intent.
    relatedContext?.let { activity ->
      activity.startActivity(
        ActionRewardSuccessScreenActivity.newIntent(
          activity,
          title,
          message,
          rewardCardConfig
        )
      )
    }
  }
}
