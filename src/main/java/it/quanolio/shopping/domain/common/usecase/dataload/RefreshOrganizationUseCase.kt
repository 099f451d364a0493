/*
 * Fetches the organization from the repository and, on success, replaces every stored Shop with it
 * inside one Realm transaction, then completes without a value.
 */
package it.quanolio.shopping.domain.common.usecase.dataload

import io.reactivex.Completable
import it.quanolio.shopping.repository.IOrganizationRepository
import it.quanolio.shopping.sdk.models.Shop
import it.quanolio.shopping.sdk.util.QuanolioRealm
import it.quanolio.shopping.sdk.util.RealmUtils

class RefreshOrganizationUseCase(
        private val organizationRepository: IOrganizationRepository
): IRefreshOrganizationUseCase {
    override fun invoke(): Completable {
        // The Realm write runs in doOnSuccess on the thread that delivers the fetch result, and a
        // failed fetch leaves the stored shops untouched.
        return organizationRepository.fetchOrganization()
                .doOnSuccess { remoteOrganization ->
                    // Replace all stored shops with the freshly fetched organization
                    QuanolioRealm.getRealm().executeTransaction { realm ->
                        realm.where(Shop::class.java).findAll()
                                .forEach { RealmUtils.deleteCascade(it) }
                        // The insert shares the transaction with the deletes, so the removal and
                        // the new organization are committed together.
                        realm.insertOrUpdate(remoteOrganization)
                    }
                }
                .ignoreElement()
    }
}
