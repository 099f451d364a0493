/*
 * Holds one film's display data. loadingObject is a fixed instance with filmId -1, blank strings
 * and no image.
 */
package it.quanolio.shopping.ui.home.movies.common

import it.quanolio.shopping.sdk.models.Media

data class MovieItem(
    val filmId: Int,
    val title: String,
    val image: Media?,
    val movieUrl: String?,
    var playingHours: String
) {
    companion object {
        val loadingObject = MovieItem(-1, "", null, "", "")
    }
}
