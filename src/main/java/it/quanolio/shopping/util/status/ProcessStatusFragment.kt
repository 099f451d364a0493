/*
 * Displays a bottom banner that steps through a sequence of process statuses, each with an
 * optional dimming backdrop, Lottie animation, action button, sound and vibration. Callers pass
 * ProcessStatusModel values to show; while a run is active they wait in statesQueue. The animation
 * listeners drive the cycle: the end of the show animation waits the model's minimum time, then
 * hides if more statuses are queued, and the end of the hide animation shows the next status or
 * ends the run. showingStatusObservable reports whether a run is on screen. The configuration
 * setters affect the overlay's visibility and click handling only if they are called before
 * onViewCreated.
 */
package it.quanolio.shopping.util.status

import android.content.Context
import android.os.Build
import android.os.Bundle
import android.os.VibrationEffect
import android.os.Vibrator
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.view.animation.AnticipateInterpolator
import android.view.animation.DecelerateInterpolator
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieDrawable
import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject
import it.quanolio.shopping.R
import it.quanolio.shopping.factory.AppStrategiesFactory
import it.quanolio.shopping.factory.strategies.play
import it.quanolio.shopping.util.setTextAndShowIfNotBlank
import it.quanolio.shopping.util.widgets.DimmingView
import it.quanolio.shopping.util.widgets.UIUtils
import it.quanolio.shopping.util.widgets.gone
import it.quanolio.shopping.util.widgets.show
import java.util.LinkedList

class ProcessStatusFragment : Fragment(R.layout.fragment_process_status) {

    /**
     * Each view lookup is lazy and goes through requireView, so the first access has to happen
     * after the view exists or it throws.
     */
    private val dimmingOverlay: DimmingView by lazy {
        requireView().findViewById(R.id.dimming_overlay)
    }
    private val lottieView: LottieAnimationView by lazy {
        requireView().findViewById(R.id.animations_holder)
    }
    private val contentHolder: View by lazy {
        requireView().findViewById(R.id.content_holder)
    }
    private val statusHolder: View by lazy {
        requireView().findViewById(R.id.status_holder)
    }
    private val statusTitle: TextView by lazy {
        requireView().findViewById(R.id.status_title)
    }
    private val statusDescription: TextView by lazy {
        requireView().findViewById(R.id.status_description)
    }
    private val actionButton: TextView by lazy {
        requireView().findViewById(R.id.action_button)
    }

    /**
     * The animation listeners read this to decide on sound, vibration and the display delay.
     * hideStatus sets it back to null.
     */
    private var currentlyShownStatus: ProcessStatusModel? = null
    /**
     * Statuses waiting behind the current one, shown in FIFO order. The hide listener takes them
     * one at a time, and a button click clears them.
     */
    private val statesQueue = LinkedList<ProcessStatusModel>()

    /**
     * Set to true when the first status of a run starts animating in, and back to false once a
     * display delay ends with an empty queue. While it is true, show enqueues instead of
     * displaying.
     */
    private var queueIsActive = false
    private var isDimmingOverlayEnabled = true
    private var isDisableOnClickEnabled: Boolean = false

    /**
     * Starts as false, so a new subscriber gets the current state immediately.
     */
    private val showingStatusSubject = BehaviorSubject.createDefault(false)
    val showingStatusObservable: Observable<Boolean> = showingStatusSubject

    private val showAnimation: Animation by lazy {
        AnimationUtils.loadAnimation(context, R.anim.slide_in_from_bottom).apply {
            // fillAfter keeps the banner at the animation's final position once it ends.
            fillAfter = true
            interpolator = DecelerateInterpolator()
            duration = SHOW_DURATION_MS
        }
    }
    private val hideAnimation: Animation by lazy {
        AnimationUtils.loadAnimation(context, R.anim.slide_out_to_bottom).apply {
            fillAfter = true
            interpolator = AnticipateInterpolator()
            duration = HIDE_DURATION_MS
        }
    }

