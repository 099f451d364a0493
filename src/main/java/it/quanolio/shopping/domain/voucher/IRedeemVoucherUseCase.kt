/*
 * Contract for redeeming one voucher by id, completing without a value.
 */
package it.quanolio.shopping.domain.voucher

import io.reactivex.Completable

interface IRedeemVoucherUseCase {
    fun invoke(id: String): Completable
}
