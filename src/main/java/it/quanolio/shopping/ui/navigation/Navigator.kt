/*
 * Implements both navigation actions on the held activity. Each ends by finishing that activity,
 * and opening a map first launches a directions view.
 */
package it.quanolio.shopping.ui.navigation

import android.app.Activity
import android.content.Intent
import android.net.Uri
import java.net.URLEncoder

/**
 * Real implementation of the INavigator interface.
 *
 * Creation needs a context.
 */
class Navigator(val relatedContext: Activity) : INavigator {

  override fun openMap(mallAddress: String) {
    // The address is form-encoded into the destination parameter, so "Via Roma 1" becomes
    // "Via+Roma+1".
    val gmmIntentUri = Uri.parse(
        "https://www.google.com/maps/dir/?api=1&destination="+ URLEncoder.encode(mallAddress, "utf-8")
    )
    val mapIntent = Intent(Intent.ACTION_VIEW, gmmIntentUri)
    mapIntent.setPackage("com.google.android.apps.maps")
    relatedContext.startActivity(mapIntent)
    relatedContext.finish()
  }

  override fun closeView() {
    relatedContext.finish()
  }
}
