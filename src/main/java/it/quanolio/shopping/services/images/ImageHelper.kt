package it.quanolio.shopping.services.images

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import androidx.core.content.ContextCompat
import com.squareup.picasso.Callback
import com.squareup.picasso.Picasso

import it.quanolio.shopping.R
import it.quanolio.shopping.sdk.models.Media

/** Loads the app's images with Picasso, choosing the rendition of a [Media] that fits. */
object ImageHelper {

    enum class ImageSize {
        THUMBNAIL,
        MOBILE,
        ORIGINAL
    }

    /** Downloads the image at [url] into Picasso's cache so that it shows at once later. */
    @JvmStatic
    fun preFetchImage(url: String?) {
        if (url.isNullOrBlank()) return
        Picasso.get().load(url).fetch()
    }

    @JvmStatic
    fun loadImage(media: Media?, imageView: ImageView) {
        val url = media.urlFor(ImageSize.MOBILE)
        if (url == null) {
            Picasso.get().cancelRequest(imageView)
            imageView.setImageDrawable(null)
            return
        }
        Picasso.get().load(url).into(imageView)
    }

    /** Loads the image at [url] into [imageView]; without an address the view is emptied. */
    @JvmStatic
    fun loadImage(url: String?, imageView: ImageView) {
        if (url.isNullOrBlank()) {
            Picasso.get().cancelRequest(imageView)
            imageView.setImageDrawable(null)
            return
        }
        Picasso.get().load(url).into(imageView)
    }

    @JvmStatic
    fun loadImage(context: Context, media: Media?, imageView: ImageView, size: ImageSize) {
        val placeholder = ColorDrawable(ContextCompat.getColor(context, R.color.light))
        val url = media.urlFor(size)
        if (url == null) {
            Picasso.get().cancelRequest(imageView)
            imageView.setImageDrawable(placeholder)
            return
        }
        Picasso.get().load(url).placeholder(placeholder).into(imageView)
    }

    @JvmStatic
    fun loadImageWithCustomPlaceholder(media: Media?, placeholder: Drawable, imageView: ImageView) {
        val url = media.urlFor(ImageSize.MOBILE)
        if (url == null) {
            Picasso.get().cancelRequest(imageView)
            imageView.setImageDrawable(placeholder)
            return
        }
        Picasso.get().load(url).placeholder(placeholder).error(placeholder).into(imageView)
    }

    /**
     * Loads [media] into [imageView] while [placeholderView] shows, and tells [callback] how it went; an image
     * that fails shows the "failed to load" icon.
     */
    @JvmStatic
    fun picassoLoadShowError(
        context: Context,
        media: Media?,
        imageView: ImageView,
        placeholderView: View?,
        callback: Callback
    ) {
        placeholderView?.visibility = View.VISIBLE
        val url = media.urlFor(ImageSize.MOBILE)
        if (url == null) {
            Picasso.get().cancelRequest(imageView)
            imageView.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.empty_state_icon_failed_to_load))
            callback.onError(IllegalArgumentException("The image has no address"))
            return
        }
        val errorDrawable = ContextCompat.getDrawable(context, R.drawable.empty_state_icon_failed_to_load)
        val request = Picasso.get().load(url)
        if (errorDrawable != null) request.error(errorDrawable)
        request.into(imageView, callback)
    }

    /** The address of the rendition of this media for [size], falling back to the other renditions. */
    private fun Media?.urlFor(size: ImageSize): String? {
        val urls = this?.urls ?: return null
        val candidates = when (size) {
            ImageSize.THUMBNAIL -> listOf(urls.thumbnail, urls.mobile, urls.original)
            ImageSize.MOBILE -> listOf(urls.mobile, urls.large, urls.original)
            ImageSize.ORIGINAL -> listOf(urls.original, urls.large, urls.mobile)
        }
        return candidates.firstOrNull { !it.isNullOrBlank() }
    }
}
