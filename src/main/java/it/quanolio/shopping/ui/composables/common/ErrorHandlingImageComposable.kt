/*
 * Loads an image with Picasso into a Target and keeps the outcome in composition state: Loading,
 * Loaded with its bitmap, or Failed. A DisposableEffect keyed on the url, the retry counter and
 * the blur flag starts each load and cancels it when a key changes or the composable leaves. The
 * Box then draws the cropped bitmap, a tappable retry prompt, or only its light background.
 */
package it.quanolio.shopping.ui.composables.common

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.squareup.picasso.Picasso
import com.squareup.picasso.Target
import it.quanolio.shopping.R
import it.quanolio.shopping.ui.composables.theme.Medium
import jp.wasabeef.picasso.transformations.BlurTransformation

/**
 * Sealed, so the when in the Box handles each case without an else branch.
 */
private sealed interface ImageLoadingState {
    object Loading : ImageLoadingState
    data class Loaded(val bitmap: Bitmap) : ImageLoadingState
    object Failed : ImageLoadingState
}

/**
 * Shows the image at [url] cropped to [aspectRatio]. While loading a plain placeholder is shown; when loading
 * fails the placeholder offers a retry, like [it.quanolio.shopping.util.widgets.ErrorHandlingImageView].
 */
@Composable
fun ErrorHandlingImageComposable(
    modifier: Modifier = Modifier,
    url: String?,
    aspectRatio: Float,
    blur: Boolean = false,
) {
    val context = LocalContext.current
    // Exists only to re-key the effect. remember(url) resets it to 0 when the url changes, and
    // each tap on the failed state raises it, for example from 0 to 1.
    var attempt by remember(url) { mutableStateOf(0) }
    // Reset to Loading for a new url. On a retry it stays Failed until the new target's
    // onPrepareLoad or a result callback changes it.
    var state: ImageLoadingState by remember(url) { mutableStateOf(ImageLoadingState.Loading) }

    DisposableEffect(url, attempt, blur) {
        // The same target is captured by onDispose, so the cancel there matches this load.
        val target = object : Target {
            override fun onBitmapLoaded(bitmap: Bitmap, from: Picasso.LoadedFrom) {
                state = ImageLoadingState.Loaded(bitmap)
            }

            override fun onBitmapFailed(e: Exception?, errorDrawable: Drawable?) {
                state = ImageLoadingState.Failed
            }

            override fun onPrepareLoad(placeHolderDrawable: Drawable?) {
                state = ImageLoadingState.Loading
            }
        }
        // A missing or blank address counts as a failure, so the retry prompt shows; a retry with
        // it lands here again.
        if (url.isNullOrBlank()) {
            state = ImageLoadingState.Failed
        } else {
            val creator = Picasso.get().load(url)
            if (blur) {
                // blur is a key of the effect, so toggling it reloads the image with or without
                // the transformation.
                creator.transform(BlurTransformation(context, 100))
            }
            creator.into(target)
        }
        // Cancelling on dispose stops a late callback of an old url or attempt from overwriting
        // the current state.
        onDispose { Picasso.get().cancelRequest(target) }
    }

    Box(
        modifier = modifier
            .aspectRatio(aspectRatio)
            .background(colorResource(R.color.light)),
        contentAlignment = Alignment.Center,
    ) {
        // Copying the delegated state into a local value lets Loaded be smart-cast so its bitmap
        // can be read.
        when (val current = state) {
            is ImageLoadingState.Loaded -> Image(
                bitmap = current.bitmap.asImageBitmap(),
                contentDescription = null,
                modifier = Modifier.fillMaxSize(),
                contentScale = ContentScale.Crop,
            )
            // The whole area takes the tap; raising attempt changes an effect key, which disposes
            // the old load and starts a new one.
            ImageLoadingState.Failed -> Column(
                modifier = Modifier
                    .fillMaxSize()
                    .clickable { attempt++ },
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                Icon(
                    painter = painterResource(R.drawable.empty_state_icon_failed_to_load),
                    contentDescription = null,
                    modifier = Modifier.size(32.dp),
                    tint = Medium,
                )
                Text(text = stringResource(R.string.try_again), color = Medium, fontSize = 12.sp)
            }
            // While loading, only the Box's light background shows.
            ImageLoadingState.Loading -> Unit
        }
    }
}
