/*
 * Declares the data side of a details screen that pages through a set of objects: ids are turned
 * into a list asynchronously, then each object can be looked up, asked for its neighbours and
 * first or last position, have its adjacent objects cached, and have its opening, closing and
 * navigation logged.
 */
package it.quanolio.shopping.ui.base.detailsnav.viper.interfaces

import com.mateuszkoslacz.moviper.iface.interactor.ViperRxInteractor
import io.reactivex.Single

import it.quanolio.shopping.ui.base.detailsnav.NavDirection

interface IViperDetailsInteractor<DataType> : ViperRxInteractor {
    override fun attach()
    override fun detach(isFinishing: Boolean)

    fun setupDataObjects(ids: IntArray): Single<List<DataType>>
    fun getDataObject(id: Int?): DataType?

    fun getPreviousObject(dataObject: DataType): DataType?
    fun isObjectFirst(dataObject: DataType): Boolean

    fun getNextObject(dataObject: DataType): DataType?
    fun isObjectLast(dataObject: DataType): Boolean

    fun cacheAdjacentObjects(dataObject: DataType)
    fun shouldShowMiddleButton(dataObject: DataType): Boolean

    fun logObjectDetailsOpened(dataObject: DataType)
    fun logObjectDetailsClosed(dataObject: DataType)

    fun logNavigated(fromObject: DataType, toObject: DataType, direction: NavDirection)

    fun logNonFatal(message: String)
}
