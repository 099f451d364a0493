/*
 * Hosts a WebViewFragment for the URL in the intent, under a top bar whose title comes from an
 * optional string resource and whose back button finishes the activity. A missing or blank URL
 * finishes it at once, before any layout is set.
 */
package it.quanolio.shopping.ui.more

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf

import it.quanolio.shopping.R
import it.quanolio.shopping.ui.base.topbar.BackButtonType
import it.quanolio.shopping.ui.base.topbar.StatusbarConfig
import it.quanolio.shopping.ui.base.topbar.ToolbarConfig
import it.quanolio.shopping.ui.base.topbar.configTopBar
import it.quanolio.shopping.ui.webview.WebViewFragment
import it.quanolio.shopping.util.widgets.topbar.TopBar

/**
 * Shows the web page of the extra [EXTRA_URL] (privacy policy, terms of service, ...) under the title whose string
 * resource is the extra [EXTRA_TITLE].
 */
class WebActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val url = intent.getStringExtra(EXTRA_URL)
        if (url.isNullOrBlank()) {
            finish()
            return
        }
        // 0 means no title was given; title stays null and the top bar gets an empty string.
        val title = intent.getIntExtra(EXTRA_TITLE, 0).takeIf { it != 0 }?.let(::getString)
        setContentView(R.layout.activity_web)
        configTopBar(
            bar = findViewById<TopBar>(R.id.topBar),
            statusbarConfig = StatusbarConfig.NoOverrides,
            toolbarConfig = ToolbarConfig.Builder()
                .setTitle(title.orEmpty())
                .setBackButtonType(BackButtonType.DefaultBackButton { finish() })
                .build(),
        )

        // Only on first creation; after a recreation the fragment manager restores the existing
        // fragment, and adding another would stack a second one.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(
                    R.id.web_fragment_container,
                    WebViewFragment().apply {
                        // Argument keys the fragment reads; the title may be null here.
                        arguments = bundleOf("url_to_load" to url, "web_view_title" to title)
                    }
                )
                .commit()
        }
    }

    companion object {
        const val EXTRA_TITLE = "more_page_option_web_title"
        const val EXTRA_URL = "more_page_option_web_url"
    }
}
