/*
 * Koin module registering one shared film lookup use case built on the API client.
 */
package it.quanolio.shopping.di

import it.quanolio.shopping.domain.film.GetFilmByIdUseCase
import it.quanolio.shopping.domain.film.IGetFilmByIdUseCase
import org.koin.dsl.module

val filmsModule = module {

    single<IGetFilmByIdUseCase> { GetFilmByIdUseCase(quanolioApi = get()) }
}
