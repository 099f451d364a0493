/*
 * Loads the organization from the remote API with its shops, shop categories and beacon posts
 * expanded, reads it back from the local Realm store, and replaces what that store holds. Fetching
 * saves nothing by itself: the fetched result must be passed to setLocalOrganization before
 * getOrganization can return it.
 */
package it.quanolio.shopping.repository

import io.reactivex.Single
import it.quanolio.shopping.api.quanolio.IQuanolioApi
import it.quanolio.shopping.sdk.models.Organization
import it.quanolio.shopping.sdk.models.Shop
import it.quanolio.shopping.sdk.models.ShopCategory
import it.quanolio.shopping.sdk.util.QuanolioRealm

class OrganizationRepository(private val quanolioApi: IQuanolioApi): IOrganizationRepository {
    override fun fetchOrganization(): Single<Organization> {
        val subEntities =
            "shops.shopcategories," +
                "shops.beacons.posts.postperiods," +
                "shops.beacons.posts.thumbnail," +
                "shops.beacons.posts.postfields"
        // Only the first organization in the response is kept, and on an empty list first() throws
        // NoSuchElementException, which makes the Single fail instead of emitting.
        return quanolioApi.organizationsGetSingle(subEntities).map { organizations -> organizations.first() }
    }

    override fun getOrganization(): Organization? = QuanolioRealm.getRealm().where(Organization::class.java).findFirst()

    override fun setLocalOrganization(organization: Organization) {
        // Replace the stored organization and its shops and categories in one transaction
        QuanolioRealm.getRealm().executeTransaction { realm ->
            realm.delete(Shop::class.java)
            realm.delete(ShopCategory::class.java)
            realm.delete(Organization::class.java)
            realm.insertOrUpdate(organization)
        }
    }
}
