/*
 * Fetches one shop by id from the API, passing an empty string as the second argument.
 */
package it.quanolio.shopping.domain.shop

import io.reactivex.Single

import it.quanolio.shopping.api.quanolio.IQuanolioApi
import it.quanolio.shopping.sdk.models.Shop

class GetShopByIdUseCase(
    private val quanolioApi: IQuanolioApi,
) : IGetShopByIdUseCase {
    override fun invoke(id: Int): Single<Shop> = quanolioApi.getShop(id, "")
}
