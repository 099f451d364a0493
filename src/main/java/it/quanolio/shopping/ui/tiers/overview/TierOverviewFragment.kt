/*
 * Hosts the tier overview screen. newInstance stores the display mode and the analytics screen in
 * the arguments bundle, and createPresenter reads them back to build TierOverviewPresenter. The
 * presenter then drives the view through showTierOverview, showActionsCard and the get-points
 * button methods. Button clicks travel back to it through uiEvents. Every view method finds its
 * widgets with requireView, so calls are only valid after onCreateView has inflated the layout and
 * before the view is destroyed.
 */
package it.quanolio.shopping.ui.tiers.overview

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.annotation.NonNull
import androidx.core.os.bundleOf
import com.mateuszkoslacz.moviper.base.view.fragment.autoinject.passive.ViperAiPassiveFragment
import it.quanolio.shopping.R
import it.quanolio.shopping.api.model.guest.Tier
import it.quanolio.shopping.ui.home.check_in.actions.modal.ActionsModalDialog
import it.quanolio.shopping.ui.tiers.getTierIcon
import it.quanolio.shopping.util.capitalizeFor
import it.quanolio.shopping.util.events.AnalyticsEvent
import it.quanolio.shopping.util.pluralization.Plural
import it.quanolio.shopping.util.pluralization.PluralType
import it.quanolio.shopping.util.resource.IResourceProvider
import it.quanolio.shopping.util.widgets.gone
import it.quanolio.shopping.util.widgets.show
import org.koin.android.ext.android.inject
import io.reactivex.subjects.PublishSubject
import com.mateuszkoslacz.moviper.iface.presenter.ViperPresenter
class TierOverviewFragment : ViperAiPassiveFragment<TierOverviewContract.View>(), TierOverviewContract.View {

    override val uiEvents: PublishSubject<TierOverviewEvent> = PublishSubject.create()

    /**
     * Resolved lazily by Koin on first access, here when showTierOverview builds the tier icon.
     */
    private val resourcesProvider: IResourceProvider by inject()

    enum class DisplayMode {
        WITH_NO_BUTTON,
        WITH_GET_POINTS_BUTTON
    }

    companion object {

        private const val TIER_OVERVIEW_DISPLAY_MODE = "tier_overlay_display_mode"
        private const val SCREEN = "tier_overlay_screen"

        fun newInstance(
            displayMode: DisplayMode,
            screen: AnalyticsEvent.ScreenEnum
        ): TierOverviewFragment {
            return TierOverviewFragment().apply {
                // Both values are enums and therefore Serializable, so bundleOf stores them in a
                // form that createPresenter reads back with getSerializable.
                arguments = bundleOf(
                    TIER_OVERVIEW_DISPLAY_MODE to displayMode,
                    SCREEN to screen
                )
            }
        }
    }

    @NonNull
    override fun createPresenter(): ViperPresenter<TierOverviewContract.View> {

        // Requires the fragment to have been built through newInstance; a missing bundle or key
        // gives null, and the cast to the non-null type throws.
        val displayMode = arguments?.getSerializable(TIER_OVERVIEW_DISPLAY_MODE) as DisplayMode
        val screen = arguments?.getSerializable(SCREEN) as AnalyticsEvent.ScreenEnum

        return TierOverviewPresenter(
            displayMode = displayMode,
            screenEnum = screen,
        )
    }

    override fun showActionsCard(screen: AnalyticsEvent.ScreenEnum) {
        ActionsModalDialog.newInstance(screen).also { dialog ->
            dialog.show(parentFragmentManager, dialog.tag)
        }
    }

    override fun showTierOverview(tier: Tier, pointsCount: Int) {
        requireView().findViewById<TierProgressView>(R.id.tierProgressView).apply {
            // Progress and goal come straight from the tier; this fragment does no scaling or
            // clamping.
            setTierIcon(tier.getTierIcon(resourcesProvider))
            setProgress(tier.progress, tier.goal)
        }

        requireView().findViewById<TextView>(R.id.tierTitle).apply {
            text = tier.name
        }

        requireView().findViewById<TextView>(R.id.pointsCount).apply {
            // For example, a count of 3 gives "3 " followed by whatever Plural.points returns for
            // a count of 3.
            text = "$pointsCount ${
                Plural.points(PluralType.Counted(pointsCount))
            }"
        }
    }

    override fun hideGetPointsButton() {
        requireView().findViewById<View>(R.id.getPointsButton).apply {
            gone()
        }
    }

    override fun showGetPointsButton() {
        // setOnClickListener replaces any earlier listener, so calling this more than once still
        // emits a single event per click.
        requireView().findViewById<TextView>(R.id.getPointsButton).apply {
            text = context.getString(
                R.string.get_points,
                Plural.points(PluralType.NonCounted()).capitalizeFor("en")
            )
            setOnClickListener {
                uiEvents.onNext(TierOverviewEvent.GetPointsButtonClicked)
            }
            show()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // attachToRoot is false because the fragment manager attaches the returned view to the
        // container itself.
        return inflater.inflate(R.layout.tier_overview_fragment, container, false)
    }
}
