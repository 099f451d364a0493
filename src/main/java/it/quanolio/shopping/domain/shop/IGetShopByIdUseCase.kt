/*
 * Contract for loading a single shop by its id.
 */
package it.quanolio.shopping.domain.shop

import io.reactivex.Single

import it.quanolio.shopping.sdk.models.Shop

interface IGetShopByIdUseCase {
    operator fun invoke(id: Int): Single<Shop>
}
