// Stand-in for RxBinding's viewpager2 module (com.jakewharton.rxbinding3:rxbinding-viewpager2, not served here):
// pageSelections() emits the selected page of a ViewPager2, the current one first; skipInitialValue() drops that one.
// Built on InitialValueObservable of the rxbinding3 core that is on the classpath.
@file:JvmName("RxViewPager2")

package com.jakewharton.rxbinding3.viewpager2

import android.os.Looper
import androidx.viewpager2.widget.ViewPager2
import com.jakewharton.rxbinding3.InitialValueObservable
import io.reactivex.Observer
import io.reactivex.android.MainThreadDisposable
import io.reactivex.disposables.Disposables

fun ViewPager2.pageSelections(): InitialValueObservable<Int> = PageSelectionsObservable(this)

private class PageSelectionsObservable(private val view: ViewPager2) : InitialValueObservable<Int>() {

    override val initialValue: Int
        get() = view.currentItem

    override fun subscribeListener(observer: Observer<in Int>) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            observer.onSubscribe(Disposables.empty())
            observer.onError(IllegalStateException("Expected to be called on the main thread"))
            return
        }
        val listener = Listener(view, observer)
        observer.onSubscribe(listener)
        view.registerOnPageChangeCallback(listener.callback)
    }

    private class Listener(
        private val view: ViewPager2,
        private val observer: Observer<in Int>
    ) : MainThreadDisposable() {

        val callback = object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                if (!isDisposed) observer.onNext(position)
            }
        }

        override fun onDispose() {
            view.unregisterOnPageChangeCallback(callback)
        }
    }
}
