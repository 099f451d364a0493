/*
 * Tracks an ordered list of objects for a details screen, answers which objects sit before and
 * after a given one, prefetches those neighbours through the subclass, and forwards navigation and
 * error logging. Until dataObjectsList is set, every object counts as both first and last, so no
 * neighbours are returned.
 */
package it.quanolio.shopping.ui.base.detailsnav.viper

import com.mateuszkoslacz.moviper.base.interactor.BaseRxInteractor
import io.sentry.Sentry
import it.quanolio.shopping.ui.base.detailsnav.NavDirection
import it.quanolio.shopping.ui.base.detailsnav.viper.interfaces.IViperDetailsInteractor
import it.quanolio.shopping.util.events.model.Events

abstract class ViperDetailsInteractor<DataType> : BaseRxInteractor(), IViperDetailsInteractor<DataType> {
    var dataObjectsList: List<DataType>? = null

    abstract fun prefetchObject(dataObject: DataType)

    override fun cacheAdjacentObjects(dataObject: DataType) {
        getPreviousObject(dataObject)?.let { previousObject -> prefetchObject(previousObject) }
        getNextObject(dataObject)?.let { nextObject -> prefetchObject(nextObject) }
    }

    /**
     * Position comes from indexOf, the first equal element; in [A, B, C], B is at 1 so the next
     * object is C, while C gives null as the last.
     */
    override fun getNextObject(dataObject: DataType): DataType? {
        dataObjectsList?.let {
            val idx = it.indexOf(dataObject)
            if (!isObjectLast(dataObject)) {
                return it[idx + 1]
            }
        }
        return null
    }

    override fun getPreviousObject(dataObject: DataType): DataType? {
        dataObjectsList?.let {
            val idx = it.indexOf(dataObject)
            if (!isObjectFirst(dataObject)) {
                return it[idx - 1]
            }
        }

        return null
    }

    override fun isObjectFirst(dataObject: DataType): Boolean {
        dataObjectsList?.let {
            return it.firstOrNull() == dataObject
        }
        return true
    }

    override fun isObjectLast(dataObject: DataType): Boolean {
        dataObjectsList?.let {
            return it.lastOrNull() == dataObject
        }
        return true
    }

    /**
     * Wraps the text in a Throwable so Sentry records it as an exception without anything being
     * thrown.
     */
    override fun logNonFatal(errorText: String) {
        Sentry.captureException(Throwable(errorText))
    }

    override fun logNavigated(from: DataType, to: DataType, direction: NavDirection) {
        Events.navigateEvent(from, to, direction)
    }
}
