/*
 * Plugs the voucher view, interactor and routing types into the generic details presenter. The
 * interactor and routing come from VoucherDetailsContract.Module, so an instance stored there
 * replaces the defaults.
 */
package it.quanolio.shopping.ui.vouchers.details

import it.quanolio.shopping.ui.base.detailsnav.viper.ViperDetailsPresenter

class VoucherDetailsPresenter: ViperDetailsPresenter<VoucherDetails,
        VoucherDetailsContract.View,
        VoucherDetailsContract.Interactor,
        VoucherDetailsContract.Routing>() {

    override fun createInteractor(): VoucherDetailsContract.Interactor {
        return VoucherDetailsContract.Module.interactor()
    }

    override fun createRouting(): VoucherDetailsContract.Routing {
        return VoucherDetailsContract.Module.routing()
    }
}
