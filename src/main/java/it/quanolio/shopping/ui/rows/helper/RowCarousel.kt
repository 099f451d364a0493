/*
 * Epoxy carousel for rows that disables snapping by returning no snap helper factory, and turns
 * off nested scrolling.
 */
package it.quanolio.shopping.ui.rows.helper

import android.content.Context
import com.airbnb.epoxy.Carousel

class RowCarousel(context: Context) : Carousel(context) {
  override fun getSnapHelperFactory(): Carousel.SnapHelperFactory? {
    return null
  }

  init {
    isNestedScrollingEnabled = false
  }
}
