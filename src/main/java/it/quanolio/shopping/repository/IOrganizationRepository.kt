/*
 * Contract for fetching the organization remotely and keeping a local copy that may be absent.
 */
package it.quanolio.shopping.repository

import io.reactivex.Single
import it.quanolio.shopping.sdk.models.Organization

interface IOrganizationRepository {

    fun fetchOrganization(): Single<Organization>

    fun setLocalOrganization(organization: Organization)

    fun getOrganization(): Organization?
}
