/*
 * Contract for a synchronous read of the current guest balance as an Int.
 */
package it.quanolio.shopping.domain.common.usecase.balance

interface IGetBalanceUseCase {
    operator fun invoke(): Int
}
