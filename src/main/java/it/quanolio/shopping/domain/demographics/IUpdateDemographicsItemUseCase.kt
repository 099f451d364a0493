/*
 * Declares the single-call contract for submitting one demographic field and getting an optional
 * action result.
 */
package it.quanolio.shopping.domain.demographics

import io.reactivex.Single

import it.quanolio.shopping.api.model.action.ActionResult
import it.quanolio.shopping.api.model.demographics.DynamicField

import java.util.Optional

fun interface IUpdateDemographicsItemUseCase {

    operator fun invoke(field: DynamicField): Single<Optional<ActionResult>>
}
