/*
 * Builds the option rows for the points and rewards screen. There is a points-history row, a
 * point-expiry row, and two rows that open SimpleTextActivity with a title and a body text. Each
 * private helper returns an unbuilt OptionListItem.ItemBuilder with a label, an icon and a click
 * handler. Each click handler logs an analytics event before starting an activity from
 * parentActivity. getItems builds all four rows in a fixed order and drops those whose
 * showCondition returns false, so visibility is decided when the list is built.
 */
package it.quanolio.shopping.ui.home.check_in.info_list

import android.app.Activity
import android.content.Intent

import it.quanolio.shopping.QuanolioApplication
import it.quanolio.shopping.R
import it.quanolio.shopping.auth.AuthFacade
import it.quanolio.shopping.factory.AppStrategiesFactory
import it.quanolio.shopping.ui.more.OptionListItem
import it.quanolio.shopping.ui.rewards.history.PointHistoryActivity
import it.quanolio.shopping.util.capitalizeFor
import it.quanolio.shopping.util.events.AnalyticsEvent
import it.quanolio.shopping.util.events.model.Events
import it.quanolio.shopping.util.pluralization.Plural
import it.quanolio.shopping.util.pluralization.PluralType

/**
 * parentActivity serves both as the builder's context and as the starter of every target screen.
 */
open class PointsRewardsOptionsItemsFactory (
    private val parentActivity: Activity,
) {
    private fun howToEarnPoints(): OptionListItem.ItemBuilder {
        // Strings are resolved from the application context rather than parentActivity. The title
        // is computed once and reused as both the row label and the text screen's title.
        val resources = QuanolioApplication.appContext
        val title =
            resources
                .getString(
                    R.string.how_to_earn_points,
                    Plural.points(PluralType.NonCounted()).capitalizeFor("en"),
                )
        return OptionListItem
            .ItemBuilder(parentActivity)
            .setText(title)
            .setIcon(R.drawable.no_checkin)
            .doOnClick {
                Events.simpleEvent(AnalyticsEvent.TypeEnum.CLICKED_HOW_TO_EARN_POINTS)
                val intent = Intent(parentActivity, SimpleTextActivity::class.java)
                // These extra keys must match the ones SimpleTextActivity reads in onCreate; a
                // mismatch leaves that screen's title or text empty.
                intent.putExtra(
                    "simple_activity_text",
                    resources
                        .getString(
                            R.string.how_to_earn_points_description,
                            Plural.points(PluralType.NonCounted()),
                        ),
                )
                intent.putExtra("simple_activity_title", title)
                parentActivity.startActivity(intent)
            }
    }

    private fun howToRedeemRewards(): OptionListItem.ItemBuilder {
        val resources = QuanolioApplication.appContext
        val title = resources.getString(R.string.how_to_redeem_prizes)
        return OptionListItem
            .ItemBuilder(parentActivity)
            .setText(title)
            .setIcon(R.drawable.no_checkin)
            .doOnClick {
                Events.simpleEvent(AnalyticsEvent.TypeEnum.CLICKED_HOW_TO_REDEEM_PRIZES)
                val intent = Intent(parentActivity, SimpleTextActivity::class.java)
                intent.putExtra(
                    "simple_activity_text",
                    resources.getString(
                        R.string.how_to_redeem_prizes_description,
                        Plural.points(PluralType.NonCounted()),
                    ),
                )
                intent.putExtra("simple_activity_title", title)
                parentActivity.startActivity(intent)
            }
    }

    private fun pointExpiry(): OptionListItem.ItemBuilder {
        // The strategy is read once here, for the label only. When it is null, the visibility
        // predicate is false, and points_few serves only as the fallback text.
        val strategy = AppStrategiesFactory.instance.showPointExpiryStrategy
        return OptionListItem.ItemBuilder(parentActivity)
            .showIfTrue { AppStrategiesFactory.instance.showPointExpiryStrategy != null }
            .setText(strategy?.buttonTextId ?: R.string.points_few)
            .setIcon(R.drawable.no_checkin)
            .doOnClick {
                // Logs the same CLICKED_POINT_HISTORY event as pointsHistory, so analytics cannot
                // tell the expiry click from the history click.
                Events.simpleEvent(AnalyticsEvent.TypeEnum.CLICKED_POINT_HISTORY)
                // The strategy is looked up again at click time
                parentActivity.startActivity(
                    Intent(parentActivity, AppStrategiesFactory.instance.showPointExpiryStrategy?.moduleClass),
                )
            }
    }

    private fun pointsHistory(): OptionListItem.ItemBuilder {
        val entityName =
            QuanolioApplication.appContext.getString(
                R.string.your_points,
                Plural.points(PluralType.NonCounted()).capitalizeFor("en"),
            )
        return OptionListItem.ItemBuilder(parentActivity)
            .showIfTrue{
                // The predicate is evaluated when getItems filters the list. The row reflects
                // login state at that moment, not later logins or logouts.
                AuthFacade.isLoggedIn()
            }
            .setText(entityName)
            .setIcon(R.drawable.icon_point_history)
            .doOnClick {
                Events.simpleEvent(AnalyticsEvent.TypeEnum.CLICKED_POINT_HISTORY)
                val intent = Intent(parentActivity, PointHistoryActivity::class.java)
                parentActivity.startActivity(intent)
            }
    }

    /**
     * List order is the display order. Every helper is built before filtering, so strings are
     * resolved even for rows that end up hidden.
     */
    fun getItems(): List<OptionListItem> {
        val options =
            listOf(
                pointsHistory().build(),
                pointExpiry().build(),
                howToRedeemRewards().build(),
                howToEarnPoints().build(),
            )

        return options.filter { it.showCondition.invoke() }
    }
}
