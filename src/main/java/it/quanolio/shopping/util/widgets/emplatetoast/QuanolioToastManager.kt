/*
 * Shows one toast card at a time at the bottom of a host RelativeLayout, sliding and fading it in
 * and out with two ObjectAnimators, and queues any further requests. The constructor inflates the
 * card, adds it to the container and builds the animators and their listeners. show() either fills
 * the card and starts the show animator, or queues the data and asks the current card to hide. The
 * hide animator's end listener then polls the queue and shows the next card, while the show
 * animator's end listener schedules the automatic hide. The flags isDisplayed, animationInProgress
 * and allowDisplayingToasts, shared by all these paths, decide which step may run.
 */
package it.quanolio.shopping.util.widgets.emplatetoast

import android.animation.Animator
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.os.Handler
import android.text.SpannableString
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.view.animation.OvershootInterpolator
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import it.quanolio.shopping.R
import java.util.LinkedList

/**
 * The card the user sees is the inflated toastLayout added to toastContainerView, not this
 * LinearLayout itself.
 */
@SuppressLint("ViewConstructor")
class QuanolioToastManager(
    val activityContext: Context,
    toastContainerView: RelativeLayout
) : LinearLayout(activityContext) {

    private val TOAST_FINAL_ALPHA: Float = 1f
    /**
     * Both fades run between this fully transparent value and full opacity.
     */
    private var TOAST_START_ALPHA: Float = (0).toFloat()

    /**
     * These are pixel offsets for translationY: the card enters from 150dp below its laid-out spot
     * and settles 30dp above it.
     */
    private val TOAST_SLIDE_UP_DISTANCE = toDp(-30).toFloat()
    private val TOAST_SLIDE_DOWN_DISTANCE = toDp(150).toFloat()

    /**
     * Tension for the OvershootInterpolator, so the card briefly passes the -30dp stop before
     * settling.
     */
    private val TOAST_SLIDE_UP_TENSION = 0.85f
    private val TOAST_SLIDE_UP_DURATION = 350
    private val TOAST_SLIDE_DOWN_DURATION = 350

    /**
     * Holds the hide delay already padded by the slide-up duration, for example 2000 from the data
     * becomes 2350 ms.
     */
    private var displayTime: Long = 0L

    /**
     * True only from the end of a show animation to the end of the following hide animation.
     */
    private var isDisplayed: Boolean = false
    private var toastContainer: RelativeLayout = toastContainerView
    /**
     * Set before either animator starts and cleared in their end listeners; while true, hideToast
     * does nothing.
     */
    private var animationInProgress = false

    private var toastLayout: LinearLayout? = null
    private var toastTextView: TextView? = null
    private var toastTitleTextView: TextView? = null
    private var toastImageView: ImageView? = null
    private var toastLoadingPB: ProgressBar? = null
    private var actionsContainer: LinearLayout? = null
    private var toastLeftBackground: LinearLayout? = null

    private var animatorShow: ObjectAnimator? = null
    private var animatorHide: ObjectAnimator? = null
    /**
     * Checked by the card's click listener; when false, a tap only clears the queue.
     */
    private var isCancelable: Boolean = true

    // properties holders for show and hide animation that always run together
    private val propertyValuesHolderFadeIn: PropertyValuesHolder =
        PropertyValuesHolder.ofFloat(ALPHA, TOAST_START_ALPHA, TOAST_FINAL_ALPHA)

    private val propertyValuesHolderFadeOut: PropertyValuesHolder =
        PropertyValuesHolder.ofFloat(ALPHA, TOAST_FINAL_ALPHA, TOAST_START_ALPHA)

    private val propertyValuesHolderSlideIn: PropertyValuesHolder =
        PropertyValuesHolder.ofFloat(
            TRANSLATION_Y,
            TOAST_SLIDE_DOWN_DISTANCE,
            TOAST_SLIDE_UP_DISTANCE
        )
    private val propertyValuesHolderSlideOut: PropertyValuesHolder =
        PropertyValuesHolder.ofFloat(
            TRANSLATION_Y,
            TOAST_SLIDE_UP_DISTANCE,
            TOAST_SLIDE_DOWN_DISTANCE
        )

    /**
     * Created without a Looper argument, so it posts to the looper of the thread that builds the
     * manager; it only carries the delayed hideToast call.
     */
    private val closeToastHandler: Handler = Handler()
    /**
     * When false, the show end listener hides at once and the hide end listener does not take the
     * next queued toast; show() sets it back to true.
     */
    private var allowDisplayingToasts = true
    private val toastQueue: LinkedList<QuanolioToastData> = LinkedList()

    init {
        createAndSetupToast()
    }

    private fun createAndSetupToast() {
        inflateToastLayout()

        //layout
        val layoutParams = RelativeLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL)
        layoutParams.setMargins(toDp(16), 0, toDp(16), 0)

        // This starting alpha is overwritten by the fade-in as soon as a toast is shown.
        toastLayout?.alpha = resources.getInteger(R.integer.fullBackgroundAlpha).toFloat()

        // A tap on a settled, cancelable card hides it and drops the queue; otherwise, while the
        // card is displayed, it only drops the queue so nothing follows.
        toastLayout?.setOnClickListener {
            if (isDisplayed && !animationInProgress && isCancelable) {
                hideToastAndClearQueue()
            } else if (isDisplayed) {
                toastQueue.clear()
            }
        }
        toastContainer.addView(
            toastLayout, layoutParams
        )

        // The animators target toastLayout, so they must be built after inflateToastLayout has set
        // it.
        setupObjectAnimators(toastLayout)
        setupObjectAnimatorsListeners()
    }

    private fun hideToast() {
        if (isDisplayed && !animationInProgress) {

            animationInProgress = true

            // Cancels the pending automatic hide so it cannot fire again after this manual hide.
            closeToastHandler.removeCallbacksAndMessages(null)

            animatorHide?.start()
        }
    }


    private fun inflateToastLayout() {
        val inflateView = View.inflate(activityContext, R.layout.quanolio_toast_layout, null)
        // The inflated view has no parent, so rootView is the view itself; the layout's root must
        // be a LinearLayout or the cast throws.
        toastLayout = inflateView.rootView as LinearLayout
        toastLeftBackground = inflateView.findViewById(R.id.left_icon_container)
        toastTextView = inflateView.findViewById(R.id.toast_tv)
        toastTitleTextView = inflateView.findViewById(R.id.toast_title)
        toastImageView = inflateView.findViewById(R.id.toast_icon_iv)
        toastLoadingPB = inflateView.findViewById(R.id.toast_loading_pb)
        actionsContainer = inflateView.findViewById(R.id.actions_container)
    }

    private fun setToastButtons(buttonsList: List<QuanolioToastButtonData>?) {

        actionsContainer?.removeAllViews()

        // LayoutParams here is LinearLayout.LayoutParams; the cast throws if the text view is
        // missing or sits in another kind of parent.
        val textLayoutParams = toastTextView?.layoutParams as LayoutParams

        if (buttonsList.isNullOrEmpty()) {
            actionsContainer?.visibility = GONE
            // if no button defined set bottom margin 4 dp
            textLayoutParams.setMargins(0, 0, 0, toDp(4))
            return
        }

        //if buttons are present bottom margin is 0 dp
        textLayoutParams.setMargins(0, 0, 0, 0)
        // setupToastContent calls setCancelable after this, so the data's own cancelable value is
        // what finally holds.
        isCancelable = false

        buttonsList.forEachIndexed { index, buttonData ->
            val buttonView = View.inflate(activityContext, R.layout.toast_button, null) as TextView
            buttonView.text = resources.getString(buttonData.messageRes)

            buttonView.setOnClickListener(buttonData.onClickListener)

            val buttonLayoutParams = LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT
            )

            // With three buttons, the first two get a 26dp right margin and the last gets 12dp.
            if (index != buttonsList.lastIndex) {
                buttonLayoutParams.setMargins(0, 0, toDp(26), 0)
            } else {
                buttonLayoutParams.setMargins(0, 0, toDp(12), 0)
            }

            buttonView.layoutParams = buttonLayoutParams

            actionsContainer?.addView(buttonView)
        }

        actionsContainer?.visibility = VISIBLE
    }

    private fun setToastImage(@DrawableRes drawableId: Int) {
        // A zero id returns early, leaving the image and progress views as the previous toast left
        // them.
        if (toastImageView == null || drawableId == 0) {
            return
        }
        toastLoadingPB?.visibility = GONE
        toastImageView?.visibility = VISIBLE
        toastImageView?.setImageDrawable(
            ContextCompat.getDrawable(
                activityContext,
                drawableId
            )
        )
    }

    private fun setToastLoading(isLoading: Boolean) {
        // A false flag returns early, so it never hides a progress bar shown by an earlier toast;
        // only setToastImage does that.
        if (!isLoading || toastLoadingPB == null) {
            return
        }
        toastImageView?.visibility = GONE
        toastLoadingPB?.visibility = VISIBLE
    }

    private fun setToastText(message: SpannableString?) {
        // A null message keeps the text of the previous toast.
        if (toastTextView == null || message == null) {
            return
        }
        toastTextView?.text = message
    }

    private fun setToastTitle(message: SpannableString?) {
        if (toastTitleTextView == null || message == null || message.isEmpty()) {
            toastTitleTextView?.visibility = GONE
            return
        }

        toastTitleTextView?.text = message
        toastTitleTextView?.visibility = VISIBLE
    }

    // init the animator objects
    private fun setupObjectAnimators(layout: LinearLayout?) {
        // View that animator targeting

        animatorShow = ObjectAnimator.ofPropertyValuesHolder(
            layout,
            propertyValuesHolderSlideIn,
            propertyValuesHolderFadeIn
        ).setDuration(TOAST_SLIDE_UP_DURATION.toLong())
        // Only the show animation overshoots; the hide uses the animator's default interpolator.
        animatorShow?.interpolator = OvershootInterpolator(TOAST_SLIDE_UP_TENSION);


        animatorHide = ObjectAnimator.ofPropertyValuesHolder(
            layout,
            propertyValuesHolderSlideOut,
            propertyValuesHolderFadeOut
        ).setDuration(TOAST_SLIDE_DOWN_DURATION.toLong())

    }

    private fun setupObjectAnimatorsListeners() {
        animatorShow?.addListener(object : Animator.AnimatorListener {
            override fun onAnimationRepeat(animator: Animator) {}
            override fun onAnimationEnd(animator: Animator) {
                animationInProgress = false
                isDisplayed = true

                // With nothing queued, the card stays for displayTime after arriving, for example
                // 2350 ms; with toasts waiting, or after hideToastAndClearQueue blocked display,
                // it hides at once.
                if (toastQueue.size <= 0 && allowDisplayingToasts) {
                    closeToastHandler.postDelayed({ hideToast() }, displayTime)
                } else {
                    hideToast()
                }

            }

            override fun onAnimationCancel(animator: Animator) {}
            override fun onAnimationStart(animator: Animator) {
                // Needed because the hide end listener sets the card to GONE.
                toastLayout?.visibility = View.VISIBLE
            }
        })

        animatorHide?.addListener(object : Animator.AnimatorListener {
            override fun onAnimationRepeat(animator: Animator) {
            }

            override fun onAnimationEnd(animator: Animator) {
                animationInProgress = false
                isDisplayed = false
                toastLayout?.visibility = GONE

                if (allowDisplayingToasts && toastQueue.size > 0) {
                    toastQueue.poll()?.let {
                        // Set before starting so a show() call made meanwhile queues its data
                        // instead of starting a second animation.
                        animationInProgress = true
                        this@QuanolioToastManager.setupToastContent(
                            it
                        )
                        this@QuanolioToastManager.animatorShow?.start()
                    }
                }

            }

            override fun onAnimationCancel(animator: Animator) {}
            override fun onAnimationStart(animator: Animator) {}
        })
    }


    /**
     * setToastButtons must run before setCancelable, because it forces isCancelable to false
     * whenever buttons exist.
     */
    private fun setupToastContent(
        data: QuanolioToastData
    ) {

        setToastText(data.message)
        setToastTitle(data.title)
        setToastImage(data.drawableRes)
        setToastLoading(data.loading)
        setToastBackgroundColor(data.backgroundColorRes)
        setToastDisplayTime(data.displayTime)
        setToastButtons(data.toastButtonData)
        setCancelable(data.cancelable)
    }

    fun hideToastAndClearQueue() {
        toastQueue.clear()

        // During an animation hideToast would do nothing, so the flag is cleared instead: a
        // running show ends by hiding at once and a running hide shows nothing after it.
        if (isDisplayed && !animationInProgress) {
            hideToast()
        } else if (animationInProgress) {
            allowDisplayingToasts = false
        }
    }

    fun show(
        toastData: QuanolioToastData
    ) {

        // Keeps the card above any views added to the container after it.
        toastLayout?.bringToFront()
        allowDisplayingToasts = true

        // If a show animation is running, hideToast does nothing here; the queued data makes the
        // show end listener hide at once, and the hide end listener then shows it.
        if (toastQueue.size != 0 || animationInProgress || isDisplayed) {
            hideToast()
            toastQueue.add(toastData)
            return
        }
        animationInProgress = true

        setupToastContent(toastData)

        animatorShow?.start()
    }

    private fun calculateDisplayTime(displayTime: Int): Long {
        // Adds the slide-up duration, for example 1500 becomes 1850.
        return displayTime.toLong() + TOAST_SLIDE_UP_DURATION
    }

    private fun setCancelable(cancelable: Boolean) {
        this.isCancelable = cancelable
    }

    private fun setToastBackgroundColor(@ColorRes colorId: Int) {
        // SRC_ATOP tints only the pixels the background drawable already draws, keeping its shape;
        // with no background nothing changes.
        toastLeftBackground?.background?.colorFilter = PorterDuffColorFilter(
            ContextCompat.getColor(activityContext, colorId),
            PorterDuff.Mode.SRC_ATOP
        )
    }


    private fun setToastDisplayTime(displayTime: Int) {
        this.displayTime = calculateDisplayTime(displayTime)
    }

    private fun toDp(value: Int): Int {
        // Converts dp to pixels and truncates, for example 16 at density 2.0 gives 32 and -30
        // gives -60.
        return TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP, value.toFloat(),
            activityContext.resources.displayMetrics
        ).toInt()
    }
}
