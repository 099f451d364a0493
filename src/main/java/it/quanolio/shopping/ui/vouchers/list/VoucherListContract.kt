/*
 * Declares the view, interactor and routing roles of the voucher list screen, and the module that
 * supplies the interactor and routing. The presenter reads vouchers through the interactor, sends
 * navigation through the routing, and listens to the view's lifecycle and click streams.
 */
package it.quanolio.shopping.ui.vouchers.list

import android.app.Activity
import android.content.Context
import android.os.Bundle
import androidx.annotation.NonNull
import androidx.annotation.Nullable
import io.reactivex.Observable
import it.quanolio.shopping.api.model.guest.Voucher
import it.quanolio.shopping.ui.base.BaseModule
import it.quanolio.shopping.ui.rows.helper.ILifeCycleEventsSource
import com.mateuszkoslacz.moviper.iface.view.ContextHolder
import com.mateuszkoslacz.moviper.iface.view.ViperView
import com.mateuszkoslacz.moviper.iface.interactor.ViperRxInteractor
import com.mateuszkoslacz.moviper.iface.routing.ViperRxRouting
interface VoucherListContract {

    class Module {
        /**
         * Returns the instance already held by BaseModule when one is set, otherwise a new
         * default, so each call without a preset builds a fresh object.
         */
        companion object: BaseModule<VoucherListContract.Interactor, VoucherListContract.Routing>() {
            override fun interactor(): VoucherListContract.Interactor =
                interactor ?: VoucherListInteractor()

            override fun routing(): VoucherListContract.Routing =
                routing ?: VoucherListRouting()
        }
    }

    interface Interactor : ViperRxInteractor {
        override fun attach()
        override fun detach(retainInstance: Boolean)
        /**
         * Synchronous: returns the vouchers stored at call time, with no stream to observe later
         * changes.
         */
        fun getVouchers(): List<Voucher>
        fun logStartView()
        fun logStopView()
    }

    interface Routing : ViperRxRouting<Activity> {

        override fun attach(relatedContext: ContextHolder)

        override fun detach(retainInstance: Boolean)

        fun getRelatedContext(): Context?

        fun isContextAttached(): Boolean

        /**
         * Opens the voucher details; [id] and [voucherIds] are hash codes of the voucher ids.
         */
        fun goToVoucherDetail(id: Int, voucherIds: IntArray)
    }

    interface View : ViperView, ILifeCycleEventsSource {

        @NonNull
        override fun getContext(): Context

        val args: Bundle

        val viewEvents: Observable<VoucherListViewEvents>

        /**
         * The presenter calls exactly one of these two per load, depending on whether the list is
         * empty.
         */
        fun showEmptyState()
        fun showVoucherList(vouchers: List<Voucher>)

    }
}
