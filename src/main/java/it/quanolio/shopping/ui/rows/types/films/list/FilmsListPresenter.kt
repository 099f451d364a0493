/*
 * Presenter for a film list: getData fetches movies from a url, shows one date button per day and
 * returns the first day's films. Day-button clicks fetch the same url again and show that day's
 * films. Clicking a film opens its cinema website. The field dataUrl links the two paths: getData
 * writes it, and the click handler reads it.
 */
package it.quanolio.shopping.ui.rows.types.films.list

import io.reactivex.disposables.Disposable
import io.reactivex.Observable

import it.quanolio.shopping.api.model.rows.Loadable
import it.quanolio.shopping.ui.home.movies.common.MovieItem
import it.quanolio.shopping.ui.rows.common.AllListUiEvents
import it.quanolio.shopping.ui.rows.common.FilmsListUiEvents
import it.quanolio.shopping.ui.rows.helper.BaseViperListPresenter
import it.quanolio.shopping.util.subscribeSafe

import java.text.DateFormat
import java.util.Locale

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
class FilmsListPresenter : BaseViperListPresenter<MovieItem, FilmsListContract.View, FilmsListContract.Interactor, FilmsListContract.Routing>() {

    // Last loaded url, reused when another day is picked
    private var dataUrl: String = ""

    override fun createInteractor(): FilmsListContract.Interactor {
        return FilmsListContract.Module.interactor()
    }

    override fun createRouting(): FilmsListContract.Routing {
        return FilmsListContract.Module.routing()
    }

    override fun handleItemClick(clickedItem: MovieItem) {
        // A film with no url ignores the click.
        clickedItem.movieUrl
                ?.let {
                    routing.goToCinemaWebsite(it)
                }
    }

    /**
     * Each click starts a new getMovies request instead of reusing the list getData loaded, and
     * wraps every film as Loadable.Data for the view.
     */
    private fun dayItemClicked(uiEvents: Observable<AllListUiEvents>) : Disposable =
            uiEvents.ofType(FilmsListUiEvents.DaysItemClicked::class.java)
                    .subscribeOn(Schedulers.io())
                    .map {
                        it.buttonModel
                    }
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeSafe { buttonModel ->
                        addSubscription(interactor.getMovies(dataUrl)
                                .subscribeOn(Schedulers.io())
                                .map {
                                    // The clicked button's date selects which films are kept.
                                    interactor.getMovieItemsForDay(buttonModel.date, it)
                                }
                                .map { movieItemList ->
                                    movieItemList.map { movieItem ->
                                        Loadable.Data(movieItem)
                                    }
                                }
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribeSafe { listItems ->
                                    view?.showItems(listItems)
                                })
                    }

    override fun getData(dataUrl: String, category : String?): Observable<List<MovieItem>> {
        return interactor.getMovies(dataUrl)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { this.dataUrl = dataUrl }
                .map { movieList ->
                    val dateList = interactor.getDateButtonModels(movieList, DateFormat.getDateInstance(DateFormat.SHORT, Locale
                            .getDefault()))

                    // The first button is marked selected before the list reaches the view. The
                    // earlier observeOn means this view call runs on the main thread.
                    view?.setDateButtons(dateList.apply { firstOrNull()?.selected = true })
                    // If there are no movies, there are no dates, and an empty list is returned.
                    dateList.firstOrNull()?.let { interactor.getMovieItemsForDay(it.date, movieList) }.orEmpty()
                }
                .toObservable()
    }

    override fun attachView(view: FilmsListContract.View?) {
        super.attachView(view)
        if (view != null) {
            // Day clicks are only wired when a non-null view is attached.
            addSubscription(dayItemClicked(view.uiEvents))
        }
    }
}
