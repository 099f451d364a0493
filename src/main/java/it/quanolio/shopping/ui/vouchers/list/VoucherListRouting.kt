/*
 * Opens the voucher details screen from the voucher list, passing the chosen voucher id and the
 * full array of ids to load.
 */
package it.quanolio.shopping.ui.vouchers.list

import android.app.Activity
import android.content.Intent
import com.mateuszkoslacz.moviper.base.routing.BaseRxRouting
import it.quanolio.shopping.ui.vouchers.details.VoucherDetailsActivity

class VoucherListRouting : BaseRxRouting<Activity>(), VoucherListContract.Routing {

    override fun goToVoucherDetail(selectedObjectId: Int, idsToLoad: IntArray) {
        // FLAG_ACTIVITY_NO_HISTORY keeps the details activity out of the back stack once the user
        // leaves it. When no related context is attached, the null check skips starting it.
        Intent(relatedContext, VoucherDetailsActivity::class.java).apply {
            putExtra("selectedObjectId", selectedObjectId)
            putExtra("detailsObjectsIds", idsToLoad)
            addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY)
        }.run { relatedContext?.startActivity(this) }
    }
}
