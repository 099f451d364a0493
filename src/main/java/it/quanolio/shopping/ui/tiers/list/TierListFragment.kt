/*
 * Hosts the tier list screen as a passive view. View creation, retry clicks and tier taps all
 * become events on one subject, and the view renders the states the presenter pushes back.
 * ViewCreated is emitted only after the loading view is set up, so a loading or error state that
 * follows it has a widget to act on.
 */
package it.quanolio.shopping.ui.tiers.list

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.mateuszkoslacz.moviper.base.view.fragment.autoinject.passive.ViperAiPassiveFragment
import it.quanolio.shopping.R
import it.quanolio.shopping.ui.tiers.model.TiersListModel
import it.quanolio.shopping.util.widgets.loading.LoadingAndRetryView
import io.reactivex.subjects.PublishSubject
import com.mateuszkoslacz.moviper.iface.presenter.ViperPresenter
class TierListFragment : ViperAiPassiveFragment<TierListContract.View>(), TierListContract.View,
    TierListClickListener {

    /**
     * A PublishSubject does not replay, so events sent before the presenter subscribes are lost.
     */
    override val uiEvents: PublishSubject<TierListEvent> = PublishSubject.create()
    private var loadingAndRetryView: LoadingAndRetryView? = null

    private fun setupLoadingAndRetryView(view: View) {
        loadingAndRetryView = view.findViewById<LoadingAndRetryView>(R.id.loading_retry_view).apply {
            tryAgainClickEvents.map { TierListEvent.TryAgainClicked }.subscribe(uiEvents)
        }
    }

    override fun createPresenter(): ViperPresenter<TierListContract.View> = TierListPresenter()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.tier_list_fragment, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupLoadingAndRetryView(view)
        uiEvents.onNext(TierListEvent.ViewCreated)
    }

    override fun showTierItems(items: List<TiersListModel>) {
        loadingAndRetryView?.hide()
        // Each call builds a new adapter, replacing the whole list rather than updating it.
        // Nothing happens if the fragment has no view.
        view?.findViewById<RecyclerView>(R.id.horizontal_tiers_list)?.adapter = TierListAdapter(items, this)
    }

    override fun onTierItemCLicked(tierId: Int) {
        uiEvents.onNext(TierListEvent.TierItemClicked(tierId))
    }

    override fun showError() {
        loadingAndRetryView?.showErrorState()
    }

    override fun showLoading() {
        loadingAndRetryView?.showLoadingState()
    }
}
