// Stand-in for Moviper's com.mateuszkoslacz.moviper.base.view.activity.autoinject.passive.ViperAiPassiveActivity
// (Moviper is not on Maven Central), on AndroidX: onCreate sets the content view from getLayoutId(), lets the
// subclass find its views in injectViews(), then makes the presenter and attaches the view; onDestroy detaches it.
// getContext() is the activity, `args` its intent's extras.
package com.mateuszkoslacz.moviper.base.view.activity.autoinject.passive

import android.content.Context
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.hannesdorfmann.mosby.mvp.MvpView
import com.mateuszkoslacz.moviper.iface.presenter.ViperPresenter
import com.mateuszkoslacz.moviper.iface.view.ViperView

abstract class ViperAiPassiveActivity<ViewType : MvpView> : AppCompatActivity(), ViperView {

    protected lateinit var presenter: ViperPresenter<ViewType>
        private set

    val args: Bundle
        get() = intent?.extras ?: Bundle()

    abstract fun createPresenter(): ViperPresenter<ViewType>

    protected abstract fun getLayoutId(): Int

    /** Called right after the content view is set, before the presenter is attached. */
    protected open fun injectViews() {
        // the screens that look up views here override it
    }

    override fun getContext(): Context = this

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(getLayoutId())
        injectViews()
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
