// Stand-in for Moviper's com.mateuszkoslacz.moviper.base.view.activity.ViperActivity (Moviper is not on Maven Central),
// on AndroidX: an activity that makes its presenter in onCreate and attaches itself to it, and detaches in onDestroy.
// The subclass lays out its own content. getContext() is the activity, `args` its intent's extras.
package com.mateuszkoslacz.moviper.base.view.activity

import android.content.Context
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.hannesdorfmann.mosby.mvp.MvpPresenter
import com.hannesdorfmann.mosby.mvp.MvpView
import com.mateuszkoslacz.moviper.iface.view.ViperView

abstract class ViperActivity<ViewType : MvpView, PresenterType : MvpPresenter<ViewType>> :
    AppCompatActivity(), ViperView {

    protected lateinit var presenter: PresenterType
        private set

    val args: Bundle
        get() = intent?.extras ?: Bundle()

    abstract fun createPresenter(): PresenterType

    override fun getContext(): Context = this

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        presenter = createPresenter()
        @Suppress("UNCHECKED_CAST")
        presenter.attachView(this as ViewType)
    }

    override fun onDestroy() {
        if (::presenter.isInitialized) {
            presenter.detachView(false)
        }
        super.onDestroy()
    }
}
