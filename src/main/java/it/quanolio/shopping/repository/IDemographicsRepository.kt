/*
 * Contract for reading the dynamic demographic fields, either reactively or synchronously from
 * local data, and for sending them back in full or one at a time; only the full send returns the
 * updated list.
 */
package it.quanolio.shopping.repository

import io.reactivex.Completable
import io.reactivex.Single
import it.quanolio.shopping.api.model.action.DDUpdateItemResponse
import it.quanolio.shopping.api.model.demographics.DynamicField

interface IDemographicsRepository {

    fun getDynamicDemographics(): Single<List<DynamicField>>

    fun getDynamicDemographicsLocal(): List<DynamicField>

    fun hasUnsetDemographicsFields(): Single<Boolean>

    fun prefetchData(): Completable

    fun sendDemographics(data: Map<String, String>): Single<List<DynamicField>>

    fun sendSingleDemographic(field: DynamicField): Single<DDUpdateItemResponse>
}
