/*
 * Shows a screen with a top bar and a vertical list of option rows about points and rewards.
 * onCreate sets the layout first, because both setup helpers look their views up by id. It then
 * builds a title from the points_and_prizes string, filled with the non-counted points plural
 * capitalized for English. That title goes to a top bar whose back button finishes the activity.
 * Finally, the items from PointsRewardsOptionsItemsFactory go to a RecyclerView with a linear
 * layout manager.
 */
package it.quanolio.shopping.ui.home.check_in.info_list

import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import it.quanolio.shopping.R
import it.quanolio.shopping.ui.base.topbar.BackButtonType
import it.quanolio.shopping.ui.base.topbar.StatusbarConfig
import it.quanolio.shopping.ui.base.topbar.ToolbarConfig
import it.quanolio.shopping.ui.base.topbar.configTopBar
import it.quanolio.shopping.ui.more.OptionListItem
import it.quanolio.shopping.ui.more.OptionListItemsAdapter
import it.quanolio.shopping.util.capitalizeFor
import it.quanolio.shopping.util.containsUpperCase
import it.quanolio.shopping.util.titlecaseFirstChar
import it.quanolio.shopping.util.pluralization.Plural
import it.quanolio.shopping.util.pluralization.PluralType
import it.quanolio.shopping.util.widgets.topbar.TopBar

class PointsRewardsInfoActivity : AppCompatActivity() {
    /**
     * Needs setContentView to have run, since options_rv is found by id; the layout manager is set
     * before the adapter.
     */
    private fun setupAdapter(list: List<OptionListItem>) {
        findViewById<RecyclerView>(R.id.options_rv).layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.options_rv).adapter = OptionListItemsAdapter(this, list)
    }

    private fun setupTopBar(entityName: String) {
        configTopBar(
            bar = findViewById<TopBar>(R.id.topBar),
            statusbarConfig = StatusbarConfig.NoOverrides,
            toolbarConfig =
                ToolbarConfig.Builder()
                    .setTitle(entityName)
                    .setBackButtonType(BackButtonType.DefaultBackButton { finish() })
                    .build(),
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_points_info)
        val entityName =
            getString(
                R.string.points_and_prizes,
                Plural.points(PluralType.NonCounted()).capitalizeFor("en"),
            )
        // The formatted title is kept unchanged when it already contains any upper-case character;
        // otherwise titlecaseFirstChar is applied to it.
        setupTopBar(
            entityName = if (entityName.containsUpperCase()) {
                entityName
            } else {
                entityName.titlecaseFirstChar()
            },
        )
        val list = PointsRewardsOptionsItemsFactory(this).getItems()
        setupAdapter(list)
    }
}
