package it.quanolio.shopping.ui.home.top.content_header

import android.os.Bundle
import android.view.View
import android.widget.TextView

import screens.BaseFragment

import presenters.Presenter

import it.quanolio.shopping.R
import it.quanolio.shopping.ui.rows.helper.ILifeCycleEventsEmitter
import it.quanolio.shopping.ui.rows.helper.LifeCycleEventsEmitter
import it.quanolio.shopping.util.events.AnalyticsEvent
import it.quanolio.shopping.util.widgets.gone
import it.quanolio.shopping.util.widgets.show

class HomeContentHeaderFragment : BaseFragment<HomeContentHeaderContract.View>(),
        HomeContentHeaderContract.View,
        ILifeCycleEventsEmitter by LifeCycleEventsEmitter() {

    override fun getLayoutId() = R.layout.home_content_header_fragment

    private lateinit var searchButton: View
    private lateinit var mallSelectorContainer: View
    private lateinit var currentMallTV: TextView

    override val uiEvents = x6.b.e<HomeContentHeaderEvents>()

    override fun createPresenter(): Presenter<HomeContentHeaderContract.View> = HomeContentHeaderPresenter()

    private val screenEnum: AnalyticsEvent.ScreenEnum = AnalyticsEvent.ScreenEnum.HOME

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        bindLifecycleEventsEmitter()

        setupViews(view)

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
