/*
 * Shows a walkthrough as an undimmed bottom sheet that moves through a list of Step items, one per
 * press of the action button. An index field hands out the steps in order. The first step is
 * written straight into the views, and each later step is swapped in with a layout transition and
 * fades on the title and description. Skip and dismissal run the callbacks given to the
 * constructor. Touches outside the sheet are forwarded to the hosting activity.
 */
package it.quanolio.shopping.util.widgets

import android.annotation.SuppressLint
import android.content.DialogInterface
import android.graphics.Matrix
import android.os.Bundle
import android.transition.TransitionManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager

import androidx.annotation.StringRes

import it.quanolio.shopping.util.Animations
import it.quanolio.shopping.util.fadeIn
import it.quanolio.shopping.util.fadeOut

import com.google.android.material.bottomsheet.BottomSheetDialogFragment

import io.reactivex.Completable

import it.quanolio.shopping.R

import android.widget.Button
import android.widget.TextView

/**
 * steps must hold at least one item, because next falls back to steps.last(), which throws on an
 * empty list.
 */
class AnimatedBottomSheet(
    private val steps: List<Step>,
    private val onSkip: () -> Unit,
    private val onDismiss: () -> Unit
) : BottomSheetDialogFragment() {
    /**
     * Index of the next step to hand out. next(steps) reads it and then increments it, so it is 1
     * once the first step is shown.
     */
    private var next = 0

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.animated_bottom_sheet, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        enableClickPassThroughBackground()
        setUpNextAndSkipButtons()
        // The first step skips crossFade, so its title and description are set even when blank,
        // while later steps hide blank fields.
        val step = next(steps)
        step.onStepStart()
        requireView().tv_bottomsheet_redirect_title.text = step.title
        requireView().tv_bottomsheet_redirect_desc.text = step.description
        // Each press runs the current step's onNext and then shows the following step. With three
        // steps, the third press finds next == 3 and dismisses instead.
        view.btn_bottomsheet_action.setOnClickListener {
            step.onNext()
            if (next < steps.size) buildStep(next(steps)) else dismiss()
        }
        // onSkip runs before the sheet is dismissed.
        view.tv_bottomsheet_skip.setOnClickListener {
            onSkip()
            dismiss()
        }
    }

    private fun buildStep(step: Step) {
        // The transition starts before any view changes so the sheet can animate its size when a
        // field is shown or hidden.
        TransitionManager.beginDelayedTransition(requireView().persistent_sheet_redirect)
        step.onStepStart()
        // The listener is replaced on every step so that it captures this step's onNext rather
        // than the previous step's.
        requireView().btn_bottomsheet_action.setOnClickListener {
            step.onNext()
            if (next < steps.size) buildStep(next(steps)) else dismiss()
        }

        crossFade(requireView().tv_bottomsheet_redirect_title, !step.title.isNullOrBlank()) {
            text = step.title
        }

        crossFade(requireView().tv_bottomsheet_redirect_desc, !step.description.isNullOrBlank()) {
            text = step.description
        }
    }

    // Fades the view out, applies the change, then fades it back in only when it should stay visible.
    private fun <T : View> crossFade(view: T, visible: Boolean = true, action: T.() -> Unit) {
        Animations.sequentially(
            view.fadeOut(300L),
            Completable.fromAction { action(view) },
            (if (visible) view.fadeIn(300L)
            else Completable.complete())
                .doOnComplete {
                    // Visibility is set only after the fade finishes. A blank field ends GONE so
                    // its space collapses, and a non-blank one ends VISIBLE even if an earlier
                    // step hid it.
                    view.visibility = if (visible) View.VISIBLE else View.GONE
                }
        ).subscribe()
    }

    // Forwards touches outside the sheet to the activity so the background stays usable.
    @SuppressLint("ClickableViewAccessibility")
    private fun enableClickPassThroughBackground() {
        // touch_outside is the area around the sheet in the material bottom sheet layout. If the
        // dialog or that view is missing, no listener is installed.
        dialog?.window?.decorView?.findViewById<View>(R.id.touch_outside)?.setOnTouchListener { v, event ->
            val location = intArrayOf(0, 0)
            v.getLocationOnScreen(location)
            val matrix = Matrix()
            // Only the vertical offset is added. With the touch view at screen y 80, a touch at
            // local y 100 reaches the activity at y 180.
            matrix.setTranslate(0f, location[1].toFloat())

            event.transform(matrix)

            activity?.dispatchTouchEvent(event)
            // Returning false leaves the touch unconsumed, so the outside area's own handling
            // still gets the event, which transform has already shifted in place.
            return@setOnTouchListener false
        }
    }

    override fun onStart() {
        super.onStart()
        // Clearing the dim flag keeps the screen behind at full brightness, which matches the
        // forwarding of touches to it.
        dialog?.window?.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // The zero-argument call resolves to the constructor's onDismiss lambda, not to this
        // one-argument override, so it does not recurse.
        onDismiss()
    }

    /**
     * Past the end it dismisses the sheet and still returns the last step. The click handlers
     * check next < steps.size first, so only the unguarded call in onViewCreated can reach the
     * else branch.
     */
    private fun next(steps: List<Step>): Step {
        return if (next < steps.size) {
            steps[next++]
        } else {
            steps.last().also { dismiss() }
        }
    }

    private fun setUpNextAndSkipButtons() {
        // With no steps neither branch runs, and the button text and skip visibility stay as the
        // layout defines them.
        when {
            steps.size == 1 -> {
                setNextButtonText(R.string.ok)
                hideSkip()
            }
            steps.size > 1 -> {
                setNextButtonText(R.string.next)
                showSkip()
            }
        }
    }

    private fun setNextButtonText(@StringRes text: Int) {
        requireView().btn_bottomsheet_action.setText(text)
    }

    private fun hideSkip() {
        requireView().tv_bottomsheet_skip.visibility = View.GONE
    }

    private fun showSkip() {
        requireView().tv_bottomsheet_skip.visibility = View.VISIBLE
    }
}

/**
 * Each accessor calls findViewById on every read, so every requireView() access searches the
 * hierarchy again.
 */
private val View.persistent_sheet_redirect: ViewGroup get() = findViewById(R.id.persistent_sheet_redirect)
private val View.tv_bottomsheet_redirect_title: TextView get() = findViewById(R.id.tv_bottomsheet_redirect_title)
private val View.tv_bottomsheet_redirect_desc: TextView get() = findViewById(R.id.tv_bottomsheet_redirect_desc)
private val View.btn_bottomsheet_action: Button get() = findViewById(R.id.btn_bottomsheet_action)
private val View.tv_bottomsheet_skip: TextView get() = findViewById(R.id.tv_bottomsheet_skip)
