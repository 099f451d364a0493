/*
 * Drives the voucher list screen. On each resume it reloads the vouchers and asks the view for
 * either the list or the empty state. It also routes item clicks to the details screen and logs
 * view start and stop. All three streams are subscribed when the view attaches.
 */
package it.quanolio.shopping.ui.vouchers.list

import com.mateuszkoslacz.moviper.base.presenter.BaseRxPresenter
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import it.quanolio.shopping.ui.rows.helper.ViewLifecycleEvent
import it.quanolio.shopping.util.subscribeSafe
import io.reactivex.schedulers.Schedulers

class VoucherListPresenter :
    BaseRxPresenter<VoucherListContract.View, VoucherListContract.Interactor, VoucherListContract.Routing>() {

    override fun createInteractor(): VoucherListContract.Interactor = VoucherListContract.Module.interactor()

    override fun createRouting(): VoucherListContract.Routing = VoucherListContract.Module.routing()

    private fun itemClick(events: Observable<VoucherListViewEvents>): Disposable =
        events.ofType(VoucherListViewEvents.VoucherItemClicked::class.java)
            .subscribeSafe {
                // Both the clicked id and the full list are passed as String hash codes, and the
                // list is re-read at click time. For ids "a" and "b" the array is [97, 98].
                routing.goToVoucherDetail(
                    it.voucherId.hashCode(),
                    interactor.getVouchers().map { voucher -> voucher.id.hashCode() }.toIntArray()
                )
            }

    private fun logStartStopView(events: Observable<ViewLifecycleEvent>): Disposable =
        events.subscribeOn(Schedulers.io())
            .doOnNext {
                // Only these two lifecycle events are logged, and all others pass through with no
                // effect.
                if (it == ViewLifecycleEvent.AfterOnStart) {
                    interactor.logStartView()
                } else if (it == ViewLifecycleEvent.BeforeOnStop) {
                    interactor.logStopView()
                }
            }
            .subscribeSafe()

    private fun loadVoucherList(events: Observable<ViewLifecycleEvent>): Disposable =
        events.ofType(ViewLifecycleEvent.AfterOnResume::class.java)
            .map { interactor.getVouchers() }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeSafe {
                if (it.isNullOrEmpty()) {
                    view?.showEmptyState()
                } else {
                    view?.showVoucherList(it)
                }
            }

    override fun attachView(view: VoucherListContract.View) {
        super.attachView(view)
        listOf(
            loadVoucherList(view.lifecycleEvents),
            itemClick(view.viewEvents),
            logStartStopView(view.lifecycleEvents)
        ).forEach(::addSubscription)
    }

}
