/*
 * Routing contract that adds a single goBack navigation step to a Moviper Rx routing.
 */
package it.quanolio.shopping.ui.more.settings.update

import android.content.Context
import com.mateuszkoslacz.moviper.iface.routing.ViperRxRouting
interface BackHandlingRouting<RelatedContext : Context> : ViperRxRouting<RelatedContext> {
    fun goBack()
}
