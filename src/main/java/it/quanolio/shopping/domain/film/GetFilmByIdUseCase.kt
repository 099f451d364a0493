/*
 * Fetches a movie by id by delegating directly to the Quanolio API.
 */
package it.quanolio.shopping.domain.film

import it.quanolio.shopping.api.quanolio.IQuanolioApi

class GetFilmByIdUseCase(
    private val quanolioApi: IQuanolioApi
) : IGetFilmByIdUseCase {

    override operator fun invoke(id: Int) = quanolioApi.getFilm(id)
}
