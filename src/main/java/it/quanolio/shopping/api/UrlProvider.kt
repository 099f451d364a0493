/*
 * Supplies API URL parts: the base URL and its version are read from string resources on each
 * access, while the consumer version is fixed.
 */
package it.quanolio.shopping.api

import android.content.Context
import it.quanolio.shopping.R

class UrlProvider(
    private val context: Context,
) : IUrlProvider {
    override val version: String get() = context.getString(R.string.QUANOLIO_BASE_URL_VERSION)
    override val baseUrl: String get() = context.getString(R.string.QUANOLIO_BASE_URL)
    override val consumerVersion: String get() = "consumer/v9/"
}
