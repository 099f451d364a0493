/*
 * Exposes the key, guest id, session and colours to JavaScript in a WebView through annotated
 * getters, and forwards page button calls to listener interfaces supplied by the host.
 */
package it.quanolio.shopping.api

import android.webkit.JavascriptInterface
import com.google.gson.Gson

class QuanolioAppObject(
    @get:JavascriptInterface
    val apiKey: String,
    @get:JavascriptInterface
    val guestId: Int,
    @get:JavascriptInterface
    val session: String?,
    colors: Map<String, Any>,
    private val reservationListener: OnReservationButtonClicked?,
    private val signInListener: OnShouldSignIn) {

  private val colorsMap: Map<String, Any> = colors

  val colors: String
    /**
     * WebView passes strings rather than maps, so the map is turned into JSON on every read.
     */
    @JavascriptInterface
    get() = Gson().toJson(colorsMap)

  @JavascriptInterface
  fun onReserveButtonClicked(id: Int) {
    // A reservation click is dropped when no listener was given.
    reservationListener?.onReserveButtonClicked(id)
  }

  @JavascriptInterface
  fun shouldSignIn() {
    signInListener.onShouldSignIn()
  }

  interface OnReservationButtonClicked {
    fun onReserveButtonClicked(id: Int)
  }

  interface OnShouldSignIn {
    fun onShouldSignIn()
  }
}
