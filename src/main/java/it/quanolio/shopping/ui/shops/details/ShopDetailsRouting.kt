/*
 * Shop details routing with no behavior beyond the generic Activity-bound details routing.
 */
package it.quanolio.shopping.ui.shops.details

import android.app.Activity
import it.quanolio.shopping.ui.base.detailsnav.viper.ViperDetailsRouting

class ShopDetailsRouting : ViperDetailsRouting<Activity>(), ShopDetailsContract.Routing
