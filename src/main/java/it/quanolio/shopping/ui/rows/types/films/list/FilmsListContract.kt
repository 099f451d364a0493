/*
 * Defines the contract for the films list screen. The View shows movie items and a strip of date
 * buttons. The Interactor loads movies from a data URL and derives the date buttons and the items
 * for a chosen day from them. The Routing exposes its context and can open a cinema website.
 * Module returns the interactor or routing already held by BaseModule when one is set, and
 * otherwise creates a new one.
 */
package it.quanolio.shopping.ui.rows.types.films.list

import android.app.Activity
import android.content.Context
import android.os.Bundle
import io.reactivex.Single
import it.quanolio.shopping.sdk.models.Movie
import it.quanolio.shopping.ui.base.BaseModule
import it.quanolio.shopping.ui.home.movies.common.DateButtonModel
import it.quanolio.shopping.ui.home.movies.common.MovieItem
import it.quanolio.shopping.ui.rows.helper.ViperEpoxyListInteractor
import it.quanolio.shopping.ui.rows.helper.ViperEpoxyListView
import java.text.DateFormat
import java.util.Date
import com.mateuszkoslacz.moviper.iface.view.ContextHolder
import com.mateuszkoslacz.moviper.iface.routing.ViperRxRouting
interface FilmsListContract {

    interface View : ViperEpoxyListView<MovieItem> {
        override fun getContext(): Context
        override val args: Bundle
        fun setDateButtons(dateButtons: List<DateButtonModel>)
    }

    interface Interactor : ViperEpoxyListInteractor<MovieItem> {
        fun getMovies(dataUrl: String): Single<List<Movie>>
        override fun attach()
        override fun detach(finishing: Boolean)
        /**
         * Returns one button per distinct date formatted with dateFormat, built from the movies'
         * showtimes.
         */
        fun getDateButtonModels(movies: List<Movie>, dateFormat: DateFormat): List<DateButtonModel>
        /**
         * Returns only the movies that have at least one showtime on the same day as selectedDate.
         */
        fun getMovieItemsForDay(selectedDate: Date, movies: List<Movie>): List<MovieItem>
    }

    interface Routing : ViperRxRouting<Activity> {
        fun getRelatedContext(): Context?
        fun isContextAttached(): Boolean
        fun goToCinemaWebsite(url: String)
        override fun attach(presenter: ContextHolder)
        override fun detach(finishing: Boolean)
    }

    class Module {
        companion object : BaseModule<Interactor, Routing>() {
            override fun interactor(): Interactor {
                // A new FilmsListInteractor is created on each call while the inherited interactor
                // is null.
                return interactor ?: FilmsListInteractor()
            }

            override fun routing(): Routing {
                return routing ?: FilmsListRouting()
            }
        }
    }
}