    /**
     * The listeners are attached here, so the queue only advances after the view has been created.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initDimmedOverlay()
        setupAnimationsListeners()
    }

    //region Public methods
    fun show(statusModel: ProcessStatusModel) {
        // queueIsActive only becomes true when the show animation starts, not when showStatus is
        // called.
        if (queueIsActive) {
            statesQueue.add(statusModel)
        } else {
            showStatus(statusModel)
        }
    }

    /**
     * This only starts the slide-out. The hide listener then shows the next queued status or ends
     * the run.
     */
    fun hideStatus() {
        currentlyShownStatus = null
        contentHolder.startAnimation(hideAnimation)
    }

    fun disableDimmedOverlay() {
        isDimmingOverlayEnabled = false
    }

    fun setDisableOnClick() {
        isDisableOnClickEnabled = true
    }
    //endregion

    //region private methods
    private fun initDimmedOverlay() {
        // Both flags are read only here. Setter calls made after the view is created do not change
        // the overlay's visibility or its click listener.
        if (!isDimmingOverlayEnabled) {
            dimmingOverlay.visibility = View.GONE
        }
        if (isDisableOnClickEnabled) {
            dimmingOverlay.setOnClickListener {
                hideStatus()
            }
        }
    }

    private fun handleLastStateHidden() {
        // Ends the run: it emits false and fades the overlay. INVISIBLE keeps the banner's layout
        // space, unlike GONE.
        showingStatusSubject.onNext(false)
        hideDimmedOverlay()
        contentHolder.visibility = View.INVISIBLE
    }

    private fun showStatus(status: ProcessStatusModel) {
        currentlyShownStatus = status
        fillStatusView(status)
        contentHolder.startAnimation(showAnimation)
    }

    private fun enableActionButton() {
        // Re-enabled when each show animation ends, after a click handler has disabled it.
        actionButton.isClickable = true
        actionButton.isFocusable = true
    }

    private fun disableActionButton() {
        actionButton.isClickable = false
        actionButton.isFocusable = false
    }

    private fun hideDimmedOverlay() {
        if (isDimmingOverlayEnabled) {
            dimmingOverlay.hideDimming(DIMMED_OVERLAY_ANIM_MS, View.INVISIBLE)
        }
    }

    private fun showDimmedOverlay() {
        if (isDimmingOverlayEnabled) {
            dimmingOverlay.showDimming(DIMMED_OVERLAY_ANIM_MS, DIMMED_OVERLAY_ALPHA)
        }
    }

    private fun playSound() {
        // The sound plays only if the strategy provides earnPoints. A null value skips it.
        AppStrategiesFactory.instance.soundStrategy.earnPoints?.play(context)
    }

