/*
 * Supplies the films list data and analytics for the presenter. getMovies reads the movie list for
 * a URL through the cache manager, with a one-hour expiry, and passes the API call along as the
 * loader. getDateButtonModels turns every showtime into one button per distinct formatted date
 * that is not before the start of today. Each button is labelled today, tomorrow or a weekday
 * name. getMovieItemsForDay builds the items for the chosen day, and the view and screen methods
 * forward to the events logger. Its dependencies come lazily from Koin on first use.
 */
package it.quanolio.shopping.ui.rows.types.films.list

import androidx.annotation.StringRes
import androidx.annotation.VisibleForTesting
import it.quanolio.shopping.util.isSameDay
import it.quanolio.shopping.util.nextDays
import it.quanolio.shopping.util.toCalendar
import com.mateuszkoslacz.moviper.base.interactor.BaseRxInteractor
import io.reactivex.Single
import it.quanolio.shopping.QuanolioApplication
import it.quanolio.shopping.R
import it.quanolio.shopping.api.quanolio.IQuanolioApi
import it.quanolio.shopping.manager.cache.ExpirationTime
import it.quanolio.shopping.manager.cache.ICacheManager
import it.quanolio.shopping.sdk.models.Movie
import it.quanolio.shopping.ui.home.movies.common.DateButtonModel
import it.quanolio.shopping.ui.home.movies.common.MovieItem
import it.quanolio.shopping.ui.rows.common.VerticalListScreen
import it.quanolio.shopping.util.IDayNamesProvider
import it.quanolio.shopping.util.ITimeHelper
import it.quanolio.shopping.util.titlecaseFirstChar
import it.quanolio.shopping.util.events.AnalyticsEvent
import it.quanolio.shopping.util.events.IEventsLogger
import com.google.gson.reflect.TypeToken
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import java.lang.reflect.Type
import java.text.DateFormat
import java.util.Calendar
import java.util.Date
import java.util.concurrent.TimeUnit

class FilmsListInteractor(
) : BaseRxInteractor(),
    FilmsListContract.Interactor,
    KoinComponent {

    private val api by inject<IQuanolioApi>()
    private val cacheManager by inject<ICacheManager>()
    private val eventLogger by inject<IEventsLogger>()
    private val dayNamesProvider by inject<IDayNamesProvider>()
    private val timeHelper by inject<ITimeHelper>()

    override fun getDateButtonModels(movies: List<Movie>, dateFormat: DateFormat): List<DateButtonModel> {
        // Collects the date of every showtime of every movie, duplicates included.
        val rowDates = movies.flatMap { it.filmtimes }.map { it.date }
        // Sorting first makes distinctBy keep the earliest Date for each formatted string. If
        // dateFormat shows only the day, showtimes at 21:00 and 10:00 on one day become a single
        // button holding the 10:00 Date.
        return rowDates.sorted().distinctBy { dateFormat.format(it) }
            .filter { !it.before(timeHelper.todayStart.time) }
            .map {
                val dayName: String = when {
                    // Date() is created again for each date, so "today" is judged against the
                    // current moment.
                    it.isSameDay(Date()) -> getCapitalizedString(R.string.today)
                    it.isSameDay(Date().nextDays(1)) -> getCapitalizedString(R.string.tomorrow)
                    else -> getDayName(it)
                }
                val dateString = dateFormat.format(it)
                DateButtonModel(it, dateString, dayName)
            }
    }

    @VisibleForTesting
    fun getCapitalizedString(@StringRes stringRes: Int): String {
        // The string is read from the application context, then its first character is
        // title-cased.
        val string = QuanolioApplication.appContext.getString(stringRes)
        return string.titlecaseFirstChar()
    }

    @VisibleForTesting
    fun getDayName(date: Date): String {
        // DAY_OF_WEEK is a Calendar constant from 1 (Sunday) to 7 (Saturday), and the provider
        // maps it to a name.
        val calendarDay = date.toCalendar()[Calendar.DAY_OF_WEEK]
        return dayNamesProvider.getDayName(calendarDay)
    }

    override fun getMovieItemsForDay(selectedDate: Date, movies: List<Movie>): List<MovieItem> {
        val itemsForSelectedDay = mutableListOf<MovieItem>()
        movies.forEach {
            // Collects this movie's times on the selected day, keeping the order of filmtimes.
            val movieTimes = mutableListOf<String>()
            it.filmtimes
                .filter { it.date.isSameDay(selectedDate) }
                .forEach { movieTimes.add(it.time) }

            // Movies with no showtime on that day are left out. Times "18:00" and "21:00" become
            // "18:00 21:00".
            if (movieTimes.isNotEmpty()) {
                itemsForSelectedDay.add(
                    MovieItem(
                        it.id,
                        it.title,
                        it.image,
                        it.url,
                        movieTimes.joinToString(separator = " ")
                    )
                )
            }
        }
        // Sorted by plain String comparison of titles, which is case-sensitive, so "Zorro" sorts
        // before "alien".
        return itemsForSelectedDay.sortedBy { it.title }
    }

    override fun getMovies(dataUrl: String): Single<List<Movie>> {
        // The anonymous TypeToken keeps the generic List<Movie> type, which the cache needs to
        // deserialise the stored data.
        val type: Type = object : TypeToken<List<Movie>?>() {}.getType()
        // The leading parameter of getCachedData keeps its default value
        return cacheManager.getCachedData(
            key = dataUrl,
            type = type,
            expirationTime = ExpirationTime(1, TimeUnit.HOURS)
        ) { api.getAllListMovies(dataUrl) }
    }

    /**
     * This and the next three methods only forward to the events logger.
     */
    override fun startView(item: MovieItem) {
        eventLogger.logViewStarted(item)
    }

    override fun stopView(item: MovieItem, screen: AnalyticsEvent.ScreenEnum) {
        eventLogger.logViewStopped(item, screen)
    }

    override fun startScreen(screen: AnalyticsEvent.ScreenEnum) {
        eventLogger.logScreenStarted(screen)
    }

    override fun stopScreen(screen: VerticalListScreen) {
        eventLogger.logScreenStopped(screen)
    }
}
