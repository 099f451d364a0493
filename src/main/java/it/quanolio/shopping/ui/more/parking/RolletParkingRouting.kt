/*
 * Performs the parking screen's navigation on its related Activity. It builds a WebViewFragment
 * whose arguments carry the URL under "url_to_load" and swaps it into the parking container
 * without back navigation, or it finishes the Activity.
 */
package it.quanolio.shopping.ui.more.parking

import android.app.Activity
import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import com.mateuszkoslacz.moviper.base.routing.BaseRxRouting
import it.quanolio.shopping.R
import it.quanolio.shopping.ui.webview.WebViewFragment
import it.quanolio.shopping.util.FragmentNavigation

class RolletParkingRouting: BaseRxRouting<Activity>(), RolletParkingContract.Routing {

    override fun reloadWebViewFragment(url: String) {
        val newFragment = WebViewFragment()
        val args = Bundle()
        args.putString("url_to_load", url)
        newFragment.arguments = args
        // The cast assumes the related Activity is a FragmentActivity.
        FragmentNavigation.fragmentReplacementNoBackNavigation(
            relatedContext as FragmentActivity,
            newFragment,
            R.id.parking_fragment_container,
            0,
            0
        )
    }

    override fun closeActivity() {
        relatedContext?.finish()
    }
}
