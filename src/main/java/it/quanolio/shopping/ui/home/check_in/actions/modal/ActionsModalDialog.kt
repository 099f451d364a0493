/*
 * Hosts the check-in actions modal as a transparent bottom sheet. newInstance stores the analytics
 * screen in the arguments. onAttach reads it back and places an ActionsModalFragment built from it
 * into the inflated container. onCancel records the close through the injected events logger.
 */
package it.quanolio.shopping.ui.home.check_in.actions.modal

import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import it.quanolio.shopping.R
import it.quanolio.shopping.ui.home.check_in.actions.modal.viper.ActionsModalFragment
import it.quanolio.shopping.util.events.AnalyticsEvent
import it.quanolio.shopping.util.events.IEventsLogger
import org.koin.android.ext.android.get

class ActionsModalDialog : BottomSheetDialogFragment() {

    /**
     * Resolved from Koin on first use, which happens only when the sheet is cancelled.
     */
    private val eventsLogger: IEventsLogger by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        get<IEventsLogger>()
    }

    override fun getTheme(): Int = R.style.TransparentBottomSheetDialog

    /**
     * Read lazily, so the arguments must already hold the value set by newInstance when onAttach
     * first touches it.
     */
    private val screen by lazy {
        arguments?.getSerializable(ACTIONS_MODAL_SCREEN_KEY) as AnalyticsEvent.ScreenEnum
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        val fragmentTransaction = childFragmentManager.beginTransaction()

        // commit() only queues the transaction, so the child is placed later; its holder id has to
        // belong to the layout inflated in onCreateView.
        fragmentTransaction.replace(R.id.fragment_container_holder, ActionsModalFragment.newInstance(screen))
        fragmentTransaction.commit()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_container, container, false)
    }

    override fun onCancel(dialog: DialogInterface) {
        // Logged before super; only a cancellation such as a back press or an outside touch
        // reaches here, while a programmatic dismiss does not.
        eventsLogger.logCheckInModalClosed()
        super.onCancel(dialog)
    }

    companion object {

        private const val ACTIONS_MODAL_SCREEN_KEY = "screen_key"

        fun newInstance(screen: AnalyticsEvent.ScreenEnum): ActionsModalDialog {
            return ActionsModalDialog().apply {
                arguments = bundleOf (
                    ACTIONS_MODAL_SCREEN_KEY to screen
                )
            }
        }
    }
}
