/*
 * Hosts a WebView that loads a URL taken from the fragment arguments, with JavaScript enabled and
 * camera access forwarded to the page. When the page asks for video capture, the request is
 * granted at once if the app already holds CAMERA. Otherwise the request is stored and the user is
 * asked, and it is granted on approval. A main-frame load error triggers one reload when the page
 * finishes. The loading indicator belongs to the host, and is shown only when the host is a
 * RolletParkingActivity.
 */
package it.quanolio.shopping.ui.webview

import android.Manifest
import android.annotation.SuppressLint
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.PermissionRequest
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import it.quanolio.shopping.QuanolioApplication
import it.quanolio.shopping.R
import it.quanolio.shopping.ui.more.parking.RolletParkingActivity

class WebViewFragment : Fragment() {

    private var websiteUrl: String? = null
    private var fragmentTitle: String? = null
    private var webView: WebView? = null
    /**
     * Set only by main-frame errors and cleared in loadUrl before each load, so it reflects just
     * the latest attempt.
     */
    private var isLoadingError: Boolean = false
    /**
     * Set once the single retry runs and never reset. A second failure therefore ends with
     * hideLoading instead of another reload.
     */
    private var hasRetriedLoading: Boolean = false

    /**
     * Holds the page's pending camera request while the system permission dialog is open; a later
     * request replaces it.
     */
    private var webViewPermissionRequest: PermissionRequest? = null
    /**
     * Registered as a field so it exists before the fragment is created, as the Activity Result
     * API requires. On denial, nothing is called on the pending request.
     */
    private val permissionRequestLauncher = registerForActivityResult(
        ActivityResultContracts.RequestPermission()
    ) { isGranted ->
        if (isGranted) {
            webViewPermissionRequest?.grant(arrayOf(PermissionRequest.RESOURCE_VIDEO_CAPTURE))
        }
    }

    private fun hasCameraPermission(): Boolean =
        ContextCompat.checkSelfPermission(
            QuanolioApplication.appContext,
            Manifest.permission.CAMERA
        ) == PackageManager.PERMISSION_GRANTED

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // If the arguments or the url key are missing, websiteUrl stays null and loadUrl falls
            // back to orEmpty.
            websiteUrl = it.getString("url_to_load")
            fragmentTitle = it.getString("web_view_title")
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        val fragmentView = inflater.inflate(R.layout.fragment_web_view, container, false)

        webView = fragmentView.findViewById<View>(R.id.webview) as WebView

        webView?.settings?.javaScriptEnabled = true
        // Lets page media start without a user tap.
        webView?.settings?.mediaPlaybackRequiresUserGesture = false

        webView?.webChromeClient =
            object : WebChromeClient() {
                override fun onPermissionRequest(request: PermissionRequest) {
                    val requestedPermissions = request.resources
                    // Only video capture is handled; a request without it gets neither a grant nor
                    // a deny.
                    if (requestedPermissions.contains(PermissionRequest.RESOURCE_VIDEO_CAPTURE)) {
                        if (!hasCameraPermission()) {
                            webViewPermissionRequest = request
                            permissionRequestLauncher.launch(Manifest.permission.CAMERA)
                        } else {
                            request.grant(arrayOf(PermissionRequest.RESOURCE_VIDEO_CAPTURE))
                        }
                    }
                }
            }

        webView?.webViewClient =
            object : WebViewClient() {
                // Example: the first load errors, so isLoadingError is true and hasRetriedLoading
                // is false. The retry sets hasRetriedLoading and reloads. Whether that load fails
                // or not, its onPageFinished then hides the loading indicator.
                override fun onPageFinished(view: WebView?, url: String?) {
                    if (isLoadingError && !hasRetriedLoading) {
                        hasRetriedLoading = true
                        loadUrl()
                    } else {
                        hideLoading()
                    }
                    super.onPageFinished(view, url)
                }

                override fun onReceivedError(
                    view: WebView?,
                    request: WebResourceRequest?,
                    error: WebResourceError?
                ) {
                    // Errors on subresources such as images are ignored; only a failed main page
                    // counts.
                    if (request?.isForMainFrame == true) isLoadingError = true
                    super.onReceivedError(view, request, error)
                }
            }

        loadUrl()

        return fragmentView
    }

    override fun onDestroy() {
        // Releases the WebView when the fragment itself is destroyed.
        webView?.destroy()
        super.onDestroy()
    }

    private fun loadUrl() {
        val loadUrl: String = websiteUrl.orEmpty()
        showLoading()
        // Cleared before loading so an error from the previous attempt cannot trigger a retry
        // after this one.
        isLoadingError = false
        webView?.loadUrl(loadUrl)
    }

    /**
     * Only a RolletParkingActivity host shows a loading indicator; for any other host these calls
     * do nothing.
     */
    private fun hideLoading() {
        (activity as? RolletParkingActivity)?.hideLoading()
    }

    private fun showLoading() {
        (activity as? RolletParkingActivity)?.showLoading()
    }
}
