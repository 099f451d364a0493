/*
 * Shows the forgot-password web page in an activity with a titled top bar whose back button closes
 * the screen. onCreate sets the layout before the two config steps because both look up their
 * views in it.
 */
package it.quanolio.shopping.ui.signup

import android.annotation.SuppressLint
import android.os.Bundle
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.appcompat.app.AppCompatActivity
import it.quanolio.shopping.R
import it.quanolio.shopping.ui.base.topbar.BackButtonType
import it.quanolio.shopping.ui.base.topbar.StatusbarConfig
import it.quanolio.shopping.ui.base.topbar.ToolbarConfig
import it.quanolio.shopping.ui.base.topbar.configTopBar
import it.quanolio.shopping.util.widgets.topbar.TopBar

class WebViewForgotPassword : AppCompatActivity() {

    private fun configToolbar() {
        val topBar = findViewById<TopBar>(R.id.topBar)

        configTopBar(
            bar = topBar,
            statusbarConfig = StatusbarConfig.NoOverrides,
            toolbarConfig = ToolbarConfig.Builder()
                .setTitle(getString(R.string.forgot_password))
                .setBackButtonType(
                    BackButtonType.DefaultBackButton { finish() }
                )
                .build(),
        )
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun configWebView() {
        val webViewDetail = findViewById<WebView>(R.id.wvForgotPassword)

        // The page address is the base URL string resource with "password" appended.
        webViewDetail.loadUrl(
            getString(R.string.QUANOLIO_BASE_URL) + "password"
        )

        webViewDetail.settings.javaScriptEnabled = true
        webViewDetail.webViewClient = object : WebViewClient() {
            // Loading each requested URL in this same view and returning true keeps link
            // navigation inside the activity instead of handing it to another app.
            override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                view.loadUrl(url)
                return true
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.webview_forgot_password)
        configToolbar()
        configWebView()
    }
}
