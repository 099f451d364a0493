/*
 * Voucher details routing, reusing the generic activity details routing unchanged.
 */
package it.quanolio.shopping.ui.vouchers.details

import android.app.Activity
import it.quanolio.shopping.ui.base.detailsnav.viper.ViperDetailsRouting

class VoucherDetailsRouting: ViperDetailsRouting<Activity>(), VoucherDetailsContract.Routing
