package it.quanolio.shopping.ui.base.detailsnav.viper.interfaces

import android.content.Context

import routing.BaseRouting

import host.RoutingHost

interface IViperDetailsRouting<RelatedContext : Context> : BaseRouting<RelatedContext> {
    override fun attach(host: RoutingHost)
    override fun detach(isFinishing: Boolean)

    fun closeView()

    fun getRelatedContext(): RelatedContext?
    fun isContextAttached(): Boolean
}