    private fun vibratePhone() {
        val vibrator = context?.getSystemService(Context.VIBRATOR_SERVICE) as? Vibrator

        //deprecated in API 26
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // An amplitude of -1 is VibrationEffect.DEFAULT_AMPLITUDE.
            vibrator?.vibrate(VibrationEffect.createOneShot(VIBRATION_DURATION, -1))
        } else {
            vibrator?.vibrate(VIBRATION_DURATION)
        }
    }

    private fun setupAnimationsListeners() {
        setShowAnimationListener()
        setHideAnimationListener()
    }

    private fun setShowAnimationListener() {
        showAnimation.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation?) {
                // Only the first status of a run turns on the banner, the overlay and the true
                // emission. Later queued statuses only trigger their sound.
                if (!queueIsActive) {
                    showingStatusSubject.onNext(true)
                    contentHolder.visibility = View.VISIBLE
                    queueIsActive = true
                    showDimmedOverlay()
                }
                currentlyShownStatus?.let { status ->
                    if (status.playSound) {
                        playSound()
                    }
                }
            }

            override fun onAnimationEnd(animation: Animation?) {
                enableActionButton()
                currentlyShownStatus?.let { status ->
                    if (status.shakeAndVibrateOnShow) {
                        vibratePhone()
                        statusHolder.startAnimation(AnimationUtils.loadAnimation(context, R.anim.shake))
                    }
                }
                // Example: with the default 500 ms and a 300 ms show animation, a status is fully
                // visible for about 800 ms from the start of the slide-in before a queued status
                // makes it hide.
                val mandatoryDurationTime = currentlyShownStatus?.minimumShowTimeInMillis ?: 0
                // The queue is checked when the delay expires, not now, so statuses added during
                // the wait still cause a hide. If the view is null, nothing is scheduled.
                view?.postDelayed({
                    // if there are other states of the flow to display, hide this banner
                    if (statesQueue.size > 0) {
                        hideStatus()
                    } else {
                        // With an empty queue the banner stays up until hideStatus or a button
                        // click, and the next show call displays directly.
                        queueIsActive = false
                    }
                }, mandatoryDurationTime)
            }

            override fun onAnimationRepeat(animation: Animation?) {}
        })
    }

    private fun setHideAnimationListener() {
        hideAnimation.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation?) {
            }

            override fun onAnimationEnd(animation: Animation?) {
                // poll returns null on an empty queue, which ends the run.
                val nextStatus = statesQueue.poll()
                if (nextStatus != null) {
                    showStatus(nextStatus)
                } else {
                    handleLastStateHidden()
                }
            }

            override fun onAnimationRepeat(animation: Animation?) {}
        })
    }

    private fun fillStatusView(model: ProcessStatusModel) {
        setupContent(model.panelData)
        setupActionButton(model.buttonData)
    }

    private fun setupContent(data: StatusPanelData) {
        statusTitle.setTextAndShowIfNotBlank(data.title)
        statusDescription.setTextAndShowIfNotBlank(data.description)
        // Without Lottie data, the previous status's animation is cancelled so that a looping one
        // stops.
        if (data.lottieAnimationData != null) {
            lottieView.show()
            playLottieAnimation(data.lottieAnimationData)
        } else {
            lottieView.gone()
            lottieView.cancelAnimation()
        }
    }

    private fun playLottieAnimation(data: LottieAnimationData) {
        lottieView.run {
            setAnimation(data.lottieAnimRes)
            // A repeatCount of 0 plays the animation once.
            repeatCount = if (data.shouldLoop) LottieDrawable.INFINITE else 0
            data.tintColor?.let { color ->
                UIUtils.tintLottieAnimation(this, color)
            }
            playAnimation()
        }
    }

    private fun setupActionButton(data: StatusButtonData?) {
        actionButton.apply {

            // visibility takes its value from this if expression, whose branches also set the text
            // and the click listener.
            visibility = if (data != null) {
                text = data.text
                setOnClickListener {
                    // The order is: block repeat taps, drop the queued steps, start hiding, then
                    // run the caller's action.
                    disableActionButton()

                    clearQueueAndHideStatus()

                    data.clickAction?.invoke()
                }
                View.VISIBLE
            } else {
                // Even without data a handler is installed, but the button is GONE.
                text = ""
                setOnClickListener {
                    disableActionButton()

                    clearQueueAndHideStatus()
                }
                View.GONE
            }
        }
    }

    /**
     * The queue is cleared before hiding, so the hide listener finds nothing queued and ends the
     * run.
     */
    private fun clearQueueAndHideStatus() {
        // when user clicks on any button, we hide all the process's steps
        statesQueue.clear()
        hideStatus()
    }
    //endregion
    companion object {
        const val DIMMED_OVERLAY_ANIM_MS = 200L
        /**
         * The overlay's target alpha when dimmed, where 1 is fully opaque.
         */
        const val DIMMED_OVERLAY_ALPHA = 0.7f
        const val VIBRATION_DURATION = 200L
        const val SHOW_DURATION_MS = 300L
        const val HIDE_DURATION_MS = 300L
    }
}
