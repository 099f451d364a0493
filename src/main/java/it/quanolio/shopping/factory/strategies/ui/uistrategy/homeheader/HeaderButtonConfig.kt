/*
 * Holds the background drawable and text color resource for a header button.
 */
package it.quanolio.shopping.factory.strategies.ui.uistrategy.homeheader

import android.graphics.drawable.Drawable
import androidx.annotation.ColorRes

data class HeaderButtonConfig(
    val background: Drawable,
    @param: ColorRes @field: ColorRes val textColor: Int
)
