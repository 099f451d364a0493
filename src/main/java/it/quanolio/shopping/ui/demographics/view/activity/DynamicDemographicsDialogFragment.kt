/*
 * Shows a bottom sheet with the demographics title and message, an OK button and a skip text. The
 * two constructor callbacks are the sheet's only link to the caller: a tap on the button or the
 * skip text dismisses the sheet, then runs the matching callback.
 */
package it.quanolio.shopping.ui.demographics.view.activity

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.google.android.material.bottomsheet.BottomSheetDialogFragment

import it.quanolio.epe.R
import it.quanolio.shopping.util.widgets.QuanolioButton

class DynamicDemographicsDialogFragment(private val onRedirectClicked: () -> Unit,
                                        private val onSkipClicked: () -> Unit) : BottomSheetDialogFragment() {

    /**
     * Uses the transparent bottom-sheet style instead of the default dialog theme.
     */
    override fun getTheme(): Int = it.quanolio.shopping.R.style.TransparentBottomSheetDialog

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(it.quanolio.shopping.R.layout.persistent_bottom_sheet_redirect, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        view.findViewById<TextView>(R.id.tv_bottomsheet_redirect_title).also{ setTitle(it) }
        view.findViewById<TextView>(R.id.tv_bottomsheet_redirect_desc).also{ setDescription(it) }
        val btnAction = view.findViewById<QuanolioButton>(R.id.btn_bottomsheet_action)
        val tvSkip = view.findViewById<TextView>(R.id.tv_bottomsheet_skip)

        // If the fragment has no context, the button keeps the text set in its layout.
        context?.getString(it.quanolio.shopping.R.string.ok)
            ?.let{ btnAction.setText(it) }

        // Dismissal comes before the callback, so the sheet is already closing when the redirect
        // action runs.
        btnAction.setOnClickListener {
            dismiss()
            onRedirectClicked()
        }

        // Same order as the button: dismiss first, then run the skip callback.
        tvSkip.setOnClickListener {
            dismiss()
            onSkipClicked()
        }
    }

    /**
     * With no context, setText receives null and the TextView shows empty text.
     */
    private fun setTitle(textView: TextView) {
        textView.setText(context?.getString(it.quanolio.shopping.R.string.onb_demographics_title))
    }

    private fun setDescription(textView: TextView) {
        textView.setText(context?.getString(it.quanolio.shopping.R.string.onb_demographics_message))
    }
}
