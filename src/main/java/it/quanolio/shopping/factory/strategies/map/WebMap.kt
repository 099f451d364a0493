/*
 * Shows the map as a web page by building a WebViewFragment for the organization's map URL, with
 * no permissions, setup or zoom needed.
 */
package it.quanolio.shopping.factory.strategies.map

import android.content.Context
import android.os.Bundle

import androidx.fragment.app.Fragment

import it.quanolio.shopping.R
import it.quanolio.shopping.repository.IOrganizationRepository
import it.quanolio.shopping.ui.webview.WebViewFragment

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class WebMap : MapStrategy, KoinComponent {
    /**
     * Koin resolves this lazily on first access.
     */
    private val organizationRepository by inject<IOrganizationRepository>()

    override val requiresBluetoothPermission: Boolean = false
    override val requiresLocationPermission: Boolean = false

    override fun init(context: Context) {
        /* No-op */
    }

    override fun getInitialZoom() = 0f

    override fun getMap(context: Context): Fragment {
        // This is null when there is no organization or it has no map URL, and it is still passed
        // to the fragment.
        val mapUrl = organizationRepository.getOrganization()?.mapUrl
        val fragment = WebViewFragment()
        val args = Bundle()
        args.putString("url_to_load", mapUrl)
        // The title is taken from localized string resources.
        args.putString("web_view_title", context.getString(R.string.map))
        fragment.arguments = args

        return fragment
    }
}
