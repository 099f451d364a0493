/*
 * Builds the dialog's view in code: an indeterminate ProgressBar centered in a FrameLayout.
 * onStart stretches the window to the full screen over a transparent background. The user cannot
 * cancel it, and dismiss works even after the host has saved its state.
 */
package it.quanolio.shopping.ui

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ProgressBar
import androidx.fragment.app.DialogFragment

/** A dialog that covers the screen with a spinner while the app waits for an answer. */
class FullScreenLoadingSpinner : DialogFragment() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Back presses and taps outside do not close it; only dismiss does.
        isCancelable = false
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        FrameLayout(inflater.context).apply {
            addView(
                ProgressBar(inflater.context).apply { isIndeterminate = true },
                FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    Gravity.CENTER
                )
            )
        }

    override fun onStart() {
        super.onStart()
        // Done in onStart, when the dialog window exists, so that the spinner's frame covers the
        // whole screen and the screen behind stays visible.
        dialog?.window?.apply {
            setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }
    }

    override fun dismiss() {
        // dismissAllowingStateLoss avoids the exception from dismissing after state is saved; when
        // the spinner is not added, dismiss does nothing.
        if (isAdded) dismissAllowingStateLoss()
    }
}
