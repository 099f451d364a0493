/*
 * Declares lookups by resource id for plain and formatted strings, dimensions and drawables; only
 * the drawable lookup may return null.
 */
package it.quanolio.shopping.util.resource

import android.graphics.drawable.Drawable
import androidx.annotation.DimenRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

interface IResourceProvider {
    fun getString(@StringRes stringId: Int): String
    fun getString(@StringRes stringId: Int, vararg formatArgs: Any): String
    fun getDimension(@DimenRes resId: Int): Float
    fun getDrawable(@DrawableRes drawableResId: Int): Drawable?
}
