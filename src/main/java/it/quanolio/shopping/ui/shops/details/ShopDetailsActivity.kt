/*
 * Opens the shop details screen: the activity plugs a ShopDetailsPresenter and a
 * ShopDetailsContentFragment into the generic ViperDetailsActivity, and its companion builds the
 * launching Intent with the selected shop id and the full list of ids to load.
 */
package it.quanolio.shopping.ui.shops.details

import android.content.Context
import android.content.Intent

import com.mateuszkoslacz.moviper.iface.presenter.ViperPresenter
import it.quanolio.shopping.sdk.models.Shop
import it.quanolio.shopping.ui.base.detailsnav.viper.ViperDetailsActivity
import it.quanolio.shopping.ui.home.DetailsContentFragment

class ShopDetailsActivity : ViperDetailsActivity<ShopDetailsContract.View, Shop>(), ShopDetailsContract.View {

    override fun createPresenter(): ViperPresenter<ShopDetailsContract.View> {
        return ShopDetailsPresenter()
    }

    override fun getMiddleButtonText(): String? {
        return null
    }

    override fun createContentFragment(): DetailsContentFragment<Shop> {
        return ShopDetailsContentFragment()
    }

    companion object {


        /**
         * The id goes under the key selectedObjectId and the array under detailsObjectsIds; any
         * code reading these extras must use the same keys.
         */
        fun createIntent(
            context: Context,
            selectedObjectId: Int,
            idsToLoad: IntArray
        ): Intent {
            val intent = Intent(context, ShopDetailsActivity::class.java)
            intent.putExtra("selectedObjectId", selectedObjectId)
            intent.putExtra("detailsObjectsIds", idsToLoad)
            return intent
        }
    }
}
