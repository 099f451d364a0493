/*
 * Android fragment that draws the home content header and stays passive: it turns view creation
 * and taps into `HomeContentHeaderEvents` on `uiEvents`. The presenter from `createPresenter`
 * subscribes to that stream and calls back `showMallsSelector`, `hideMallsSelector` and
 * `showCurrentMallName`. Lifecycle events come through the `LifeCycleEventsEmitter` delegate. The
 * view fields are `lateinit`, so these callbacks work only after `onViewCreated` has run
 * `setupViews`.
 */
package it.quanolio.shopping.ui.home.top.content_header

import android.os.Bundle
import android.view.View
import android.widget.TextView

import com.mateuszkoslacz.moviper.base.view.fragment.autoinject.passive.ViperAiPassiveFragment
import com.mateuszkoslacz.moviper.iface.presenter.ViperPresenter
import it.quanolio.shopping.R
import it.quanolio.shopping.ui.rows.helper.ILifeCycleEventsEmitter
import it.quanolio.shopping.ui.rows.helper.LifeCycleEventsEmitter
import it.quanolio.shopping.util.events.AnalyticsEvent
import it.quanolio.shopping.util.widgets.gone
import it.quanolio.shopping.util.widgets.show
import io.reactivex.subjects.PublishSubject

class HomeContentHeaderFragment : ViperAiPassiveFragment<HomeContentHeaderContract.View>(),
        HomeContentHeaderContract.View,
        ILifeCycleEventsEmitter by LifeCycleEventsEmitter() {

    override fun getLayoutId() = R.layout.home_content_header_fragment

    private lateinit var searchButton: View
    private lateinit var mallSelectorContainer: View
    private lateinit var currentMallTV: TextView

    /**
     * A PublishSubject does not replay, so an event reaches the presenter only if it has already
     * subscribed when the event is sent.
     */
    override val uiEvents = PublishSubject.create<HomeContentHeaderEvents>()

    override fun createPresenter(): ViperPresenter<HomeContentHeaderContract.View> = HomeContentHeaderPresenter()

    /**
     * Fixed to HOME and sent with every search click for analytics.
     */
    private val screenEnum: AnalyticsEvent.ScreenEnum = AnalyticsEvent.ScreenEnum.HOME

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        bindLifecycleEventsEmitter()

        setupViews(view)

        // Sent last, so the presenter's show or hide calls find the views already bound.
        uiEvents.onNext(HomeContentHeaderEvents.ViewCreated)
    }

    private fun setupViews(view: View) {
        with(view) {
            searchButton = findViewById(R.id.search_button)
            mallSelectorContainer = findViewById(R.id.mall_selector_container)
            currentMallTV = findViewById(R.id.mall_selector_current_mall)

            searchButton.setOnClickListener {
                uiEvents.onNext(HomeContentHeaderEvents.SearchClicked(screenEnum))
            }

            mallSelectorContainer.setOnClickListener {
                uiEvents.onNext(HomeContentHeaderEvents.SelectMallClicked)
            }
        }
    }

    /**
     * Hides the selector with `gone()`; the extension's exact visibility behaviour is defined
     * outside this file.
     */
    override fun hideMallsSelector() {
        mallSelectorContainer.gone()
    }

    override fun showMallsSelector() {
        mallSelectorContainer.show()
    }

    override fun showCurrentMallName(currentMallName: String) {
        currentMallTV.text = currentMallName
    }
}
