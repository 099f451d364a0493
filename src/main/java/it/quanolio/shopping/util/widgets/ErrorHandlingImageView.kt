/*
 * Shows a remote image at a fixed aspect ratio inside a constraint layout, and fades in an error
 * overlay when loading fails. Every public loadImage overload ends in the private loadImage(url,
 * ratio), which stores both values and enters LOADING. setLoadingState(LOADING) then calls the
 * no-argument loadImage. That goes straight to ERROR for an unset or blank URL; otherwise it posts
 * a Picasso request whose callback sets SUCCESS or ERROR. In ERROR, a click on the container after
 * the overlay fades in restarts the cycle. Both constructors look up the child views before any
 * other method uses them.
 */
package it.quanolio.shopping.util.widgets

import android.content.Context
import android.content.res.TypedArray
import android.util.AttributeSet
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import com.squareup.picasso.Picasso
import com.squareup.picasso.Callback
import it.quanolio.shopping.R
import it.quanolio.shopping.sdk.models.Media
import jp.wasabeef.picasso.transformations.BlurTransformation
class ErrorHandlingImageView : FrameLayout {

    /**
     * Reads no XML attributes, so showText stays true and the ratio stays 16:9; only blur comes
     * from the argument.
     */
    constructor(context: Context, blur: Boolean = false) : super(context) {
        inflate(context, R.layout.error_handling_image_view, this)
        imageContainer = findViewById(R.id.imageContainer)
        imageView = findViewById(R.id.imageView)
        errorOverlay = findViewById(R.id.failedLoadingOverlay)
        errorText = findViewById(R.id.failedLoadingText)
        this.blur = blur
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        inflate(context, R.layout.error_handling_image_view, this)
        imageContainer = findViewById(R.id.imageContainer)
        imageView = findViewById(R.id.imageView)
        errorOverlay = findViewById(R.id.failedLoadingOverlay)
        errorText = findViewById(R.id.failedLoadingText)
        applyAttributes(attrs)
    }

