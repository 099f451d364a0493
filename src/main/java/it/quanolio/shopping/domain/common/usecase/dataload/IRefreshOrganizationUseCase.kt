/*
 * Contract for reloading organization data, signalling only completion or error.
 */
package it.quanolio.shopping.domain.common.usecase.dataload

import io.reactivex.Completable

interface IRefreshOrganizationUseCase {
    operator fun invoke(): Completable
}
