/*
 * Acts as the passive view of a presenter-driven tier screen. Events go out on uiEvents: the tier
 * id on create, the back arrow and the info icon. Content comes in through the View methods.
 * loadTierRewards puts a rows fragment in place, showTierInfo fills the header and retitles the
 * toolbar, and showTierActionTriggers or hideTierActionTriggers shows or removes the actions row.
 * Action triggers are mapped by two injected use cases: to card states for the row, and to
 * expandable cards for the info screen.
 */
package it.quanolio.shopping.ui.tiers.details

import android.graphics.drawable.Drawable
import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import androidx.compose.ui.platform.ComposeView
import com.mateuszkoslacz.moviper.base.view.activity.autoinject.passive.ViperAiPassiveActivity
import com.mateuszkoslacz.moviper.iface.presenter.ViperPresenter
import io.reactivex.subjects.PublishSubject
import it.quanolio.shopping.R
import it.quanolio.shopping.domain.action_triggers.IMapActionTriggerToCardStateUseCase
import it.quanolio.shopping.domain.action_triggers.IMapActionTriggerToExpandableCardUseCase
import it.quanolio.shopping.ui.base.topbar.BackButtonType
import it.quanolio.shopping.ui.base.topbar.StatusbarConfig
import it.quanolio.shopping.ui.base.topbar.ToolbarConfig
import it.quanolio.shopping.ui.base.topbar.TopbarCustomViewData
import it.quanolio.shopping.ui.base.topbar.configTopBar
import it.quanolio.shopping.ui.composables.theme.QuanolioTheme
import it.quanolio.shopping.ui.home.check_in.actions.ActionTrigger
import it.quanolio.shopping.ui.home.check_in.actions.horizontal.HorizontalActionsNavigator
import it.quanolio.shopping.ui.home.check_in.actions.horizontal.composables.ActionsRow
import it.quanolio.shopping.ui.home.check_in.actions.modal.ActionsModalDialog
import it.quanolio.shopping.ui.rows.RowsFragment
import it.quanolio.shopping.ui.rows.RowsLocation
import it.quanolio.shopping.util.events.AnalyticsEvent
import it.quanolio.shopping.util.widgets.gone
import it.quanolio.shopping.util.widgets.show
import it.quanolio.shopping.util.widgets.topbar.TopBar
import org.koin.android.ext.android.inject

/**
 * A tier (opened from the tier list with the extra "tier_id"): its icon, name and description, the actions that
 * earn points towards it and the prizes of the tier.
 */
class TierDetailsActivity : ViperAiPassiveActivity<TierDetailsContract.View>(), TierDetailsContract.View {

    companion object {
        private const val TIER_ID_KEY = "tier_id"
    }

    /**
     * A PublishSubject delivers only to subscribers present at the time of onNext, so anything
     * emitted before the presenter subscribes is lost.
     */
    override val uiEvents: PublishSubject<TierDetailsEvent> = PublishSubject.create()

    private val mapActionTriggerToCardState: IMapActionTriggerToCardStateUseCase by inject()
    private val mapActionTriggerToExpandableCard: IMapActionTriggerToExpandableCardUseCase by inject()

    override fun getLayoutId(): Int = R.layout.activity_tier_details

    /**
     * A new presenter for each activity instance.
     */
    override fun createPresenter(): ViperPresenter<TierDetailsContract.View> = TierDetailsPresenter()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Empty title until showTierInfo supplies the tier name.
        setupToolbar(title = "")
        // getInt yields 0 when the extra is missing, and 0 is then sent as the id.
        uiEvents.onNext(TierDetailsEvent.TierIdObtained(args.getInt(TIER_ID_KEY)))
    }

    /**
     * Called again by showTierInfo. Each call rebuilds the whole toolbar config, so the back and
     * info buttons are set again along with the title.
     */
    private fun setupToolbar(title: String) {
        val toolbarConfig = ToolbarConfig.Builder()
            .setTitle(title)
            .setBackButtonType(BackButtonType.DefaultBackButton {
                uiEvents.onNext(TierDetailsEvent.BackArrowClicked)
            })
            .setCustomEndView(TopbarCustomViewData(R.layout.loyalty_header_icon) {
                uiEvents.onNext(TierDetailsEvent.InfoClicked)
            })
            .build()
        configTopBar(findViewById<TopBar>(R.id.topBar), StatusbarConfig.NoOverrides, toolbarConfig)
    }

    override fun loadTierRewards(tierId: Int) {
        // replace swaps out any earlier rewards fragment instead of stacking another, and nothing
        // is added to the back stack.
        supportFragmentManager.beginTransaction()
            .replace(
                R.id.tier_details_rewards_container,
                RowsFragment.newInstance(RowsLocation.TIER, AnalyticsEvent.ScreenEnum.TIER_DETAILS, tierId)
            )
            .commit()
    }

    override fun showTierInfo(name: String, icon: Drawable?, description: String) {
        setupToolbar(title = name)
        // A null icon clears the image view.
        findViewById<ImageView>(R.id.tier_details_icon).setImageDrawable(icon)
        findViewById<TextView>(R.id.tier_details_name).text = name
        findViewById<TextView>(R.id.tier_details_description).text = description
    }

    /**
     * Each call sets the row's content again from the given list and makes both the title and the
     * row visible, undoing an earlier hideTierActionTriggers.
     */
    override fun showTierActionTriggers(tierName: String, actionTriggers: List<ActionTrigger>) {
        findViewById<TextView>(R.id.tier_details_actions_title).apply {
            text = getString(R.string.tier_details_action_triggers_title, tierName)
            show()
        }
        findViewById<ComposeView>(R.id.tier_details_actions).apply {
            setContent {
                QuanolioTheme {
                    ActionsRow(
                        actionTriggerStates = actionTriggers.map { mapActionTriggerToCardState(it) },
                        buttonClickActionForIndex = { showActionsModal() },
                        infoClickActionForIndex = { index -> showActionTriggerInfo(actionTriggers, index) },
                    )
                }
            }
            show()
        }
    }

    override fun hideTierActionTriggers() {
        // gone removes the views from the layout, so they take no space.
        findViewById<TextView>(R.id.tier_details_actions_title).gone()
        findViewById<ComposeView>(R.id.tier_details_actions).gone()
    }

    private fun showActionsModal() {
        ActionsModalDialog.newInstance(AnalyticsEvent.ScreenEnum.TIER_DETAILS).also { dialog ->
            dialog.show(supportFragmentManager, dialog.tag)
        }
    }

    // Opens the information of all the tier's actions, the clicked one expanded
    private fun showActionTriggerInfo(actionTriggers: List<ActionTrigger>, clickedIndex: Int) {
        // Triggers that map to null are dropped, but the expanded flag is decided on the original
        // index. For example, with 3 triggers where the one at index 1 maps to null and index 2
        // was clicked, items holds 2 cards and the second one is expanded.
        val items = actionTriggers.mapIndexedNotNull { index, trigger ->
            mapActionTriggerToExpandableCard(trigger, index == clickedIndex)
        }
        // If no trigger can be mapped, nothing opens.
        if (items.isNotEmpty()) {
            HorizontalActionsNavigator(this).openInfoScreen(items)
        }
    }
}
