/*
 * Shows the profile-completion form as a bottom sheet. newInstance stores the serialized field,
 * the analytics screen and the trigger flag in the fragment arguments, and onAttach reads them
 * back to put a CompleteProfileFragment into the inflated container. The caller's callback runs
 * both when the sheet is dismissed in code and when the user cancels it.
 */
package it.quanolio.shopping.ui.home.check_in.actions.completeprofile

import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import it.quanolio.shopping.R
import it.quanolio.shopping.util.events.AnalyticsEvent

class CompleteProfileModalDialog : BottomSheetDialogFragment() {

    companion object {
        const val COMPLETE_PROFILE_MODAL_SCREEN_KEY = "complete_profile_modal_screen"
        const val DYNAMIC_FIELD_SERIALIZED = "dynamic_field_serialized"
        private const val ACTION_TRIGGER_TAG = "action_trigger_tag"
        fun newInstance(
            serializedField: String,
            screenEnum: AnalyticsEvent.ScreenEnum,
            actionTrigger: Boolean = true,
            onDismissListener: (() -> Unit) = {}
        ): CompleteProfileModalDialog =
            CompleteProfileModalDialog().apply {
                arguments = bundleOf(
                    DYNAMIC_FIELD_SERIALIZED to serializedField,
                    COMPLETE_PROFILE_MODAL_SCREEN_KEY to screenEnum,
                    ACTION_TRIGGER_TAG to actionTrigger
                )
                this.onDismissListener = onDismissListener
            }
    }

    /**
     * Defaults to a no-op, so both closing paths can call it without a null check.
     */
    var onDismissListener: (() -> Unit) = {}


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? =
        inflater.inflate(
            R.layout.fragment_container,
            container,
            false
        )

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // requireArguments throws unless the arguments were set, as newInstance does. A missing
        // field string falls back to an empty string, while a missing screen makes the cast fail.
        childFragmentManager.beginTransaction().apply {
            replace(
                R.id.fragment_container_holder,
                CompleteProfileFragment.newInstance(
                    requireArguments().getString(DYNAMIC_FIELD_SERIALIZED, ""),
                    requireArguments().getSerializable(COMPLETE_PROFILE_MODAL_SCREEN_KEY) as AnalyticsEvent.ScreenEnum,
                    requireArguments().getBoolean(ACTION_TRIGGER_TAG)
                )
            )
            commit()
        }
    }

    override fun dismiss() {
        super.dismiss()
        onDismissListener()
    }

    /**
     * Back press or a touch outside the sheet arrives here rather than through dismiss, so the
     * callback is also called here.
     */
    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        onDismissListener()
    }

    override fun getTheme(): Int {
        return R.style.TransparentBottomSheetDialog
    }
}
