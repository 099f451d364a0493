/*
 * Opens the expandable info list screen from the activity. The screen is titled with the
 * get_points string, filled with the capitalized plural points label.
 */
package it.quanolio.shopping.ui.home.check_in.actions.horizontal

import android.app.Activity
import it.quanolio.shopping.R
import it.quanolio.shopping.ui.composables.screen.expandable_list.ExpandableListActivity
import it.quanolio.shopping.ui.composables.screen.expandable_list.card.CardConfig
import it.quanolio.shopping.util.capitalizeFor
import it.quanolio.shopping.util.events.AnalyticsEvent
import it.quanolio.shopping.util.pluralization.Plural
import it.quanolio.shopping.util.pluralization.PluralType

class HorizontalActionsNavigator(private val activity: Activity)
    : IHorizontalActionsNavigator {
    override fun openInfoScreen(itemsToShow: List<CardConfig>) {
        // runOnUiThread runs at once when already on the main thread and posts otherwise, so
        // callers on any thread can open the screen.
        activity.runOnUiThread {
            ExpandableListActivity.Companion.start(
                activity,
                activity.getString(
                    R.string.get_points,
                    Plural.points(PluralType.NonCounted()).capitalizeFor("en")
                ),
                AnalyticsEvent.ScreenEnum.ACTIONS_INFO,
                itemsToShow
            )
        }
    }
}
