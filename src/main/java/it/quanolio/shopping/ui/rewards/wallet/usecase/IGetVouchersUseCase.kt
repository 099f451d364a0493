/*
 * Lets callers get the voucher list by calling the object directly.
 */
package it.quanolio.shopping.ui.rewards.wallet.usecase

import it.quanolio.shopping.api.model.guest.Voucher

interface IGetVouchersUseCase {

    operator fun invoke(): List<Voucher>
}
