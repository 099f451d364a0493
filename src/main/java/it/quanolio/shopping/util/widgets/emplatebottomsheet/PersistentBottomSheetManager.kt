/*
 * Fills a persistent bottom sheet view with text and button actions, and moves its
 * BottomSheetBehavior between collapsed and expanded. Each show method gets the behavior of the
 * given view and writes the title and description through setupTitleAndDesc. It then wires the
 * buttons so that taps collapse the sheet, registers a collapse callback, and requests expansion
 * inside withDelay(750). The one stored callback is shared state: each show call swaps it for a
 * new one tied to its own listener.
 */
package it.quanolio.shopping.util.widgets.emplatebottomsheet

import android.content.Context
import android.view.View
import android.widget.TextView

import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.bottomsheet.BottomSheetBehavior

import it.quanolio.shopping.R
import it.quanolio.shopping.factory.strategies.onboarding.ConfirmableBottomSheetData
import it.quanolio.shopping.factory.strategies.onboarding.RedirectingBottomSheetData
import it.quanolio.shopping.util.widgets.QuanolioButton
import it.quanolio.shopping.util.widgets.withDelay
import it.quanolio.shopping.util.widgets.emplatebottomsheet.listeners.OnCollapseListener
import it.quanolio.shopping.util.widgets.emplatebottomsheet.listeners.OnSkipListener

class PersistentBottomSheetManager {

    /**
     * Callback added by the last show call, or null before the first; kept so that the next call
     * can detach it.
     */
    private var collapseCallback: BottomSheetBehavior.BottomSheetCallback? = null

    /**
     * Both strings come from the view's own context, and the two ids must name TextViews inside
     * view.
     */
    private fun setupTitleAndDesc(
        view: View,
        titleId: Int,
        descId: Int,
        titleRes: Int,
        descRes: Int,
    ) {
        val context = view.context
        view.findViewById<TextView>(titleId).apply {
            text = context.getString(titleRes)
        }

        view.findViewById<TextView>(descId).apply {
            text = context.getString(descRes)
        }
    }

    fun showConfirmPersistentBottomSheet(
        bottomSheetView: View,
        bottomSheetData: ConfirmableBottomSheetData,
        collapseListener: OnCollapseListener,
    ) {
        val behaviour = BottomSheetBehavior.from(bottomSheetView)
        setupTitleAndDesc(
            view = bottomSheetView,
            titleId = R.id.tv_bottomsheet_confirm_title,
            descId = R.id.tv_bottomsheet_confirm_desc,
            titleRes = bottomSheetData.titleRes,
            descRes = bottomSheetData.textRes,
        )

        bottomSheetView
            .findViewById<QuanolioButton>(R.id.btn_bottomsheet_okay)
            .apply {
                val okay = context.getString(R.string.ok)
                setText(okay)
                setOnClickListener {
                    behaviour.setState(BottomSheetBehavior.STATE_COLLAPSED)
                }
            }

        // Registered before expansion is requested, so any later move into STATE_COLLAPSED,
        // including the one from the okay button, calls collapseListener.
        handleCollapsedState(behavior = behaviour, listener = collapseListener)

        withDelay(750) {
            behaviour.setState(BottomSheetBehavior.STATE_EXPANDED)
        }
    }

    fun showRedirectPersistentBottomSheet(
        bottomSheetView: View,
        bottomNavigationView: BottomNavigationView?,
        bottomSheetData: RedirectingBottomSheetData,
        collapseListener: OnCollapseListener,
        skipListener: OnSkipListener,
    ) {
        val behaviour = BottomSheetBehavior.from(bottomSheetView)
        setupTitleAndDesc(
            view = bottomSheetView,
            titleId = R.id.tv_bottomsheet_redirect_title,
            descId = R.id.tv_bottomsheet_redirect_desc,
            titleRes = bottomSheetData.titleRes,
            descRes = bottomSheetData.textRes,
        )

        bottomSheetView
            .findViewById<QuanolioButton>(R.id.btn_bottomsheet_action)
            .apply {
                setText(context.getString(bottomSheetData.buttonRes))
                setOnClickListener {
                    // Switches the tab only when a navigation view was passed; with null, the tap
                    // just collapses the sheet.
                    bottomNavigationView?.selectedItemId = bottomSheetData.targetTab
                    behaviour.setState(BottomSheetBehavior.STATE_COLLAPSED)
                }
            }

        bottomSheetView
            .findViewById<TextView>(R.id.tv_bottomsheet_skip)
            .apply {
                // onSkip runs before the collapse is requested, so a skip tap reaches skipListener
                // first and reaches collapseListener once the sheet is collapsed.
                setOnClickListener {
                    skipListener.onSkip()
                    behaviour.setState(BottomSheetBehavior.STATE_COLLAPSED)
                }
            }

        handleCollapsedState(behavior = behaviour, listener = collapseListener)

        withDelay(750) {
            behaviour.setState(BottomSheetBehavior.STATE_EXPANDED)
        }
    }

    private fun handleCollapsedState(
        behavior: BottomSheetBehavior<View>,
        listener: OnCollapseListener,
    ) {
        // Detaching the previous callback keeps a single collapse callback on a reused sheet, so
        // an earlier listener is not called again.
        collapseCallback?.let { behavior.removeBottomSheetCallback(it) }
        val callback = object :
            BottomSheetBehavior.BottomSheetCallback() {
                override fun onStateChanged(
                    bottomSheet: View,
                    newState: Int,
                ) {
                    // Expanded, dragging and settling states and slide offsets are ignored.
                    if (newState == BottomSheetBehavior.STATE_COLLAPSED) {
                        listener.onCollapse()
                    }
                }

                override fun onSlide(
                    bottomSheet: View,
                    slideOffset: Float,
                ) {}
            }
        collapseCallback = callback
        behavior.addBottomSheetCallback(callback)
    }
}
