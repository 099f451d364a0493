/*
 * A bottom sheet that embeds a tier overview shown without its own button. It adds an info button
 * that opens point history and a get-points button that swaps this sheet for the actions sheet.
 * The analytics screen passed to newInstance is stored in arguments and read lazily. It is then
 * passed on both to the embedded overview and to the actions dialog. Create this sheet through
 * newInstance, because reading screen when that argument is absent throws.
 */
package it.quanolio.shopping.ui.tiers

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import it.quanolio.shopping.R
import it.quanolio.shopping.ui.home.check_in.actions.modal.ActionsModalDialog
import it.quanolio.shopping.ui.rewards.history.PointHistoryActivity
import it.quanolio.shopping.ui.tiers.overview.TierOverviewFragment
import it.quanolio.shopping.util.events.AnalyticsEvent
import it.quanolio.shopping.util.pluralization.Plural
import it.quanolio.shopping.util.pluralization.PluralType
import it.quanolio.shopping.util.widgets.QuanolioButton
import java.util.Locale

class TiersModalDialog : BottomSheetDialogFragment() {

    /**
     * The arguments are read once, on first access, which is after newInstance has set them.
     */
    private val screen by lazy { arguments?.getSerializable(SCREEN) as AnalyticsEvent.ScreenEnum }

    override fun getTheme() = R.style.TransparentBottomSheetDialog

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The overview is placed during onAttach, before this fragment's view exists. commit only
        // schedules the replace, so it does not run at once against the R.id.tierOverviewFragment
        // container.
        childFragmentManager.beginTransaction()
            .replace(
                R.id.tierOverviewFragment,
                TierOverviewFragment.newInstance(TierOverviewFragment.DisplayMode.WITH_NO_BUTTON, screen)
            )
            .commit()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.tiers_modal_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<View>(R.id.infoButton).setOnClickListener { goToPointsInfo() }
        requireView().findViewById<QuanolioButton>(R.id.getPointsButton).also {
            it.setOnClickListener { this.goToGetPoints() }
            // The label fills get_points with the uncounted plural of points, with its first
            // character title-cased in the default locale, so "points" becomes "Points".
            it.setText(it.context.getString(
                R.string.get_points,
                Plural.points(PluralType.NonCounted()).replaceFirstChar { it.titlecase(Locale.getDefault()) }
            ))
        }
    }

    private fun goToGetPoints() {
        // This sheet is dismissed first, and state loss is allowed so the dismiss still goes
        // through after state has been saved. The actions sheet is then shown on the parent
        // manager with the same screen.
        dismissAllowingStateLoss()
        ActionsModalDialog.newInstance(screen).let { it.show(parentFragmentManager, it.tag) }
    }

    private fun goToPointsInfo() {
        // If the fragment is detached, context is null and the tap does nothing.
        context?.let {
            it.startActivity(Intent(it, PointHistoryActivity::class.java))
        }
    }

    companion object {
        /**
         * The arguments key under which newInstance stores the screen and the screen property
         * reads it back.
         */
        private const val SCREEN = "check_in_modal_screen"
        fun newInstance(screen: AnalyticsEvent.ScreenEnum) = TiersModalDialog().apply {
            arguments = bundleOf(SCREEN to screen)
        }
    }
}
