/*
 * Groups the VIPER pieces of the shop details screen: the view, interactor and routing interfaces,
 * and a Module companion that hands out the interactor and routing.
 */
package it.quanolio.shopping.ui.shops.details

import it.quanolio.shopping.sdk.models.Shop
import it.quanolio.shopping.ui.base.BaseModule
import it.quanolio.shopping.ui.base.detailsnav.ViperDetailsView
import it.quanolio.shopping.ui.base.detailsnav.viper.interfaces.IViperDetailsInteractor
import android.app.Activity
import it.quanolio.shopping.ui.base.detailsnav.viper.interfaces.IViperDetailsRouting

interface ShopDetailsContract {


    class Module {

        companion object : BaseModule<Interactor, Routing>() {

            /**
             * Returns the inherited interactor when it is set, otherwise a new
             * ShopDetailsInteractor on every call; routing() follows the same rule with
             * ShopDetailsRouting.
             */
            override fun interactor(): Interactor {
                return interactor ?: ShopDetailsInteractor()
            }

            override fun routing(): Routing {
                return routing ?: ShopDetailsRouting()
            }
        }
    }

    interface View : ViperDetailsView<Shop>

    interface Interactor : IViperDetailsInteractor<Shop>
    interface Routing : IViperDetailsRouting<Activity>

}
