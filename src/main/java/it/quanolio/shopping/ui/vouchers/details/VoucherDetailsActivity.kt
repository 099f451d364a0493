/*
 * Voucher details screen: gives the generic details activity a VoucherDetailsPresenter and a
 * VoucherDetailsContentFragment, and supplies no middle-button text.
 */
package it.quanolio.shopping.ui.vouchers.details

import it.quanolio.shopping.ui.base.detailsnav.viper.ViperDetailsActivity
import it.quanolio.shopping.ui.home.DetailsContentFragment
import it.quanolio.shopping.ui.vouchers.details.content.VoucherDetailsContentFragment

class VoucherDetailsActivity: ViperDetailsActivity<
        VoucherDetailsContract.View, VoucherDetails>(), VoucherDetailsContract.View {
    override fun createPresenter() = VoucherDetailsPresenter()

    override fun createContentFragment(): DetailsContentFragment<VoucherDetails> = VoucherDetailsContentFragment()

    /**
     * Returns null for every voucher, and the interactor's shouldShowMiddleButton likewise always
     * returns false.
     */
    override fun getMiddleButtonText(): String? = null
}
