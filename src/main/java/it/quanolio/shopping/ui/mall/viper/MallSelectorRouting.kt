/*
 * Dismissing sets RESULT_OK with no data and finishes the activity, and does nothing when there is
 * no related context.
 */
package it.quanolio.shopping.ui.mall.viper

import android.app.Activity
import com.mateuszkoslacz.moviper.base.routing.BaseRxRouting
class MallSelectorRouting : BaseRxRouting<Activity>(), MallSelectorContract.Routing {
    override fun dismiss() {
        relatedContext?.let {
            it.setResult(Activity.RESULT_OK, null)
            it.finish()
        }
    }
}
