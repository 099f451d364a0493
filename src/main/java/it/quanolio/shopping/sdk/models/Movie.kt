package it.quanolio.shopping.sdk.models

import java.util.Date

/**
 * A film of the mall's cinema with its screenings (`films` rows, `films/{id}`).
 */
class Movie {
    var id: Int = 0
    var title: String = ""
    var image: Media? = null
    var url: String = ""
    var filmtimes: List<FilmTime> = emptyList()
}

/**
 * One screening of a [Movie]: the day and the time of day.
 */
class FilmTime {
    lateinit var date: Date
    var time: String = ""
}
