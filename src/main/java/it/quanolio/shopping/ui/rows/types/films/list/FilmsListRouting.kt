/*
 * Opens a movie's web page in the browser through the related context, doing nothing when no
 * context is attached.
 */
package it.quanolio.shopping.ui.rows.types.films.list

import android.app.Activity

import com.mateuszkoslacz.moviper.base.routing.BaseRxRouting

import it.quanolio.shopping.util.openUrlInBrowser

class FilmsListRouting : BaseRxRouting<Activity>(), FilmsListContract.Routing {
    override fun goToCinemaWebsite(movieUrl: String) {
        relatedContext
                ?.let {
                    it.openUrlInBrowser(movieUrl)
                }
    }
}
