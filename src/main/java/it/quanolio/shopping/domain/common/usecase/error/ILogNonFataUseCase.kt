/*
 * Contract for reporting a message as a non-fatal event.
 */
package it.quanolio.shopping.domain.common.usecase.error

interface ILogNonFataUseCase {
    operator fun invoke(message: String)
}
