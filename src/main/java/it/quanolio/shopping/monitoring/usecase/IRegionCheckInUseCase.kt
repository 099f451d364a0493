/*
 * Contract for checking in to a region, which yields the action result as a Single.
 */
package it.quanolio.shopping.monitoring.usecase

import io.reactivex.Single
import it.quanolio.shopping.api.model.action.ActionResult
import it.quanolio.shopping.monitoring.Region

interface IRegionCheckInUseCase {
    operator fun invoke(region: Region): Single<ActionResult>
}
