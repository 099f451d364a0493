/*
 * Implements each resource lookup by delegating to the supplied Context or its Resources, so
 * results follow that context's configuration and theme.
 */
package it.quanolio.shopping.util.resource

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.annotation.DimenRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat

class ResourceProvider(val context: Context) : IResourceProvider {

    override fun getString(@StringRes stringId: Int): String = context.getString(stringId)

    /**
     * The spread operator passes each format argument on its own; without it the whole array would
     * become a single argument.
     */
    override fun getString(@StringRes stringId: Int, vararg formatArgs: Any): String =
        context.getString(stringId, *formatArgs)

    override fun getDimension(@DimenRes resId: Int): Float =
        context.resources.getDimension(resId)

    /**
     * ContextCompat resolves the drawable against the context's theme; the result stays nullable,
     * as the interface allows.
     */
    override fun getDrawable(@DrawableRes drawableResId: Int): Drawable? =
        ContextCompat.getDrawable(context, drawableResId)
}
