// Stand-in for Moviper's com.mateuszkoslacz.moviper.base.view.fragment.autoinject.passive.ViperAiPassiveFragment
// (Moviper is not on Maven Central), on AndroidX: onCreateView inflates getLayoutId() when it is not 0;
// onViewCreated lets the subclass find its views in injectViews(view), then makes the presenter and attaches the
// view; onDestroyView detaches it. getContext() is the host's context (never null while attached), `args` the arguments.
package com.mateuszkoslacz.moviper.base.view.fragment.autoinject.passive

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.hannesdorfmann.mosby.mvp.MvpView
import com.mateuszkoslacz.moviper.iface.presenter.ViperPresenter
import com.mateuszkoslacz.moviper.iface.view.ViperView

abstract class ViperAiPassiveFragment<ViewType : MvpView> : Fragment(), ViperView {

    protected lateinit var presenter: ViperPresenter<ViewType>
        private set

    val args: Bundle
        get() = arguments ?: Bundle()

    abstract fun createPresenter(): ViperPresenter<ViewType>

    /** The layout that onCreateView inflates; 0 for fragments that inflate their own in onCreateView. */
    protected open fun getLayoutId(): Int = 0

    /** Called from onViewCreated, before the presenter is attached. */
    protected open fun injectViews(view: View) {
        // the screens that look up views here override it
    }

    override fun getContext(): Context =
        super.getContext() ?: throw IllegalStateException("Fragment $this is not attached to a context")

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val layoutId = getLayoutId()
        return if (layoutId != 0) {
            inflater.inflate(layoutId, container, false)
        } else {
            super.onCreateView(inflater, container, savedInstanceState)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        injectViews(view)
        presenter = createPresenter()
        @Suppress("UNCHECKED_CAST")
        presenter.attachView(this as ViewType)
    }

    override fun onDestroyView() {
        if (::presenter.isInitialized) {
            presenter.detachView(false)
        }
        super.onDestroyView()
    }
}
