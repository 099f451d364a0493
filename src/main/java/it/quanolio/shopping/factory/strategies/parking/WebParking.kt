/*
 * A parking strategy that opens the organization's parking URL in a Custom Tab, with no login
 * required. The button is shown only when a parking URL exists, and goToParking does nothing
 * otherwise, so the two checks agree.
 */
package it.quanolio.shopping.factory.strategies.parking

import android.app.Activity
import android.net.Uri

import androidx.annotation.StringRes
import androidx.browser.customtabs.CustomTabsIntent

import it.quanolio.shopping.R
import it.quanolio.shopping.sdk.models.Organization
import it.quanolio.shopping.ui.shops.UrlRectifier

/**
 * Web parking integration opened in a custom tab.
 */
class WebParking(
    @StringRes override val buttonTextRes: Int,
    private val organization: Organization?
) : ParkingStrategy {

    override val isLoginProtected = false

    override fun goToParking(activity: Activity) {
        // If organization is null or has no parkingUrl, this returns early and nothing is
        // launched.
        val url = organization?.parkingUrl ?: return

        val builder = CustomTabsIntent.Builder()
        builder.setToolbarColor(activity.getColor(R.color.alternative_background))
        // The URL is passed through UrlRectifier.rectify before it is parsed into a Uri.
        builder.build().launchUrl(activity, Uri.parse(UrlRectifier.rectify(url)))
    }

    /**
     * False when organization is null or its parkingUrl is null, the same cases in which
     * goToParking returns early.
     */
    override fun shouldDisplayParkingButton() = organization?.parkingUrl != null

}
