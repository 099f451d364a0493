/*
 * Contract for loading one movie by its integer id.
 */
package it.quanolio.shopping.domain.film

import io.reactivex.Single

import it.quanolio.shopping.sdk.models.Movie

interface IGetFilmByIdUseCase {

    operator fun invoke(id: Int): Single<Movie>
}
