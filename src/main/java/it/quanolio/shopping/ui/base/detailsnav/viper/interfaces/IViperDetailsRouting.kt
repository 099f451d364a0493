/*
 * Declares the navigation side of the same details screen: it attaches to a context holder, can
 * close the view, and exposes its typed context and whether that context is attached.
 */
package it.quanolio.shopping.ui.base.detailsnav.viper.interfaces

import android.content.Context

import com.mateuszkoslacz.moviper.iface.routing.ViperRxRouting
import com.mateuszkoslacz.moviper.iface.view.ContextHolder
interface IViperDetailsRouting<RelatedContext : Context> : ViperRxRouting<RelatedContext> {
    override fun attach(host: ContextHolder)
    override fun detach(isFinishing: Boolean)

    fun closeView()

    fun getRelatedContext(): RelatedContext?
    fun isContextAttached(): Boolean
}
