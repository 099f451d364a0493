/*
 * Shows a screen with a top bar title and a single block of text. Both are taken from the
 * launching Intent's string extras simple_activity_title and simple_activity_text. A missing title
 * becomes an empty title, while a missing text leaves the TextView with null text. The back button
 * finishes the activity.
 */
package it.quanolio.shopping.ui.home.check_in.info_list

import android.os.Bundle
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity

import it.quanolio.shopping.R
import it.quanolio.shopping.ui.base.topbar.BackButtonType
import it.quanolio.shopping.ui.base.topbar.StatusbarConfig
import it.quanolio.shopping.ui.base.topbar.ToolbarConfig
import it.quanolio.shopping.ui.base.topbar.configTopBar
import it.quanolio.shopping.util.widgets.topbar.TopBar

class SimpleTextActivity : AppCompatActivity() {
    private fun setupToolbar(entityName: String?) {
        configTopBar(
            bar = findViewById<TopBar>(R.id.topBar),
            statusbarConfig = StatusbarConfig.NoOverrides,
            toolbarConfig =
                ToolbarConfig.Builder()
                    .setTitle(entityName ?: "")
                    .setBackButtonType(BackButtonType.DefaultBackButton { finish() })
                    .build(),
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout must be set before either helper runs, because both find their views by id.
        setContentView(R.layout.activity_simple_text)
        val text = intent.getStringExtra("simple_activity_text")
        setupToolbar(intent.getStringExtra("simple_activity_title"))
        setupText(text)
    }

    private fun setupText(text: String?) {
        findViewById<TextView>(R.id.activity_text_view).text = text
    }
}