    private fun applyAttributes(attrs: AttributeSet?) {
        // Attributes are read by index: 0 is blur, 1 is the ratio string, and 2 is whether the
        // error text is shown.
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.ErrorHandlingImageView)
        handleImageAttributes(typedArray)
        showText = typedArray.getBoolean(2, true)
        blur = typedArray.getBoolean(0, false)
        typedArray.recycle()
    }

    private fun consumeClicks(clickable: Boolean, onClick: ((View) -> Unit)? = null) {
        // With no callback the listener is cleared, so the retry handler set in ERROR is removed
        // on the next state change.
        imageContainer.setOnClickListener(if (onClick != null) OnClickListener { onClick(it) } else null)
        // A clickable container takes taps even without a listener, so during LOADING they do
        // nothing.
        imageContainer.isClickable = clickable
    }

    private fun handleImageAttributes(typedArray: TypedArray) {
        // The string goes unchanged into dimensionRatio, so it must be a form ConstraintLayout
        // accepts, such as "4:3".
        imageAspectRatio = typedArray.getString(1) ?: defaultRatio
    }

    private fun setAspectRatioForImage() {
        with(imageView.layoutParams as ConstraintLayout.LayoutParams) {
            dimensionRatio = imageAspectRatio
            imageView.layoutParams = this
        }

        // When this layout has a minimumHeight above zero, it is copied onto the image as a
        // constraint, so a wide ratio cannot make the image shorter than that.
        minimumHeight.takeIf { it > 0 }?.let {
            with(ConstraintSet()) {
                clone(imageContainer)
                constrainMinHeight(R.id.imageView, it)
                applyTo(imageContainer)
            }
        }
    }

    private lateinit var errorText: TextView

    /**
     * Holds the sentinel until a URL is given; a null URL is also stored as the sentinel.
     */
    private var imageUrl = urlNotSet

    private var imageAspectRatio = defaultRatio

    private lateinit var imageContainer: ConstraintLayout

    private lateinit var errorOverlay: View

    private lateinit var imageView: ImageView

    var state: LoadingState = LoadingState.LOADING
        private set

    private var showText = true

    private var blur = false

    private fun setLoadingState(state: LoadingState) {
        this.state = state
        when (state) {
            LoadingState.LOADING -> {
                // The light colour acts as a placeholder and hides the previous image while the
                // new one loads.
                imageView.setImageResource(R.color.light)
                errorOverlay.gone()
                consumeClicks(true)
                // Entering LOADING always starts a fetch, so the retry click reloads the image
                // just as a new URL does.
                loadImage()
            }

            LoadingState.SUCCESS -> {
                errorOverlay.gone()
                consumeClicks(false)
            }

            LoadingState.ERROR -> {
                imageView.setImageResource(R.color.light)
                errorOverlay.apply {
                    alpha = 0F
                    // The retry listener is attached only when the 250 ms fade ends, so taps
                    // during the fade do nothing.
                    animate()
                        .alpha(1F)
                        .setDuration(250L)
                        .setInterpolator(AccelerateDecelerateInterpolator())
                        .withEndAction {
                            consumeClicks(true) {
                                setLoadingState(LoadingState.LOADING)
                            }
                        }
                }
                if (showText) {
                    errorText.show()
                } else {
                    errorText.gone()
                }

                errorOverlay.show()
            }
        }
    }

    fun loadImage(
        url: String?
    ) {
        loadImage(url, imageAspectRatio)
    }

    fun setImageResource(
        @DrawableRes res: Int,
    ) {
        imageView.setImageResource(res)
        setAspectRatioForImage()
        errorOverlay.gone()
    }


    fun loadImage(
        url: String?,
        ratio: Float
    ) {
        // A float ratio is passed as its string form, so 1.5f becomes "1.5".
        loadImage(url, ratio.toString())
    }

    fun loadImage(
        url: String?,
        widthRatio: Int?,
        heightRatio: Int?
    ) {
        // A missing side counts as 1, so (null, 2) gives "1:2".
        loadImage(url, "${widthRatio ?: 1}:${heightRatio ?: 1}")
    }

    fun loadImage(media: Media) {
        // The ratio comes from the media size, so 1080 by 720 gives "1080:720". A null mobile URL
        // ends in ERROR.
        loadImage(media.urls?.mobile, "${media.width}:${media.height}")
    }


    private fun loadImage(
        url: String?,
        imageAspectRatio: String = this.imageAspectRatio
    ) {
        imageUrl = url ?: urlNotSet
        if (imageAspectRatio != this.imageAspectRatio) {
            this.imageAspectRatio = imageAspectRatio
        }
        setLoadingState(LoadingState.LOADING)
    }

    private fun loadImage() {
        setAspectRatioForImage()
        // The sentinel and any blank string both go to ERROR without a request.
        if (imageUrl == urlNotSet || imageUrl.isBlank()) {
            setLoadingState(LoadingState.ERROR)
            return
        }
        // Posting runs the request after the ratio change above has been queued; fit() sizes the
        // image to the view's measured bounds.
        imageView.post {

            val creator = Picasso
                .get()
                .load(imageUrl)
                .fit()
                .centerCrop()
            if (blur) {
                // Adds a blur of radius 100 on top of the fit and crop.
                creator.transform(BlurTransformation(context, 100))
            }
            creator.into(
                imageView, object : Callback {
                    override fun onSuccess() {
                        setLoadingState(LoadingState.SUCCESS)
                    }

                    override fun onError(e: Exception) {
                        setLoadingState(LoadingState.ERROR)
                    }
                }
            )
        }
    }

    enum class LoadingState {
        LOADING,
        SUCCESS,
        ERROR
    }

    fun fade(faded: Boolean) {
        // Only the image is dimmed; the error overlay keeps its own alpha.
        imageView.alpha = if (faded) 0.2f else 1.0f
    }

    companion object {
        private const val urlNotSet = "NOT_SET"
        private const val defaultRatio = "16:9"
    }

}
