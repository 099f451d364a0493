/*
 * Performs the full-list screen's navigation through the activity context: it places a list
 * fragment into the main content container and launches search with a search type.
 */
package it.quanolio.shopping.ui.rows.allList

import android.app.Activity
import android.content.Intent

import androidx.appcompat.app.AppCompatActivity

import com.mateuszkoslacz.moviper.base.routing.BaseRxRouting
import it.quanolio.shopping.R
import it.quanolio.shopping.api.search.model.SearchResultType
import it.quanolio.shopping.ui.rows.common.EpoxyListFragment
import it.quanolio.shopping.ui.rows.common.ListFragmentData
import it.quanolio.shopping.ui.search.SearchActivity

class AllListRouting : BaseRxRouting<Activity>(), AllListContract.Routing {

    /**
     * Casts the related context to AppCompatActivity and replaces whatever fills R.id.main_content
     * with the passed fragment instance.
     */
    override fun startListFragment(listFragment: EpoxyListFragment<*, *>, listFragmentData: ListFragmentData) {
        EpoxyListFragment.newInstance(listFragment, listFragmentData)
        (getRelatedContext() as AppCompatActivity).supportFragmentManager.beginTransaction()
                .replace(R.id.main_content, listFragment)
                .commit()
    }

    override fun goToSearch(searchType: SearchResultType) {
        getRelatedContext()?.let {
            val searchIntent = Intent(it, SearchActivity::class.java)
            // The search type is sent as its enum name under the primary_search_type key; nothing
            // starts when the context is null.
            searchIntent.putExtra("primary_search_type", searchType.name)
            it.startActivity(searchIntent)
        }
    }

}
