package it.quanolio.shopping.util

import android.content.Context
import android.net.Uri

import androidx.browser.customtabs.CustomTabsIntent

/**
 * This method will prepend "https://" to the url if it does not start with "http".
 *
 * @param url the url to open.
 */
fun Context.openUrlInBrowser(url: String) {
    val fullUrl = if (!url.startsWith("http")) "https://$url" else url
    val customTabsIntent: CustomTabsIntent = CustomTabsIntent.Builder().build()
    customTabsIntent.launchUrl(this, Uri.parse(fullUrl))
}
