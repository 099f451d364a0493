/*
 * Loads the local guest's vouchers and turns them into VoucherDetails. It keeps that list so
 * entries can later be found by id, logged when opened and closed, and have their image
 * prefetched.
 */
package it.quanolio.shopping.ui.vouchers.details

import io.reactivex.Single
import it.quanolio.shopping.repository.IGuestRepository
import it.quanolio.shopping.services.images.ImageHelper
import it.quanolio.shopping.ui.base.detailsnav.viper.ViperDetailsInteractor
import it.quanolio.shopping.util.events.model.Events
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
class VoucherDetailsInteractor: ViperDetailsInteractor<VoucherDetails>(),
    VoucherDetailsContract.Interactor, KoinComponent {

    private val guestRepository: IGuestRepository by inject()

    /**
     * The callable runs only when the Single is subscribed. A missing guest or a null voucher list
     * yields an empty list. dataObjectsList is set only on success, so getDataObject returns null
     * until then.
     */
    override fun setupDataObjects(objectsIds: IntArray)
            : Single<List<VoucherDetails>>
            = Single.fromCallable {
                guestRepository.getLocalGuest()?.vouchers
                    ?: listOf()
            }
            .map { realmVouchers -> realmVouchers.map {
                    v -> VoucherDetails(v)
                }
            }
            .doOnSuccess { dataObjectsList = it }

    // Objects are looked up by the hash code of their string id
    override fun getDataObject(id: Int?): VoucherDetails?
            = dataObjectsList?.firstOrNull { it.id.hashCode() == id }

    override fun logObjectDetailsClosed(currentObj: VoucherDetails)
            = Events.stopSingle(currentObj)

    override fun logObjectDetailsOpened(newDataObj: VoucherDetails)
            = Events.startSingle(newDataObj)

    override fun prefetchObject(objToPrefetch: VoucherDetails) {
        ImageHelper.preFetchImage(objToPrefetch.imageUrl)
    }

    /**
     * Always false, so no voucher shows the middle button.
     */
    override fun shouldShowMiddleButton(currentObj: VoucherDetails): Boolean {
        return false
    }

}
