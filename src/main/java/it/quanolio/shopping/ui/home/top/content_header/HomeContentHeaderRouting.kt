/*
 * Navigation from the home content header to the mall selector screen or the search screen, using
 * the attached context and doing nothing when no context is attached.
 */
package it.quanolio.shopping.ui.home.top.content_header

import android.app.Activity
import android.content.Intent

import com.mateuszkoslacz.moviper.base.routing.BaseRxRouting
import it.quanolio.shopping.ui.mall.viper.MallSelectorActivity
import it.quanolio.shopping.ui.search.SearchActivity

class HomeContentHeaderRouting : BaseRxRouting<Activity>(), HomeContentHeaderContract.Routing {
    override fun openMallSelector() {
        val intent = Intent(relatedContext, MallSelectorActivity::class.java)
        relatedContext?.startActivity(intent)
    }

    override fun openSearch() {
        relatedContext?.apply {
            val intent = Intent(this, SearchActivity::class.java).apply {
                // Passes "posts" under the "primary_search_type" extra for the search screen to
                // read.
                putExtra("primary_search_type", "posts")
            }
            startActivity(intent)
        }
    }
}
