/*
 * Declares the voucher details view, interactor and routing as specialisations of the generic
 * details interfaces. It also declares a Module companion, which the presenter asks for its
 * interactor and routing.
 */
package it.quanolio.shopping.ui.vouchers.details

import it.quanolio.shopping.ui.base.BaseModule
import it.quanolio.shopping.ui.base.detailsnav.ViperDetailsView
import it.quanolio.shopping.ui.base.detailsnav.viper.interfaces.IViperDetailsInteractor
import android.app.Activity
import it.quanolio.shopping.ui.base.detailsnav.viper.interfaces.IViperDetailsRouting

interface VoucherDetailsContract {

    interface View: ViperDetailsView<VoucherDetails>

    interface Interactor: IViperDetailsInteractor<VoucherDetails>

    interface Routing: IViperDetailsRouting<Activity>

    class Module {
        /**
         * Each getter returns the interactor or routing already stored on the module when one is
         * set. Otherwise it returns a new default instance on every call.
         */
        companion object: BaseModule<
                VoucherDetailsContract.Interactor,
                VoucherDetailsContract.Routing>() {
            override fun interactor(): VoucherDetailsContract.Interactor {
                return interactor ?: VoucherDetailsInteractor()
            }

            override fun routing(): VoucherDetailsContract.Routing {
                return routing ?: VoucherDetailsRouting()
            }
        }
    }
}
