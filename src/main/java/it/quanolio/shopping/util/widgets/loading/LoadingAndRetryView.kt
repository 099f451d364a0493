/*
 * Wraps an inflated layout that switches between a looping Lottie spinner and an error layer with
 * a try-again button, and starts hidden. Callers pick a state with showLoadingState,
 * showErrorState or hide, each of which also sets the view's own visibility. Button clicks are
 * pushed into a subject and exposed as tryAgainClickEvents for callers to observe.
 */
package it.quanolio.shopping.util.widgets.loading

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.TextView
import androidx.constraintlayout.helper.widget.Layer
import androidx.constraintlayout.widget.ConstraintLayout
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieDrawable
import io.reactivex.Observable
import it.quanolio.shopping.R
import it.quanolio.shopping.util.widgets.UIUtils
import it.quanolio.shopping.util.widgets.gone
import it.quanolio.shopping.util.widgets.show
import io.reactivex.subjects.PublishSubject
class LoadingAndRetryView : ConstraintLayout {

    /**
     * The subject has no replay, so clicks made before anyone subscribes are dropped.
     */
    private val _tryAgainClickEvents = PublishSubject.create<Unit>()
    val tryAgainClickEvents: Observable<Unit> get() = _tryAgainClickEvents

    /**
     * Looked up lazily because the children exist only after the constructor inflates the layout;
     * the types are nullable in case the layout lacks an id.
     */
    private val loadingSpinner: LottieAnimationView? by lazy { findViewById<LottieAnimationView>(R.id.loadingSpinner) }
    private val tryAgainButton: TextView? by lazy { findViewById<TextView>(R.id.tryAgainButton) }
    private val errorLayer: Layer? by lazy {findViewById<Layer>(R.id.error_layer)}


    constructor(context: Context) : super(context) {
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        inflater.inflate(R.layout.loading_and_retry_view, this)
        // Every constructor leaves the view gone until a show method is called.
        gone()
        setupLottieAnimation()
        setupTryAgainButton()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        inflater.inflate(R.layout.loading_and_retry_view, this)
        gone()
        setupLottieAnimation()
        setupTryAgainButton()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        inflater.inflate(R.layout.loading_and_retry_view, this)
        gone()
        setupLottieAnimation()
        setupTryAgainButton()
    }


    private fun setupLottieAnimation() {
        loadingSpinner?.apply {
            setAnimation(R.raw.spinner)
            // Loops until the view is shown in another state; it starts playing only in
            // showLoadingState.
            repeatCount = LottieDrawable.INFINITE
            UIUtils.tintLottieAnimation(this, R.color.action)
        }
    }

    /**
     * The spinner is only hidden here, not stopped, so showLoadingState can restart it.
     */
    fun showErrorState(){
        loadingSpinner?.gone()
        errorLayer?.show()
        show()
    }

    fun showLoadingState() {
        errorLayer?.gone()
        // Starts the spinner before revealing it, so it is already animating when it becomes
        // visible.
        loadingSpinner?.playAnimation()
        loadingSpinner?.show()
        show()
    }

    private fun setupTryAgainButton() {


        tryAgainButton?.setOnClickListener {
            _tryAgainClickEvents.onNext(Unit)
        }
    }

    fun hide() {
        gone()
    }
}
