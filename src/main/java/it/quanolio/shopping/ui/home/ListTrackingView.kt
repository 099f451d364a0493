/*
 * Contract for a view that streams objects attached to and detached from it, plus resume and pause
 * signals, and that lets callers push those objects in.
 */
package it.quanolio.shopping.ui.home

import android.content.Context
import android.os.Bundle
import io.reactivex.Observable
import com.mateuszkoslacz.moviper.iface.view.ViperView
interface ListTrackingView<DataType> : ViperView {
    val objAttachedToView: Observable<DataType>
    val objDetachedFromView: Observable<DataType>

    val onResume: Observable<Int>
    val onPause: Observable<Int>

    fun isFragmentVisible(): Boolean

    fun objAttachedToView(obj: DataType)
    fun objDetachedFromView(obj: DataType)

    fun getArgs(): Bundle?

    override fun getContext(): Context
}
