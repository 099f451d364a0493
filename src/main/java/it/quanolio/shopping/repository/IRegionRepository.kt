/*
 * Contract for loading the list of regions and clearing its cache.
 */
package it.quanolio.shopping.repository

import io.reactivex.Single
import it.quanolio.shopping.monitoring.Region

interface IRegionRepository {
    fun getRegions(): Single<List<Region>>

    fun clearCache()
}
